/*
 * Shows a membership purchase screen with three plan options and a list of name and message rows
 * that scrolls automatically. onCreate reads the isOnVideo extra, binds views and calls setupViews
 * to build the options and the list. It then starts a Handler loop that scrolls the list every
 * second until onDestroy removes it. Picking a plan sets the public static vipType and opens
 * ZimEnsurePayActivity with a type extra. The back button can set result code 101 before
 * finishing.
 */
package com.ixrator.date.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixrator.date.R;
import com.ixrator.date.common.util.DpUtils;
import com.ixrator.date.config.RecyclerViewBugLayoutManager;
import com.ixrator.date.ui.adapter.ZimHandleFeeAdapter;
import com.ixrator.date.ui.entity.ZimHandFeeEntity;
import com.ixrator.date.utils.UserUtils;
import com.ixrator.date.utils.ZimCustomReclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZimVIPActivity extends AppCompatActivity {

    @BindView(R.id.freeRecycler)
    ZimCustomReclerView freeRecycler;
    @BindView(R.id.btn1)
    ImageView btn1;
    @BindView(R.id.btn2)
    ImageView btn2;
    @BindView(R.id.btn3)
    ImageView btn3;
    @BindView(R.id.select_69)
    ImageView select_69;
    @BindView(R.id.select_138)
    ImageView select_138;
    @BindView(R.id.select_139)
    ImageView select_139;
    @BindView(R.id.text_btn)
    TextView text_btn;
    /**
     * Because this is static, its value outlives any instance. onCreate resets it to 0, and each
     * purchase path overwrites it just before starting the pay screen.
     */
    public static int vipType;

    /**
     * Holds 1, 2 or 3 for the 139, 138 and 69 options in setupViews, and text_btn reads it to
     * choose vipType and the type extra.
     */
    private int selectedPlan = 1;

    /**
     * True only when the launching intent carried isOnVideo=true, and it decides whether back sets
     * a result.
     */
    private boolean fromVideo;

    /**
     * Maps each display name to the message shown in its row. A name that repeats in names maps to
     * this one shared message.
     */
    private Map<String, String> messageByName = new HashMap<>();
    private ZimHandleFeeAdapter handleFeeAdapter;
    private List<ZimHandFeeEntity> feeEntities = new ArrayList<>();
    /**
     * Sets the row order. The sixteen names are added three times in the same order, giving 48
     * rows for the ticker to scroll through.
     */
    private List<String> names = new ArrayList<>();

    /**
     * A Handler built with no arguments posts to the looper of the thread that creates the
     * activity, the main thread, so the runnable may touch the RecyclerView.
     */
    final Handler handler = new Handler();

    // Scrolls the sign-in ticker by 30dp every second
    Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            freeRecycler.smoothScrollBy(0,DpUtils.dp2px(getApplicationContext(),30));
            // Reposting itself makes this an endless loop at one-second intervals. The anonymous
            // runnable holds the activity, so onDestroy has to remove it.
            handler.postDelayed(this,1000);
        }
    };



    {
        // Instance initializers run before onCreate, so both collections are already filled when
        // setupViews reads them.
        messageByName.put("[一夜奈良山]", "135****5621完成签到并领取了话费");
        messageByName.put("[听梦的风尘女]", "136****1520完成签到并领取了话费");
        messageByName.put("[指上菁芜]", "186****8921完成签到并领取了话费");
        messageByName.put("[嘴角的樱桃汁]", "159****5694完成签到并领取了话费");
        messageByName.put("[桃花下浅酌]", "189****5534完成签到并领取了话费");
        messageByName.put("[孤帆去悠悠]", "186****8512完成签到并领取了话费");
        messageByName.put("[逃避全世界]", "137****5204完成签到并领取了话费");
        messageByName.put("[独留清风醉]", "158****9654完成签到并领取了话费");
        messageByName.put("[南馆潇湘]", "176****7530完成签到并领取了话费");
        messageByName.put("[被冲淡的悲伤]", "199****5588完成签到并领取了话费");
        messageByName.put("[醉酒鞭名马]", "137****5684完成签到并领取了话费");
        messageByName.put("[软妹贩卖机]", "138****3014完成签到并领取了话费");
        messageByName.put("[青丝茧]", "131****5647完成签到并领取了话费");
        messageByName.put("[勇敢的小萝卜]", "176****6669完成签到并领取了话费");
        messageByName.put("[潮起潮落]", "186****3247完成签到并领取了话费");
        messageByName.put("[深渊的那支花]", "155****6874完成签到并领取了话费");
        names.add("[一夜奈良山]");
        names.add("[听梦的风尘女]");
        names.add("[指上菁芜]");
        names.add("[嘴角的樱桃汁]");
        names.add("[桃花下浅酌]");
        names.add("[孤帆去悠悠]");
        names.add("[逃避全世界]");
        names.add("[独留清风醉]");
        names.add("[南馆潇湘]");
        names.add("[被冲淡的悲伤]");
        names.add("[醉酒鞭名马]");
        names.add("[软妹贩卖机]");
        names.add("[青丝茧]");
        names.add("[勇敢的小萝卜]");
        names.add("[潮起潮落]");
        names.add("[深渊的那支花]");
        names.add("[一夜奈良山]");
        names.add("[听梦的风尘女]");
        names.add("[指上菁芜]");
        names.add("[嘴角的樱桃汁]");
        names.add("[桃花下浅酌]");
        names.add("[孤帆去悠悠]");
        names.add("[逃避全世界]");
        names.add("[独留清风醉]");
        names.add("[南馆潇湘]");
        names.add("[被冲淡的悲伤]");
        names.add("[醉酒鞭名马]");
        names.add("[软妹贩卖机]");
        names.add("[青丝茧]");
        names.add("[勇敢的小萝卜]");
        names.add("[潮起潮落]");
        names.add("[深渊的那支花]");
        names.add("[一夜奈良山]");
        names.add("[听梦的风尘女]");
        names.add("[指上菁芜]");
        names.add("[嘴角的樱桃汁]");
        names.add("[桃花下浅酌]");
        names.add("[孤帆去悠悠]");
        names.add("[逃避全世界]");
        names.add("[独留清风醉]");
        names.add("[南馆潇湘]");
        names.add("[被冲淡的悲伤]");
        names.add("[醉酒鞭名马]");
        names.add("[软妹贩卖机]");
        names.add("[青丝茧]");
        names.add("[勇敢的小萝卜]");
        names.add("[潮起潮落]");
        names.add("[深渊的那支花]");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip);

        Intent intent=getIntent();
        // Cleared on every launch, so a value left by an earlier purchase attempt does not carry
        // over to this visit.
        vipType = 0;
        // When the extra is absent this defaults to false, and back then just finishes without a
        // result.
        fromVideo=intent.getBooleanExtra("isOnVideo",false);

        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP){//安卓5.0以上状态栏与标题颜色一致
            Window window=getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.select_page_top));
        }

        UserUtils.applySecure(this);
        // Binding has to come before setupViews and the first scroll post, because both use the
        // bound fields.
        ButterKnife.bind(this);
        setupViews();

        // The first scroll runs after 100 ms, and scrollRunnable then repeats every 1000 ms.
        handler.postDelayed(scrollRunnable,100);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this removal the handler keeps running the scroll and keeps the activity
        // reachable after it is destroyed.
        handler.removeCallbacks(scrollRunnable);
    }

    private void setupViews() {


        // Starts on the 139 option: plan 1, its button text, and its highlighted background while
        // the other two stay plain.
        select_139.setSelected(true);
        selectedPlan = 1;
        text_btn.setText("立即开通 139元");
        select_139.setBackgroundResource(R.drawable.select_pop_charge_bg2);
        select_138.setBackgroundResource(R.drawable.select_pop_charge_bg);
        select_69.setBackgroundResource(R.drawable.select_pop_charge_bg);

        // Each option listener gives its own view the highlighted drawable and the other two the
        // plain one, so exactly one option looks selected after any tap.
        select_139.setOnClickListener(v -> {
            text_btn.setText("立即开通 139元");
            selectedPlan = 1;
            select_139.setBackgroundResource(R.drawable.select_pop_charge_bg2);
            select_138.setBackgroundResource(R.drawable.select_pop_charge_bg);
            select_69.setBackgroundResource(R.drawable.select_pop_charge_bg);
        });

        select_138.setOnClickListener(v -> {
            text_btn.setText("立即开通 138元");
            selectedPlan = 2;
            select_139.setBackgroundResource(R.drawable.select_pop_charge_bg);
            select_138.setBackgroundResource(R.drawable.select_pop_charge_bg2);
            select_69.setBackgroundResource(R.drawable.select_pop_charge_bg);
        });

        select_69.setOnClickListener(v -> {
            text_btn.setText("立即开通 69元");
            selectedPlan = 3;
            select_139.setBackgroundResource(R.drawable.select_pop_charge_bg);
            select_138.setBackgroundResource(R.drawable.select_pop_charge_bg);
            select_69.setBackgroundResource(R.drawable.select_pop_charge_bg2);
        });

        // This is set after ButterKnife.bind, so it replaces the listener ButterKnife attached to
        // text_btn, and onClick never receives that id. For example, selectedPlan 2 sets vipType
        // to 3 and passes the second type string to the pay screen.
        text_btn.setOnClickListener(v -> {
            Intent intent = null;
            if (selectedPlan == 1) {
                vipType = 2;
                intent = new Intent(ZimVIPActivity.this, ZimEnsurePayActivity.class);
                intent.putExtra("type", "钻石会员");
            } else if (selectedPlan == 2) {
                vipType = 3;
                intent = new Intent(ZimVIPActivity.this, ZimEnsurePayActivity.class);
                intent.putExtra("type", "铂金会员");
            } else if (selectedPlan == 3) {
                vipType = 1;
                intent = new Intent(ZimVIPActivity.this, ZimEnsurePayActivity.class);
                intent.putExtra("type", "黄金会员");
            }
            // intent stays null only if selectedPlan is outside 1 to 3, and then nothing starts.
            if (intent==null)return;
            startActivity(intent);

        });

        // Builds one entity per entry in names. A name missing from messageByName would get a null
        // info.
        for (int i = 0; i < names.size(); i++) {
            ZimHandFeeEntity entity = new ZimHandFeeEntity();
            entity.setInfo(messageByName.get(names.get(i)));
            entity.setName(names.get(i));
            feeEntities.add(entity);
        }
        freeRecycler.setLayoutManager(new RecyclerViewBugLayoutManager(this));
        // The adapter receives feeEntities after all 48 rows are added, so the list is complete
        // when it is first drawn.
        handleFeeAdapter = new ZimHandleFeeAdapter(feeEntities);
        freeRecycler.setAdapter(handleFeeAdapter);
    }

    /**
     * Handles the ids listed in the annotation. The three plan cards set vipType (gold_vip 3,
     * platinum_vip 2, diamond_vip 1) and open the pay screen. img_lingqu and btn1 to btn3 open
     * ZimGuiZeActivity, and back finishes.
     */
    @OnClick({R.id.gold_vip, R.id.platinum_vip, R.id.diamond_vip,
            R.id.img_lingqu, R.id.btn1, R.id.btn2, R.id.btn3,R.id.back,
             R.id.text_btn})
    public void onClick(View view) {

        Intent intent=null;
        switch (view.getId()) {
            case R.id.gold_vip:

                vipType = 3;


                intent = new Intent(ZimVIPActivity.this, ZimEnsurePayActivity.class);
                intent.putExtra("type", "黄金会员");
                break;
            case R.id.platinum_vip:

                vipType = 2;

                intent = new Intent(ZimVIPActivity.this, ZimEnsurePayActivity.class);
                intent.putExtra("type", "铂金会员");
                break;
            case R.id.diamond_vip:

                vipType = 1;

                intent = new Intent(ZimVIPActivity.this, ZimEnsurePayActivity.class);
                intent.putExtra("type", "钻石会员");
                break;
            case R.id.img_lingqu:
                intent = new Intent(ZimVIPActivity.this, ZimGuiZeActivity.class);
                break;
            case R.id.btn1:
                intent = new Intent(ZimVIPActivity.this, ZimGuiZeActivity.class);
                break;
            case R.id.btn2:
                intent = new Intent(ZimVIPActivity.this, ZimGuiZeActivity.class);
                break;
            case R.id.btn3:
                intent = new Intent(ZimVIPActivity.this, ZimGuiZeActivity.class);
                break;
            case R.id.back:
                // Only a launch with isOnVideo returns result code 101 with a jump extra.
                // Otherwise the caller sees the default canceled result.
                if (fromVideo){
                    Intent intentToMain = new Intent();
                    intentToMain.putExtra("jump","回去");
                    setResult(101, intentToMain);

                }
                finish();
                return;
        }
        // An id with no matching case, such as text_btn, leaves intent null and ends here without
        // starting anything.
        if (intent==null)return;
        startActivity(intent);
    }
}
