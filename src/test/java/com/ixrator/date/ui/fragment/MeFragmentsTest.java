package com.ixrator.date.ui.fragment;

import static com.ixrator.date.ui.activity.MeAccountScreensTest.logIn;
import static com.ixrator.date.ui.activity.MeAccountScreensTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import chatserver.ChatServer;

import com.ixrator.date.R;
import com.ixrator.date.config.ConfigState;
import com.ixrator.date.ui.activity.ZimHomeActivity;
import com.ixrator.date.ui.activity.ZimSettingActivity;
import com.ixrator.date.ui.activity.ZimTaskActivity;
import com.ixrator.date.ui.activity.ZimTelFeeActivity;
import com.ixrator.date.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MeFragmentsTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /** The home screen with the Me page that MainPagerAdapter places for this user. */
    private <F extends Fragment> F mePage(Class<F> type) throws Exception {
        ZimHomeActivity home = Robolectric.buildActivity(ZimHomeActivity.class).setup().get();
        settle(() -> false);
        while (shadowOf(home).getNextStartedActivity() != null) {
            // what the home screen itself opened
        }
        for (Fragment page : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(page)) return type.cast(page);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Clicks; the looper then lets ButterKnife's debouncing take clicks again. Returns the screen it opened. */
    private static String opened(View clicked, Fragment page) {
        clicked.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((Activity) page.getActivity()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void mePageShowsTheProfileFromTheServer() throws Exception {
        String userid = logIn(app);
        ChatServer.start().state().user(userid).put("coin", 30);
        SpUtils.putString(app, "vip.show", "on");
        ZimNavMyFragment page = mePage(ZimNavMyFragment.class);
        settle(() -> page.nickName.getText().length() > 0);
        assertEquals("用户" + userid, page.nickName.getText().toString());
        assertEquals("ID:" + userid, page.id.getText().toString());
        assertEquals("金币余额:30", page.coinNum.getText().toString());
        assertEquals(30, SpUtils.getInt(app, "coin", 0));
        assertEquals(ZimSettingActivity.class.getName(), opened(page.getView().findViewById(R.id.ll_setting), page));
    }

    @Test
    public void vipMePageShowsItsPanelAndRoutesTheSwitchedIds() throws Exception {
        String userid = logIn(app);
        ChatServer.start().state().setPaid(userid, 2, 0, false);
        SpUtils.putInt(app, "vip", 2);
        ZimNavMyFragment2 page = mePage(ZimNavMyFragment2.class);
        assertEquals(View.VISIBLE, page.vip0.getVisibility());
        assertEquals(View.GONE, page.vip1.getVisibility());
        assertEquals(ZimTelFeeActivity.class.getName(), opened(page.fl_gift_1, page));
    }

    @Test
    public void hiddenVipMePageShowsTheProfileAndTogglesItsSwitches() throws Exception {
        String userid = logIn(app);
        ConfigState.enabled = false;
        ZimNavMyFragment003 page = mePage(ZimNavMyFragment003.class);
        settle(() -> page.nickName.getText().length() > 0);
        assertEquals("ID:" + userid, page.id.getText().toString());
        assertEquals(View.GONE, page.vip_view.getVisibility());
        Drawable off = page.switch_btn.getBackground();
        page.getView().findViewById(R.id.yinshen_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals(off.getConstantState(), page.switch_btn.getBackground().getConstantState());
        assertEquals(ZimTaskActivity.class.getName(), opened(page.renwu_view, page));
    }
}
