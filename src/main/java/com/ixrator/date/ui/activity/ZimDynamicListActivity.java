package com.ixrator.date.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrator.date.R;
import com.ixrator.date.ui.adapter.ZimDynamicListAdapter;

import java.util.ArrayList;

/**
 * The user's own posts. The app has no call that lists them and posts none itself, so the list is empty.
 */
public class ZimDynamicListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        ((TextView) findViewById(R.id.title)).setText(R.string.dynamic_list_title);
        findViewById(R.id.back).setOnClickListener(v -> finish());

        RecyclerView recyclerView = findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A fresh empty list that nothing here adds to, so the screen shows no rows.
        recyclerView.setAdapter(new ZimDynamicListAdapter(new ArrayList<>()));
    }
}
