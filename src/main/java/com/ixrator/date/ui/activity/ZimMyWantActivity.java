/*
 * Builds the page in onCreate alone: the title comes from one extra, and a two-entry list comes
 * from two others, whose order in the list is the order on screen.
 */
package com.ixrator.date.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrator.date.R;
import com.ixrator.date.ui.adapter.ZimPlaceDescAdapter;
import com.ixrator.date.ui.entity.ZimPlaceDescEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The place that an anchor wants to go to, as the profile hands it on: its name ("serialName") over its photo
 * ("serialPhoto") and description ("serialDescr"), shown by ZimPlaceDescAdapter.
 */
public class ZimMyWantActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_want);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.want_title)).setText(getIntent().getStringExtra("serialName"));
        List<ZimPlaceDescEntity> blocks = new ArrayList<>();
        // Type 2 carries the photo extra and type 1 carries the description, and the adapter
        // receives these numbers as each entry's item type.
        blocks.add(block(2, getIntent().getStringExtra("serialPhoto")));
        blocks.add(block(1, getIntent().getStringExtra("serialDescr")));
        RecyclerView rv = findViewById(R.id.want_rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(new ZimPlaceDescAdapter(blocks));
    }

    /**
     * Wraps one extra as an entry; a missing extra gives null content rather than skipping the
     * entry.
     */
    private static ZimPlaceDescEntity block(int itemType, String contentText) {
        ZimPlaceDescEntity block = new ZimPlaceDescEntity();
        block.setItemType(itemType);
        block.setContentText(contentText);
        return block;
    }
}
