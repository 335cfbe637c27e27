package com.ixrator.date.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import billing.BillingService;

import com.ixrator.date.R;
import com.ixrator.date.ui.entity.PayedEntity;

import org.greenrobot.eventbus.EventBus;

/**
 * 确认支付: pays for the product in the "type" extra (a VIP plan of ZimVIPActivity, or coins of ZimCoinActivity)
 * through the billing service. Only a payment that went through is reported: the pay.reportsucc broadcast with
 * the plan's level ZimVIPActivity.vipType, and PayedEntity, on which the Me page reloads the user.
 */
public class ZimEnsurePayActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ensure_pay);
        String type = getIntent().getStringExtra("type");
        ((TextView) findViewById(R.id.pay_type)).setText(type);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.pay).setOnClickListener(v -> {
            // When pay returns false, the user gets a toast and nothing is reported.
            if (!BillingService.pay(type)) {
                Toast.makeText(this, "支付未完成", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent("pay.reportsucc");
            // The VIP level is sent even for a coin purchase. Receivers tell the two apart by
            // ZimCoinActivity.isCoinPay.
            intent.putExtra("pay", ZimVIPActivity.vipType);
            sendBroadcast(intent);
            EventBus.getDefault().post(new PayedEntity());
            // The screen closes only after both the broadcast and the event have gone out.
            finish();
        });
    }
}
