/*
 * Shows a list of ZimGirlBean entries in a RecyclerView with pull-to-refresh. onCreateView binds
 * the views, sends the first list request and wires up the refresh layout; each swipe goes through
 * onRefresh and handleRefresh to the same request. The request runs on an OkHttp background
 * thread, stores the parsed list in mGirls, and then moves to the activity's UI thread to attach a
 * fresh adapter. mActivity, captured in onAttach, is what the callback uses to reach the UI
 * thread.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixrator.date.R;
import com.ixrator.date.ui.adapter.ZimRecomendAdapter;
import com.ixrator.date.ui.entity.ZimGirlBean;
import com.ixrator.date.utils.JsonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ZimNavRecommendFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

  @BindView(R.id.rv_msg)
  protected RecyclerView mRecyclerView;
  @BindView(R.id.refresh_layout)
  SwipeRefreshLayout refreshLayout;

  private Activity mActivity;
  private List<ZimGirlBean> mGirls = new ArrayList<>();
  /**
   * Sent as the type form field of every list request.
   */
  String mType = "推荐";

  /**
   * Only the false case does anything, and false is the only value onRefresh passes; the spinner
   * is hidden right away rather than after the response arrives.
   */
  private void handleRefresh(boolean isLoadMore) {
    if (!isLoadMore) {
      refreshLayout.setRefreshing(false);
      loadRecommendList();
      Log.d("ZimNavDynamicFragment", "下拉刷新");
    }
  }

  private void loadRecommendList() {
    OkHttpClient okHttpClient = new OkHttpClient();
    //创建一个request对象
    FormBody.Builder builder = new FormBody.Builder();
    builder.add("type", mType);
    FormBody formBody = builder.build();
    final Request request = new Request.Builder()
        .url("http://app.example/chatserver//api/anchor/list/by/type")
        .post(formBody)
        .build();
    // enqueue returns at once and both callbacks run on an OkHttp worker thread; a failure is only
    // logged, so the current list stays on screen.
    okHttpClient.newCall(request).enqueue(new Callback() {
      @Override
      public void onFailure(Call call, IOException e) {
        Log.d("ZimNavDynamicFragment", "http request error");
      }

      @Override
      public void onResponse(Call call, Response response) throws IOException {
        String result = response.body().string();
        // A blank or non-JSON body, or one without data, is ignored, so the list keeps its
        // previous contents.
        if (result != null && result.length() > 0 && JsonUtils.isJson(result)) {
          JSONObject responseJson = JSON.parseObject(result);
          if (responseJson.getString("data") != null) {
            Log.d("ZimNavDynamicFragment", "res data : " + responseJson.getString("data"));
            // mGirls is replaced here, off the UI thread, before the runnable below reads it.
            mGirls = JSON.parseArray(responseJson.getString("data"), ZimGirlBean.class);
            mActivity.runOnUiThread(new Runnable() {
              @Override
              public void run() {
                // Each successful response builds a new layout manager and adapter instead of
                // updating the existing ones.
                mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                RecyclerView.Adapter adapter = new ZimRecomendAdapter(mActivity, mGirls);
                mRecyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
              }
            });

          }
        }
      }
    });
  }

  private void setupRefreshLayout() {
    refreshLayout.setColorSchemeResources(R.color.font_orange_color);
    refreshLayout.setOnRefreshListener(this);
    mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
  }

  @Override
  public void onRefresh() {
    handleRefresh(false);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    mActivity = getActivity();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View contentView = inflater.inflate(R.layout.fragment_nav_recommend, container, false);
    // Views must be bound before loadRecommendList and setupRefreshLayout, because both use the
    // bound fields.
    ButterKnife.bind(this, contentView);
    loadRecommendList();
    setupRefreshLayout();
    return contentView;
  }
}
