/*
 * Chooses each page's fragment by position and by pageSet, and lets the date and mine pages be
 * swapped in place. switchPages changes pageSet and clears the cached entries, and getItemPosition
 * then reports those two as gone. getItemId gives them new ids, so the pager creates fresh
 * fragments through getItem. The pages array also lets the home activity reach live fragments for
 * refreshes.
 */
package com.ixrator.date.ui.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixrator.date.ui.activity.ZimHomeActivity;
import com.ixrator.date.ui.fragment.ZimNavHomeFragment;
import com.ixrator.date.ui.fragment.ZimNavMessageFragment;
import com.ixrator.date.ui.fragment.ZimNavMyFragment;
import com.ixrator.date.ui.fragment.ZimNavMyFragment003;
import com.ixrator.date.ui.fragment.ZimNavMyFragment2;
import com.ixrator.date.ui.fragment.ZimNavRecommendFragment;
import com.ixrator.date.ui.fragment.ZimNavSelectChatFragment;
import com.ixrator.date.ui.fragment.ZimSameCityFragment;
import com.ixrator.date.utils.SpUtils;

/**
 * 首页五个页面: 同城, 约会, 动态, 消息, 我的.
 * 会员的约会页是选视频聊天, 我的页是会员版; 隐藏会员页时我的页是不带会员入口的版本.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {

    private static final int PAGE_DATE = 1;
    private static final int PAGE_MESSAGE = 3;
    private static final int PAGE_MINE = 4;

    // 0 普通, 1 会员, 2 隐藏会员
    private int pageSet;
    /**
     * Fragments as last instantiated, one per position; its length of 5 is the page count, and an
     * entry stays null until the pager creates that page, or after a switch clears it.
     */
    private final Fragment[] pages = new Fragment[5];
    private ZimHomeActivity activity;

    public MainPagerAdapter(FragmentManager fm, ZimHomeActivity activity) {
        super(fm);
        this.activity = activity;
        // Starts as member when the stored vip value is above 0; the hidden set 2 is reached only
        // through hideVipPages.
        pageSet = SpUtils.getInt(activity, "vip", 0) > 0 ? 1 : 0;
    }

    public void setActivity(ZimHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new ZimSameCityFragment();
            case PAGE_DATE:
                return pageSet == 1 ? ZimNavSelectChatFragment.newInstance() : new ZimNavRecommendFragment();
            case 2:
                return ZimNavHomeFragment.newInstance();
            case PAGE_MESSAGE:
                return new ZimNavMessageFragment();
            default:
                return pageSet == 1 ? new ZimNavMyFragment2() : pageSet == 2 ? ZimNavMyFragment003.newInstance() : new ZimNavMyFragment();
        }
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    // 换页后约会页与我的页是新的页面
    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter tags each fragment with this id, so a new id forces a new fragment.
        // With pageSet 1, position 1 gives 11 and position 4 gives 14; with pageSet 2 they give 21
        // and 24. Other positions keep their index.
        return position == PAGE_DATE || position == PAGE_MINE ? position + 10 * pageSet : position;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The fragment may be one reattached by its tag rather than a new one from getItem; either
        // way it is cached here.
        pages[position] = (Fragment) super.instantiateItem(container, position);
        return pages[position];
    }

    @Override
    public int getItemPosition(Object object) {
        // A cleared entry no longer matches, so the old date or mine fragment gets POSITION_NONE
        // and is removed.
        for (int i = 0; i < pages.length; i++) {
            if (pages[i] == object) {
                return i;
            }
        }
        return POSITION_NONE;
    }

    public void switchToVipPages() {
        switchPages(1);
    }

    public void hideVipPages() {
        switchPages(2);
    }

    private void switchPages(int set) {
        // Switching to the current set does nothing, so no page is rebuilt.
        if (pageSet == set) {
            return;
        }
        pageSet = set;
        pages[PAGE_DATE] = null;
        pages[PAGE_MINE] = null;
        notifyDataSetChanged();
    }

    public void refreshMessages(boolean notify) {
        // instanceof is false for a null entry, so a page not yet created is skipped.
        if (pages[PAGE_MESSAGE] instanceof ZimNavMessageFragment) {
            ((ZimNavMessageFragment) pages[PAGE_MESSAGE]).refreshMessages(notify);
        }
    }

    public void refreshUserInfo() {
        Fragment mine = pages[PAGE_MINE];
        if (mine instanceof ZimNavMyFragment) {
            ((ZimNavMyFragment) mine).loadUserInfo();
        } else if (mine instanceof ZimNavMyFragment2) {
            ((ZimNavMyFragment2) mine).loadUserInfo();
        } else if (mine instanceof ZimNavMyFragment003) {
            ((ZimNavMyFragment003) mine).loadUserInfo();
        }
    }

    public void refreshMine() {
        Fragment mine = pages[PAGE_MINE];
        if (mine instanceof ZimNavMyFragment) {
            ((ZimNavMyFragment) mine).refreshNotices();
        } else if (mine instanceof ZimNavMyFragment2) {
            ((ZimNavMyFragment2) mine).loadNotices();
        }
    }

    // 客服入口只在会员版我的页上, 入口的角标即未读数
    public void updateKefuEntry() {
        updateKefuCount();
    }

    public void updateKefuCount() {
        if (pages[PAGE_MINE] instanceof ZimNavMyFragment2) {
            ((ZimNavMyFragment2) pages[PAGE_MINE]).updateKefuBadge();
        }
    }
}
