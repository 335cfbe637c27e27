/*
 * Sign-in calendar screen that shows 31 day cells, each with a status label, plus this month's
 * sign-in count and the current streak. initCalendar looks up every cell through two parallel ID
 * arrays and resets its colours, and only then calls requestSignList, so the response code can
 * index the filled view arrays. The request runs asynchronously. The response is parsed on the
 * OkHttp callback thread, and all view changes are posted through runOnUiThread. The calendar and
 * counters are made visible only when a parsable reply has code 0. Any other reply leaves the
 * screen unchanged.
 */
package com.ixrator.date.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixrator.date.R;
import com.ixrator.date.model.entity.ZimSignWrapper;
import com.ixrator.date.utils.JsonUtils;
import com.ixrator.date.utils.SpUtils;
import com.ixrator.date.utils.UserUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 普通签到页面
 */
public class ZimSignInActivity extends AppCompatActivity {

    private static final String TAG = ZimSignInActivity.class.getSimpleName();

    @BindView(R.id.signInCurMon)
    TextView signInCurMon;
    @BindView(R.id.signInNum)
    TextView signInNum;

    @BindView(R.id.ll_calendar)
    LinearLayout ll_calendar;

    /**
     * Index i is day i+1. This array and signDayIds must both hold 31 IDs in the same order,
     * because one loop index reads both.
     */
    int[] dayIds = {R.id.d1, R.id.d2, R.id.d3, R.id.d4, R.id.d5, R.id.d6, R.id.d7, R.id.d8, R.id.d9, R.id.d10,
            R.id.d11, R.id.d12, R.id.d13, R.id.d14, R.id.d15, R.id.d16, R.id.d17, R.id.d18, R.id.d19, R.id.d20,
            R.id.d21, R.id.d22, R.id.d23, R.id.d24, R.id.d25, R.id.d26, R.id.d27, R.id.d28, R.id.d29, R.id.d30, R.id.d31};

    int[] signDayIds = {R.id.sign_d1, R.id.sign_d2, R.id.sign_d3, R.id.sign_d4, R.id.sign_d5, R.id.sign_d6,
            R.id.sign_d7, R.id.sign_d8, R.id.sign_d9, R.id.sign_d10, R.id.sign_d11, R.id.sign_d12, R.id.sign_d13,
            R.id.sign_d14, R.id.sign_d15, R.id.sign_d16, R.id.sign_d17, R.id.sign_d18, R.id.sign_d19, R.id.sign_d20,
            R.id.sign_d21, R.id.sign_d22, R.id.sign_d23, R.id.sign_d24, R.id.sign_d25, R.id.sign_d26, R.id.sign_d27,
            R.id.sign_d28, R.id.sign_d29, R.id.sign_d30, R.id.sign_d31};

    /**
     * Day-number cells, filled from dayIds in initCalendar.
     */
    TextView[] dayViews = new TextView[31];

    /**
     * Status labels under each day, filled from signDayIds; a signed day's label gets the "已签到"
     * text.
     */
    TextView[] dayTextViews = new TextView[31];

    private void requestSignList(){

        // Reads the saved id under the key "userid" and sends it as the form field "userid".
        String userId = SpUtils.getString(getApplicationContext(), "userid","");

        OkHttpClient mOkHttpClient = new OkHttpClient();
        FormBody.Builder mbody = new FormBody.Builder();
        mbody.add("userid",userId);
        FormBody body = mbody.build();
        //创建一个Request
        final Request request = new Request.Builder()
                .url("http://app.example/chatserver//api/sign/list")
                .post(body)
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d(TAG, "http request error");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String jsonString = response.body().string();

                // An empty body returns early without touching the UI.
                if(jsonString == null || jsonString.length() <= 0){
                    return;
                }

                // A body that JsonUtils rejects as JSON is dropped the same way.
                if(!JsonUtils.isJson(jsonString)){
                    return;
                }

                final JSONObject jsonObject = JSON.parseObject(jsonString);
                int code = jsonObject.getInteger("code");
                // Only a code of 0 goes on to read "data"; any other code leaves the screen as it
                // is.
                if(code == 0){
                    final String data = jsonObject.getString("data");
                    // This runs on the callback's background thread, so the parsed wrapper is
                    // captured and the view work is posted to the UI thread.
                    ZimSignWrapper signWrapper = JSON.parseObject(data, ZimSignWrapper.class);
                    ZimSignInActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A null wrapper, for example from a missing "data" field, leaves the
                            // calendar and counters hidden.
                            if(signWrapper != null){
                                ll_calendar.setVisibility(View.VISIBLE);
                                signInCurMon.setVisibility(View.VISIBLE);
                                signInNum.setVisibility(View.VISIBLE);

                                signInCurMon.setText("本月签到天数" + signWrapper.getSignInCurMonth() + "天");
                                signInNum.setText("您已经连续签到" + signWrapper.getSignNumAmount() + "天");

                                //将maxDate以后的日期置不可见
                                int maxDate = signWrapper.getMaxDate();
                                // Hides cells from index maxDate onward; a negative maxDate is
                                // clamped to 0, which hides all cells. For example, maxDate 30
                                // hides only index 30, which is day 31.
                                for(int i = Math.max(maxDate, 0); i < 31; i++){
                                    dayViews[i].setVisibility(View.INVISIBLE);
                                    dayTextViews[i].setVisibility(View.INVISIBLE);
                                }

                                // Shows cells for days 1 up to curDay and hides the labels of
                                // later days. The later day cells keep the state left by the loop
                                // above or by the layout. For example, with curDay 10, indexes 0
                                // to 9 are shown, and the labels at 10 to 30 are hidden.
                                for(int i = 0; i < 31; i++){
                                    if(i <= (signWrapper.getCurDay() - 1)){
                                        dayViews[i].setVisibility(View.VISIBLE);
                                        dayTextViews[i].setVisibility(View.VISIBLE);
                                    }
                                    else{
                                        dayTextViews[i].setVisibility(View.INVISIBLE);
                                    }
                                }

                                if(signWrapper.getSignDays() != null && signWrapper.getSignDays().size() > 0){
                                    for (Integer day: signWrapper.getSignDays()) {
                                        // Skips null days and days outside 1..31. For example, day
                                        // 5 marks index 4, while 0 or 32 are ignored and so cannot
                                        // go out of bounds.
                                        if (day == null || day < 1 || day > dayViews.length) {
                                            continue;
                                        }
                                        dayViews[day - 1].setBackgroundResource(R.drawable.shape_circle_pink);
                                        dayViews[day - 1].setTextColor(getResources().getColor(R.color.white));
                                        dayViews[day - 1].setTextSize(16);
                                        dayTextViews[day -1].setTextColor(getResources().getColor(R.color.pink));
                                        dayTextViews[day -1].setText("已签到");
                                    }
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    private void initCalendar(){

        // Resets every cell to a white background, black text and a gray label before the server
        // data repaints the signed days.
        for(int i = 0; i < 31; i++){
            dayViews[i] = findViewById(dayIds[i]);
            dayTextViews[i] = findViewById(signDayIds[i]);
            dayViews[i].setBackgroundResource(R.color.white);
            dayViews[i].setTextColor(getResources().getColor(R.color.black));
            dayTextViews[i].setTextColor(getResources().getColor(R.color.gray));
        }

        // Called only after both view arrays are filled, because the response code indexes them.
        requestSignList();
    }

    @OnClick({R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserUtils.applySecure(this);
        setContentView(R.layout.activity_sign_in);
        ButterKnife.bind(this);
        initCalendar();
    }
}
