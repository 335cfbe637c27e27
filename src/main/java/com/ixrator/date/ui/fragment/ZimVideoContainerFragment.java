/*
 * Shows up to three videos side by side, each read from the fragment's arguments and loaded into
 * its own IjkVideoView. A slot with no video is hidden but keeps its space. Tapping any loaded
 * video opens the video list screen.
 */
package com.ixrator.date.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ixrator.date.R;
import com.ixrator.date.ijkplayer.media.IjkVideoView;
import com.ixrator.date.model.entity.ZimVideoSelectBean;
import com.ixrator.date.ui.activity.ZimVideoListActivity;

/**
 * 精选页的一批视频 (最多三个); 点一个视频进视频列表
 */
public class ZimVideoContainerFragment extends Fragment {

    /**
     * KEYS[i] and IDS[i] pair up: the argument stored under a key fills the view with the matching
     * id.
     */
    private static final String[] KEYS = {"left", "center", "right"};
    private static final int[] IDS = {R.id.video_left, R.id.video_center, R.id.video_right};

    /**
     * Any of the three may be null; that slot is then shown empty.
     */
    public static ZimVideoContainerFragment newInstance(ZimVideoSelectBean left, ZimVideoSelectBean center, ZimVideoSelectBean right) {
        ZimVideoContainerFragment fragment = new ZimVideoContainerFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEYS[0], left);
        args.putSerializable(KEYS[1], center);
        args.putSerializable(KEYS[2], right);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_video_container, container, false);
        for (int i = 0; i < IDS.length; i++) {
            // Needs the arguments set by newInstance; a fragment created another way has none
            // here.
            ZimVideoSelectBean bean = (ZimVideoSelectBean) getArguments().getSerializable(KEYS[i]);
            IjkVideoView videoView = contentView.findViewById(IDS[i]);
            // INVISIBLE rather than GONE, so the other videos keep their places.
            if (bean == null) {
                videoView.setVisibility(View.INVISIBLE);
                continue;
            }
            videoView.setVideoPath(bean.getVideoUrl());
            // Every video opens the same list screen; which one was tapped is not passed on.
            videoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), ZimVideoListActivity.class));
                }
            });
        }
        return contentView;
    }
}
