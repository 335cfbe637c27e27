/*
 * Shows the membership rules page: onCreate binds the title and content views and fills both with
 * fixed text.
 */
package com.ixrator.date.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixrator.date.R;

/**
 * 会员规则: the rules of the VIP plans that ZimVIPActivity sells.
 */
public class ZimGuiZeActivity extends AppCompatActivity {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.content)
    TextView content;

    void onClick(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gui_ze);
        // Binding must follow setContentView, because the bound views are found in that layout;
        // mTitle and content are null before this call.
        ButterKnife.bind(this);
        mTitle.setText("会员规则");
        content.setText("黄金会员69元，铂金会员138元，钻石会员139元，支付成功后立即生效。");
    }
}
