/*
 * Walks the app's start-up paths: the launcher's redirect, the intro pager, the events list and
 * its detail, and the news detail. It also covers the loading_4 pager and the tab listener, the
 * density helper, and the application's leak watcher. A test that stores a session sees
 * MainActivity load events from the ApiServer; without one it is sent to Login. Tests that reroute
 * the proxy to a local server restore it in finally.
 */
package com.example.belrelia.avgraduate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.NetworkDispatcher;
import com.belrelia.kavm.R;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends AppTest {

    @Test
    public void newUserGoesFromLauncherThroughIntroToLoginScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no stored session the launcher finishes at once and starts Login.
        assertTrue(main.isFinishing());
        Login login = started(Login.class);
        ViewPager pager = (ViewPager) login.findViewById(R.id.vpPager);
        assertEquals(3, pager.getAdapter().getCount());
        LinearLayout dots = (LinearLayout) login.findViewById(R.id.viewPagerIndicatorLayout);
        assertEquals(3, dots.getChildCount());
        // The first dot is filled for the current page and the others are empty.
        assertEquals(R.drawable.round_circle_white, shadowOf(((ImageView) dots.getChildAt(0)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.round_empty_white, shadowOf(((ImageView) dots.getChildAt(1)).getDrawable()).getCreatedFromResId());
        // Only the pages the ViewPager has created so far are its children, so only those are
        // checked.
        for (int i = 0; i < pager.getChildCount(); i++) {
            assertTrue(webData(pager.getChildAt(i), R.id.centerTextView).contains("Graduate Wing"));
        }

        pager.setCurrentItem(2);
        // On the last page the dots are hidden and the sign-in buttons shown.
        assertEquals(View.GONE, dots.getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.signInButtonLayout).getVisibility());
        login.findViewById(R.id.signup).performClick();
        assertTrue(shown(login) instanceof LoginScreenFragment);
    }

    @Test
    public void eventsListShowsServerEventsAndRowOpensItsDetail() throws Exception {
        storeSession();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = (ListView) main.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());
        // Row 1 is the second event; a null convertView makes the adapter inflate a fresh row.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Alumni meet", text(row, R.id.row_title));
        assertEquals("2027-01-16 | 5:30 PM", text(row, R.id.row_date_time));
        assertEquals(View.GONE, main.findViewById(R.id.noLatestNews).getVisibility());

        // The list is passed position 1 and id 1, matching the adapter's position-as-id rule.
        list.performItemClick(row, 1, 1);
        assertTrue(shown(main) instanceof Description_Events);
        assertEquals("Alumni meet", text(main.getWindow().getDecorView(), R.id.id_title));
        assertEquals("Updated:2027-01-16 | 5:30 PM", text(main.getWindow().getDecorView(), R.id.update_time_date));
        assertTrue(webData(main.getWindow().getDecorView(), R.id.id_description).contains("An evening for graduates"));
        // Back goes from the detail to the events list, and from the events list to the intro
        // pager.
        main.findViewById(R.id.lin_layout_back_image).performClick();
        assertTrue(shown(main) instanceof EventsFragment);
        main.findViewById(R.id.lin_layout_back_image).performClick();
        assertTrue(shown(main) instanceof ViewPagerFragment);
    }

    @Test
    public void leavingTheEventsBeforeTheirAnswerDropsItAndEndsTheirQueue() throws Exception {
        // A server that takes the request and holds its answer; closed, it fails the request.
        ServerSocket holding = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        // The listening socket's backlog accepts the connection, but nothing ever reads it, so the
        // events request hangs.
        route(holding.getLocalPort());
        try {
            storeSession();
            // Counts dispatcher threads already running before this activity starts its own.
            long others = volleyThreads();
            Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
            // Closing the socket makes the held request fail, after the activity is destroyed.
            holding.close();
            // This passes only if the dispatcher threads started for the events request end.
            waitFor(() -> volleyThreads() <= others);
            // Runs any delivery posted for the destroyed activity; the test fails if it throws.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            route(server.getPort());
        }
    }

    static long volleyThreads() {
        // Volley's NetworkDispatcher is a Thread subclass, so live dispatchers show up among all
        // threads.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    @Test
    public void emptyEventsListShowsNoLatestNews() throws Exception {
        // Path / matches every request, so each endpoint gets an empty result.
        HttpServer empty = answering("/", "{\"result\":[]}");
        try {
            storeSession();
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            waitFor(() -> main.findViewById(R.id.noLatestNews).getVisibility() == View.VISIBLE);
            // With no events the list is hidden and the empty message shown instead.
            assertEquals(View.GONE, main.findViewById(R.id.listview).getVisibility());
        } finally {
            empty.stop(0);
            route(server.getPort());
        }
    }

    @Test
    public void newsDetailShowsItsArgumentsAndBackOpensEvents() {
        storeSession();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Bundle arguments = new Bundle();
        arguments.putString("Title", "Results announced");
        arguments.putString("Description", "<p>See the list.</p>");
        arguments.putString("Date", "2026-12-01");
        arguments.putString("Time", "9:00 AM");
        DescriptionFragment news = new DescriptionFragment();
        news.setArguments(arguments);
        // The fragment is placed by hand with the arguments the app would pass.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, news).commit();
        assertEquals(news, shown(main));
        assertEquals("Results announced", text(news.getView(), R.id.id_title));
        // Date and time are joined as in the events rows, after the Updated: prefix.
        assertEquals("Updated:2026-12-01 | 9:00 AM", text(news.getView(), R.id.update_time_date));
        assertTrue(webData(news.getView(), R.id.id_description).contains("See the list."));

        news.getView().findViewById(R.id.lin_layout_back_image).performClick();
        assertTrue(shown(main) instanceof EventsFragment);
    }

    @Test
    public void welcomePagerOpensOnItsLastPage() {
        loading_4 welcome = Robolectric.buildActivity(loading_4.class).setup().get();
        ViewPager pager = (ViewPager) welcome.findViewById(R.id.viewPager);
        // Page 2 is the last of three, where loading_4 opens.
        assertEquals(2, pager.getCurrentItem());
        for (int i = 0; i < pager.getChildCount(); i++) {
            assertTrue(webData(pager.getChildAt(i), R.id.textview).contains("Graduate"));
        }
    }

    @Test
    public void tabFollowsTheSelectedPage() {
        loading_4 welcome = Robolectric.buildActivity(loading_4.class).setup().get();
        ViewPager pager = (ViewPager) welcome.findViewById(R.id.viewPager);
        // Starting on page 0 makes the move to page 1 a real change that reports a page selection.
        pager.setCurrentItem(0);
        TabLayout tabs = new TabLayout(welcome);
        for (int i = 0; i < 3; i++) {
            tabs.addTab(tabs.newTab());
        }
        pager.addOnPageChangeListener(new TabLayoutOnChangeListener(tabs));
        pager.setCurrentItem(1);
        assertEquals(1, tabs.getSelectedTabPosition());
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void dpToPxRoundsAtTheScreenDensity() {
        // hdpi is 1.5 times the base density, so 10 dp gives 15 px.
        assertEquals(15, Density.dp2px(RuntimeEnvironment.getApplication(), 10));
    }

    @Test
    public void applicationWatchesLeaksFromStart() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof AgoSampleApp);
        // The test holds on to the destroyed activity: a leak, which LeakCanary checks for five
        // seconds after the main thread is idle, then says it dumps the heap.
        loading_4 leaked = Robolectric.buildActivity(loading_4.class).setup().destroy().get();
        // Idling first lets LeakCanary note the destroyed activity before the clock moves on.
        shadowOf(Looper.getMainLooper()).idle();
        // Six seconds covers the five-second wait before the leak check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertTrue(leaked.isDestroyed());
    }
}
