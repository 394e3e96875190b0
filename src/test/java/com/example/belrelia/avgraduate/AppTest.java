/*
 * Base class for the Robolectric tests. One ApiServer runs for each test class, and the JVM's HTTP
 * proxy settings send the app's plain-HTTP requests, whatever their host, to it or to a one-path
 * server a test starts. Helpers drive the app step by step: they tap and type into views and idle
 * the main looper so fragment transactions and Volley responses run. They also read back started
 * intents, dialogs, WebView pages and the stored session. A test that reroutes must route back to
 * the shared server afterwards, since the proxy setting is global.
 */
package com.example.belrelia.avgraduate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.belrelia.kavm.R;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.ApiServer;

/** Starts the server stand-in, routes the app's hosts to it, and drives the app's screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static ApiServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        // Port 0 lets the system pick a free port; route then points the proxy at the port chosen.
        server = ApiServer.start(0);
        route(server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    static void route(int port) {
        // With these properties java.net HTTP connections send each request, full URL included, to
        // this local port, so the made-up hosts need no name lookup.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /** Routes the app to a server of its own that answers path with json, other paths with 404. */
    static HttpServer answering(String path, String json) throws IOException {
        // Port 0 picks a free port again; backlog 0 leaves the queue length to the system.
        HttpServer local = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A context matches its path as a prefix, so answering with the path / answers every
        // request.
        local.createContext(path, exchange -> {
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            // The length is sent up front, so the body must be exactly these bytes.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        local.start();
        // From here the shared server is not reached until route(server.getPort()) is called
        // again.
        route(local.getAddress().getPort());
        return local;
    }

    /** Runs the main looper until the condition holds: Volley answers from its own threads. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Gives at most 1000 rounds of idling plus a 10 ms sleep, about ten seconds, before the
        // assertion below fails.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            // Volley posts its responses to the main looper, which Robolectric runs only when
            // idled.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    static Intent nextStarted() {
        // Takes the next recorded start off Robolectric's list, so each one is returned once; null
        // when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the activity the app asked for last, after checking its class. */
    static <T extends Activity> T started(Class<T> activityClass) {
        Intent intent = nextStarted();
        assertEquals(activityClass.getName(), intent.getComponent().getClassName());
        // setup runs the whole start-up lifecycle through resume, so the screen is created and
        // shown before the test touches it.
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    static void tap(View root, int id) {
        root.findViewById(id).performClick();
    }

    static Fragment shown(FragmentActivity activity) {
        // Idling first lets pending commit() transactions run; without it the previous fragment
        // could still be found.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /** The intro's last page, its sign-up button tapped. */
    static LoginScreenFragment loginScreen(Login login) {
        ((ViewPager) login.findViewById(R.id.vpPager)).setCurrentItem(2);
        // Page 2 is the last of three, where the sign-up button shows; the cast below fails if
        // anything but LoginScreenFragment is shown.
        login.findViewById(R.id.signup).performClick();
        return (LoginScreenFragment) shown(login);
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The page a WebView was given, whole. */
    static String webData(View root, int id) {
        // Only content handed to loadDataWithBaseURL is recorded, and this returns that HTML
        // string, not rendered text.
        return shadowOf((WebView) root.findViewById(id)).getLastLoadDataWithBaseURL().data;
    }

    static String error(View root, int id) {
        // String.valueOf turns a missing error into the text null, so assertions compare plain
        // strings.
        return String.valueOf(((EditText) root.findViewById(id)).getError());
    }

    /** Waits past the loading dialog for the alert the server's answer brings. */
    static String alert() throws InterruptedException {
        // ProgressDialog extends AlertDialog, so without the instanceof check the loading dialog
        // itself would match.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    /** Asks the server directly, as another phone would. */
    static String get(String url) throws IOException {
        // openStream follows the same proxy properties, so this reaches whichever server is routed
        // at the moment.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static SessionManager session() {
        return new SessionManager(RuntimeEnvironment.getApplication());
    }

    static void storeSession() {
        // Values follow the positional order Basic_edit_second uses, already in the underscore
        // form the edit screens expect: the 12th, City_University, is graduate_university, and the
        // 17th, 3_years, is work_experience.
        session().createUserLoginSession("7", "Asha_Rao", "asha@example.com", "9876543210", "Ravi_Rao", "Kashyapa",
                "Rao", "New_Town", "B.E.", "B.E.", "M.Tech", "City_University", "State_University", "private",
                "Diploma", "yes", "3_years", "Acme_Labs", "Engineer", "", "", "");
    }
}
