/*
 * Stand-in for the app-data server, serving apps.tsv on loopback (see README).
 * Run from the project root: java stubs/server/AppDataServer.java
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class AppDataServer {
    // Columns of apps.tsv
    static final int PACKAGE = 0, NAME = 1, BANNER = 2, URL = 3, VERSION = 4, DEVELOPER = 5, PRIVACY = 6, EMAIL = 7;

    public static void main(String[] args) throws IOException {
        int port = 8765; // ApiClient.BASE_URL
        Path folder = Path.of("stubs/server");
        List<String[]> apps = new ArrayList<>();
        for (String line : Files.readAllLines(folder.resolve("apps.tsv"))) {
            if (!line.isBlank() && !line.startsWith("#")) {
                apps.add(line.split("\t"));
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/appdata", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            String pkg = query != null && query.startsWith("package=") ? URLDecoder.decode(query.substring(8), StandardCharsets.UTF_8) : "";
            String host = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
            String body = "{\"status\":0}";
            for (String[] app : apps) {
                if (app[PACKAGE].equals(pkg)) {
                    StringBuilder list = new StringBuilder();
                    for (String[] other : apps) {
                        if (other[DEVELOPER].equals(app[DEVELOPER]) && other != app) {
                            list.append(list.length() > 0 ? "," : "").append("{\"appName\":").append(json(other[NAME]))
                                    .append(",\"appBanner\":").append(json(host + other[BANNER]))
                                    .append(",\"appUrl\":").append(json(other[URL])).append('}');
                        }
                    }
                    body = "{\"status\":1,\"versionName\":" + json(app[VERSION]) + ",\"developer\":" + json(app[DEVELOPER])
                            + ",\"privacyPolicy\":" + json(app[PRIVACY]) + ",\"email\":" + json(app[EMAIL])
                            + ",\"appList\":[" + list + "]}";
                }
            }
            send(exchange, 200, "application/json", body.getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/banners/", exchange -> {
            Path file = folder.resolve("banners").resolve(Path.of(exchange.getRequestURI().getPath()).getFileName());
            if (Files.isRegularFile(file)) {
                send(exchange, 200, "image/png", Files.readAllBytes(file));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        System.out.println("App-data stub server on http://127.0.0.1:" + port + "/");
    }

    static String json(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
