/*
 * Checks how the home screen, ImageSelectActivity, handles the app-data response, using a
 * MockWebServer instead of the default server. Each test points ApiClient.BASE_URL at the mock
 * before it builds the activity, which sends its request during setup. @After restores the old
 * URL. A status 1 reply must fill the "version" preferences and feed the More Apps screen. Status
 * 0 or an HTTP 500 must leave both the preferences and the activity's appList empty.
 */
package com.ut.couplephotosuit.activity;

import static com.ut.couplephotosuit.activity.LaunchTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ut.couplephotosuit.R;
import com.ut.couplephotosuit.api.ApiClient;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class AppDataTest {
    MockWebServer server = new MockWebServer();
    String stubUrl = ApiClient.BASE_URL;

    @Before
    public void pointAtLocalServer() {
        // This must run before the activity is built, because ApiClient.getClient reads BASE_URL
        // each time it creates a Retrofit instance.
        ApiClient.BASE_URL = server.url("/").toString();
    }

    @After
    public void stop() throws Exception {
        ApiClient.BASE_URL = stubUrl;
        server.shutdown();
    }

    ImageSelectActivity fetch(MockResponse response) throws Exception {
        server.enqueue(response);
        ImageSelectActivity home = Robolectric.buildActivity(ImageSelectActivity.class).setup().get();
        // takeRequest blocks until the request arrives, which shows the fetch is made during setup
        // with the package name as the query.
        assertEquals("/appdata?package=com.ut.couplephotosuit", server.takeRequest().getPath());
        return home;
    }

    @Test
    public void statusOneStoresAppDataAndMoreAppsListsTheApps() throws Exception {
        ImageSelectActivity home = fetch(new MockResponse().setBody("{\"status\":1,\"versionName\":\"3.5\",\"developer\":\"Dev\","
                + "\"privacyPolicy\":\"pp\",\"email\":\"mail\",\"appList\":[{\"appName\":\"Frames Plus\","
                + "\"appBanner\":\"b.png\",\"appUrl\":\"market://details?id=frames\"}]}"));
        SharedPreferences version = home.getSharedPreferences("version", Context.MODE_PRIVATE);
        await(() -> version.contains("email"));
        // TreeMap sorts the keys, so the string check does not depend on the order of the
        // preferences map. The stored keys are developer, email, privacy_policy and versionname.
        assertEquals("{developer=Dev, email=mail, privacy_policy=pp, versionname=3.5}", new TreeMap<>(version.getAll()).toString());

        home.findViewById(R.id.more).performClick();
        MoreAppActivity more = Robolectric.buildActivity(MoreAppActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView list = more.findViewById(R.id.more_recyclerview);
        // There is one row for the single appList entry in the reply.
        assertEquals(1, list.getChildCount());
        assertEquals("Frames Plus", ((TextView) list.getChildAt(0).findViewById(R.id.txt_app_name)).getText().toString());
        list.getChildAt(0).performClick();
        Intent open = shadowOf(more).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("market://details?id=frames", open.getDataString());
    }

    @Test
    public void otherStatusOrErrorChangesNothing() throws Exception {
        // Both cases run in one loop: a status 0 body whose data must be ignored, and a server
        // error.
        for (MockResponse response : new MockResponse[]{new MockResponse().setBody("{\"status\":0,\"versionName\":\"9\",\"appList\":[{}]}"), new MockResponse().setResponseCode(500)}) {
            ImageSelectActivity home = fetch(response);
            // Nothing signals that an ignored reply was handled, so the test sleeps a fixed 300 ms
            // before it checks.
            Thread.sleep(300);
            await(() -> true);
            assertTrue(home.getSharedPreferences("version", Context.MODE_PRIVATE).getAll().isEmpty());
            assertTrue(home.appList.isEmpty());
        }
    }
}
