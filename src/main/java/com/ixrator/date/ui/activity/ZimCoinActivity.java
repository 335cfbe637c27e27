package com.ixrator.date.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixrator.date.R;

/**
 * 金币: the balance that the Me page hands in ("coin") and the way to buy more through ZimEnsurePayActivity.
 * isCoinPay is set while a coin purchase may be reported, so that its pay.reportsucc leaves the VIP level alone.
 */
public class ZimCoinActivity extends AppCompatActivity {

    public static boolean isCoinPay = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coin);
        ((TextView) findViewById(R.id.corn_num)).setText("金币余额:" + getIntent().getIntExtra("coin", 0));
        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.pay).setOnClickListener(v -> {
            // Set before the pay screen starts, so the report of this purchase already sees it.
            isCoinPay = true;
            Intent intent = new Intent(this, ZimEnsurePayActivity.class);
            intent.putExtra("type", "金币");
            startActivity(intent);
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared when this screen goes away, so a later VIP purchase is not taken for coins.
        isCoinPay = false;
    }
}
