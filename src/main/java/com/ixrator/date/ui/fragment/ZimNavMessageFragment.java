/*
 * Lists the stored conversations and reports their total unread count to the host activity. The
 * list reloads in onResume and whenever a RefreshMessageListEntity arrives on the main thread.
 * Both paths call refreshMessages, which reads the conversation ids through ZimMessageAdapter,
 * gives them to the adapter and, when asked, adds up each id's unread count. The EventBus
 * registration made in onCreateView is dropped in onDestroyView, so events reach the fragment only
 * while it has a view.
 */
package com.ixrator.date.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrator.date.R;
import com.ixrator.date.ui.adapter.ZimMessageAdapter;
import com.ixrator.date.ui.entity.RefreshMessageListEntity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息页: 本地存的聊天记录列表, 未读数报给首页的角标
 */
public class ZimNavMessageFragment extends Fragment {

    /**
     * Implemented by the host activity to receive the summed unread count.
     */
    public interface UnreadCountListener {
        void onUnreadCountChanged(int count);
    }

    private UnreadCountListener unreadCountListener;
    private ZimMessageAdapter adapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a host that implements the listener gets counts. Otherwise the field stays null and
        // refreshMessages skips the report.
        if (context instanceof UnreadCountListener) {
            unreadCountListener = (UnreadCountListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_navigation_message, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.rv_message);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ZimMessageAdapter(getContext());
        recyclerView.setAdapter(adapter);
        // Paired with the unregister in onDestroyView. EventBus throws if the same subscriber is
        // registered twice, so this call must not move to a callback that can run again without an
        // unregister.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 从聊天页回来时已读数变了
        refreshMessages(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(RefreshMessageListEntity entity) {
        refreshMessages(true);
    }

    /**
     * 重新读取聊天记录; notify 为 true 时把未读总数报给首页
     */
    public void refreshMessages(boolean notify) {
        // Returns early before onCreateView has built the adapter, or when the fragment has no
        // context, since both reads below need them.
        if (adapter == null || getContext() == null) {
            return;
        }
        List<String> friendIds = ZimMessageAdapter.conversations(getContext());
        adapter.setFriendIds(friendIds);
        if (notify && unreadCountListener != null) {
            // Example: three conversations with 2, 0 and 5 unread messages report 7. With no
            // conversations the report is 0.
            int count = 0;
            for (String friendId : friendIds) {
                count += ZimMessageAdapter.unreadCount(getContext(), friendId);
            }
            unreadCountListener.onUnreadCountChanged(count);
        }
    }
}
