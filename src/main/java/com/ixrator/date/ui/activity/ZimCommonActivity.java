package com.ixrator.date.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixrator.date.R;

/**
 * The Me page's 关注 / 被喜欢 / 粉丝 list, titled by the "type" extra. It is started as ZimCommonActivity2. No call
 * of the app or store of its own lists these people, so rv_list stays empty.
 */
public class ZimCommonActivity extends AppCompatActivity {

    @BindView(R.id.rv_list)
    RecyclerView recyclerView;
    @BindView(R.id.title)
    TextView mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        ButterKnife.bind(this);
        // The title is the "type" extra exactly as the caller passed it.
        mTitle.setText(getIntent().getStringExtra("type"));
    }

    /**
     * ButterKnife binds this to the back button.
     */
    @OnClick(R.id.back)
    void onClick(View view) {
        finish();
    }
}
