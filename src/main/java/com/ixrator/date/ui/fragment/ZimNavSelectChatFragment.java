/*
 * Shows videos three at a time in a child ZimVideoContainerFragment and lets the user page through
 * them with a change button. When the view is created, a stored coin count decides whether the
 * select list or the full video list is fetched; the full list is converted to ZimVideoSelectBean
 * and shuffled. Both requests parse on an OkHttp background thread into mSelectBeans, then pick
 * the first page on the UI thread and replace the container. onClick then walks mSelectBeans in
 * groups of three using pageCount and mPageIndex, and reshuffles after the last full group.
 */
package com.ixrator.date.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixrator.date.R;
import com.ixrator.date.model.entity.ZimVideo;
import com.ixrator.date.model.entity.ZimVideoSelectBean;
import com.ixrator.date.utils.DensityUtils;
import com.ixrator.date.utils.JsonUtils;
import com.ixrator.date.utils.SpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ZimNavSelectChatFragment extends Fragment {

  /**
   * These hold up to three beans for the current page; centre and right stay null when the list
   * has fewer than two or three entries.
   */
  private ZimVideoSelectBean mLeftBean = null;
  private ZimVideoSelectBean mCenterBean = null;
  private ZimVideoSelectBean mRightBean = null;
  /**
   * Number of full groups of three in mSelectBeans, forced to 1 for lists with one or two entries.
   */
  private int pageCount = 0;
  private Activity mActivity;
  private List<ZimVideoSelectBean> mSelectBeans = new ArrayList<>();
  private List<ZimVideo> mVideos = new ArrayList<>();
  /**
   * Index of the next group onClick will show; it is set to 1 once the first group is displayed.
   */
  private int mPageIndex = 1;

  /**
   * Sends an empty form POST; onFailure only logs, so nothing on screen changes.
   */
  private void loadAllVideos() {
    OkHttpClient okHttpClient = new OkHttpClient();
    //创建一个request对象
    FormBody.Builder builder = new FormBody.Builder();
    FormBody formBody = builder.build();
    final Request request = new Request.Builder()
            .url("http://app.example/chatserver//api/all/video/list")
            .post(formBody)
            .build();
    okHttpClient.newCall(request).enqueue(new Callback() {
      @Override
      public void onFailure(Call call, IOException e) {
        Log.d("ZimNavSelectChatFragment", "获取用户信息失败");
      }

      @Override
      public void onResponse(Call call, Response response) throws IOException {
        String result = response.body().string();
        Log.d("ZimNavSelectChatFragment", "result : " + result);
        if (result != null && result.length() > 0 && JsonUtils.isJson(result)) {
          JSONObject responseJson = JSON.parseObject(result);
          if (responseJson.getString("data") != null) {
            // mVideos is only stored here; the paging logic works from the converted and shuffled
            // copy.
            mVideos = JSON.parseArray(responseJson.getString("data"), ZimVideo.class);
            List<ZimVideoSelectBean> selectBeans = new ArrayList<>();
            if (mVideos.size() > 0) {
              for (ZimVideo v : mVideos) {
                ZimVideoSelectBean selectBean = new ZimVideoSelectBean();
                selectBean.setVideoId(v.getVideoid());
                selectBean.setUserid(v.getUserid());
                selectBean.setVideoUrl(v.getVideoUrl());
                selectBeans.add(selectBean);
              }
              Collections.shuffle(selectBeans); //Collections的静态方法shuffle，将集合内的元素顺序随机打乱
            }
            // An empty data array leaves mSelectBeans empty, and the UI step below then shows
            // nothing new.
            mSelectBeans = selectBeans;
          }
        }
        // This runs even when the body was not usable; in that case mSelectBeans still holds the
        // previous list, and that list is shown again.
        mActivity.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            // The response can arrive after the fragment has been detached, and
            // getChildFragmentManager needs an attached fragment.
            if (!isAdded()) {
              return;
            }
            if (mSelectBeans != null && mSelectBeans.size() > 0) {
              // Integer division drops a trailing partial group: 7 entries give pageCount 2, so
              // entries 0 to 5 can be shown, and entry 6 only appears after a reshuffle moves it
              // forward.
              pageCount = mSelectBeans.size() / 3;
              mPageIndex = 1;
              mCenterBean = null;
              mRightBean = null;
              if (mSelectBeans.size() == 1) {
                mLeftBean = mSelectBeans.get(0);
                pageCount = 1;
              } else if (mSelectBeans.size() == 2) {
                mLeftBean = mSelectBeans.get(0);
                mCenterBean = mSelectBeans.get(1);
                pageCount = 1;
              } else {
                mLeftBean = mSelectBeans.get(0);
                mCenterBean = mSelectBeans.get(1);
                mRightBean = mSelectBeans.get(2);
              }
              ZimVideoContainerFragment f = ZimVideoContainerFragment.newInstance(mLeftBean, mCenterBean, mRightBean);
              FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
              fragmentTransaction.replace(R.id.fl_container, f);
              // commitAllowingStateLoss lets the replace go ahead even if the activity's state was
              // saved before the response arrived, where commit would throw.
              fragmentTransaction.commitAllowingStateLoss();
            }
          }
        });
      }
    });
  }

  @OnClick({R.id.ll_change})
  public void onClick(View v) {
    // Does nothing unless there are at least two full groups; with pageCount 2 or more, index
    // mPageIndex * 3 + 2 stays below 3 * pageCount, so all three gets are in range.
    if (pageCount > 1 && mPageIndex < pageCount){
      mLeftBean = mSelectBeans.get(mPageIndex * 3);
      mCenterBean = mSelectBeans.get(mPageIndex * 3 + 1);
      mRightBean = mSelectBeans.get(mPageIndex * 3 + 2);
      ZimVideoContainerFragment f = ZimVideoContainerFragment.newInstance(mLeftBean, mCenterBean, mRightBean);
      FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
      fragmentTransaction.replace(R.id.fl_container, f);
      fragmentTransaction.commit();
      // With 7 entries, the first click shows entries 3 to 5 and mPageIndex reaches 2, equal to
      // pageCount, so it wraps to 0 and the list is reshuffled; the next click shows entries 0 to
      // 2 of the new order.
      mPageIndex++;
      if (mPageIndex == pageCount) {
        mPageIndex = 0;
        Collections.shuffle(mSelectBeans); //Collections的静态方法shuffle，将集合内的元素顺序随机打乱
      }
    }
  }

  /**
   * Same flow as loadAllVideos, except that the data array is parsed straight into
   * ZimVideoSelectBean with no conversion or shuffling.
   */
  private void loadSelectList() {
    OkHttpClient okHttpClient = new OkHttpClient();
    //创建一个request对象
    FormBody.Builder builder = new FormBody.Builder();
    FormBody formBody = builder.build();
    final Request request = new Request.Builder()
        .url("http://app.example/chatserver//api/video/select/list")
        .post(formBody)
        .build();
    okHttpClient.newCall(request).enqueue(new Callback() {
      @Override
      public void onFailure(Call call, IOException e) {
        Log.d("ZimNavSelectChatFragment", "获取用户信息失败");
      }

      @Override
      public void onResponse(Call call, Response response) throws IOException {
        String result = response.body().string();
        Log.d("ZimNavSelectChatFragment", "result : " + result);
        if (result != null && result.length() > 0 && JsonUtils.isJson(result)) {
          JSONObject responseJson = JSON.parseObject(result);
          if (responseJson.getString("data") != null) {
            mSelectBeans = JSON.parseArray(responseJson.getString("data"), ZimVideoSelectBean.class);
          }
        }
        mActivity.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            if (!isAdded()) {
              return;
            }
            if (mSelectBeans != null && mSelectBeans.size() > 0) {
              pageCount = mSelectBeans.size() / 3;
              mPageIndex = 1;
              mCenterBean = null;
              mRightBean = null;
              if (mSelectBeans.size() == 1) {
                mLeftBean = mSelectBeans.get(0);
                pageCount = 1;
              } else if (mSelectBeans.size() == 2) {
                mLeftBean = mSelectBeans.get(0);
                mCenterBean = mSelectBeans.get(1);
                pageCount = 1;
              } else {
                mLeftBean = mSelectBeans.get(0);
                mCenterBean = mSelectBeans.get(1);
                mRightBean = mSelectBeans.get(2);
              }
              ZimVideoContainerFragment f = ZimVideoContainerFragment.newInstance(mLeftBean, mCenterBean, mRightBean);
              FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
              fragmentTransaction.replace(R.id.fl_container, f);
              fragmentTransaction.commitAllowingStateLoss();
            }
          }
        });
      }
    });
  }

  public static ZimNavSelectChatFragment newInstance() {
    ZimNavSelectChatFragment selectChatFragment = new ZimNavSelectChatFragment();
    selectChatFragment.setArguments(new Bundle());
    return selectChatFragment;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The network callbacks use mActivity to post work to the UI thread.
    mActivity = getActivity();
    new DensityUtils(getContext(), DensityUtils.dp2px(getContext(), 5f));
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View contentView = inflater.inflate(R.layout.fragment_nav_select_chat, container, false);
    ButterKnife.bind(this, contentView);
    // Loading starts after ButterKnife.bind, so the click binding already exists; the first page
    // only appears once a response arrives.
    loadInitialVideos();
    return contentView;
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  // Users with fewer than 500 coins only get the curated selection list.
  private void loadInitialVideos() {
    // A missing coin value counts as 0, and a count of exactly 500 already leads to the full video
    // list.
    int coin = SpUtils.getInt(getContext(), "coin", 0);
    if (coin < 500) {
      loadSelectList();
    } else {
      loadAllVideos();
    }
  }
}
