package com.ixrator.date.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import chatserver.ChatServer;

import com.ixrator.date.R;
import com.ixrator.date.ui.activity.ZimVideoListActivity;
import com.ixrator.date.utils.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class DiscoveryTabsTest {

    private FragmentActivity host;

    @Before
    public void setUp() throws Exception {
        ChatServer.start().reset();
        SpUtils.putString(RuntimeEnvironment.getApplication(), "userid", "5001");
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private <F extends Fragment> F show(F fragment) {
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** Runs the main looper while the app's calls to the server stand-in go on, until done holds. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static Set<String> videoNames(View container) {
        Set<String> names = new HashSet<>();
        for (int id : new int[] {R.id.video_left, R.id.video_center, R.id.video_right}) {
            names.add(((TextView) container.findViewById(id)).getText().toString());
        }
        return names;
    }

    /** Under 500 coins the page shows the selected videos three at a time; "change" shows the next three. */
    @Test
    public void selectChatShowsSelectedVideosAndChangesBatch() throws Exception {
        ZimNavSelectChatFragment page = show(ZimNavSelectChatFragment.newInstance());
        waitFor(() -> page.getChildFragmentManager().findFragmentById(R.id.fl_container) != null);
        Set<String> first = videoNames(page.getView().findViewById(R.id.fl_container));
        assertEquals(3, first.size());
        page.getView().findViewById(R.id.ll_change).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Set<String> second = videoNames(page.getView().findViewById(R.id.fl_container));
        assertEquals(3, second.size());
        second.addAll(first);
        assertEquals(Set.of("1.mp4", "2.mp4", "3.mp4", "4.mp4", "5.mp4", "6.mp4"), second);

        page.getView().findViewById(R.id.video_left).performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(ZimVideoListActivity.class.getName(), started.getComponent().getClassName());
        Activity list = Robolectric.buildActivity(ZimVideoListActivity.class, started).setup().get();
        RecyclerView videos = (RecyclerView) ((ViewGroup) list.findViewById(R.id.video_list_layout)).getChildAt(0);
        waitFor(() -> videos.getAdapter().getItemCount() == 6);
    }
}
