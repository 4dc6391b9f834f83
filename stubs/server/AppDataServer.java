/*
 * Stand-in for the app-data server, which can't be had here: a small working replacement on this
 * machine's loopback. It reads the developer's apps from apps.tsv beside it and answers
 *   GET /appdata?package=P  status 1 with P's own data and the developer's other apps, or status 0
 *                           for a package it does not know;
 *   GET /banners/NAME       the banner images under banners/.
 * Run from the project root, no build needed: java stubs/server/AppDataServer.java [port] [folder]
 * The port defaults to 8765, the one in the app's ApiClient.BASE_URL.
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
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        Path folder = Path.of(args.length > 1 ? args[1] : "stubs/server");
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
            System.out.println("appdata " + pkg + " -> " + body);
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
        System.out.println("App-data stub server on http://127.0.0.1:" + port + "/ with " + apps.size() + " apps");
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
