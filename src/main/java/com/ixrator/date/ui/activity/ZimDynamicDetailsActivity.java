/*
 * Shows one feed post and the comments stored for it on the device. onCreate fills the header from
 * the serialized post and loads the JSON saved under comment_<dynamicid> into the adapter's own
 * data list. The send button appends a new comment, rewrites the whole list to SpUtils and
 * refreshes the adapter, so the stored JSON is both the source and the target.
 */
package com.ixrator.date.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.ixrator.date.R;
import com.ixrator.date.model.entity.ZimDynamicBean;
import com.ixrator.date.ui.adapter.ZimDynamicDetailsAdapter;
import com.ixrator.date.ui.entity.ZimCommentTalkEntity;
import com.ixrator.date.utils.ImageLoader;
import com.ixrator.date.utils.SpUtils;
import com.ixrator.date.utils.TimeUtils;
import com.ixrator.date.utils.UserUtils;

import java.util.List;

/**
 * A post of the feed (the "DyEntity" extra) and the comments under it, which are kept in SpUtils
 * "comment_<dynamicid>"; the user adds one with the send button.
 */
public class ZimDynamicDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_details);
        ((TextView) findViewById(R.id.title)).setText(R.string.dynamic_details_title);
        findViewById(R.id.back).setOnClickListener(v -> finish());

        // The post extra is required: every header line below reads from it.
        ZimDynamicBean dyEntity = (ZimDynamicBean) getIntent().getSerializableExtra("DyEntity");
        UserUtils.loadAvatar(findViewById(R.id.photo), this, dyEntity.getPhoto());
        ((TextView) findViewById(R.id.name)).setText(dyEntity.getNickName());
        ((TextView) findViewById(R.id.time)).setText(dyEntity.getCreateTime());
        ((TextView) findViewById(R.id.content)).setText(dyEntity.getContent());
        ImageView image = findViewById(R.id.item_iv);
        // TextUtils.isEmpty covers both null and "", so a post without an image hides the view
        // instead of loading an empty URL.
        if (TextUtils.isEmpty(dyEntity.getPhotoUrl())) {
            image.setVisibility(View.GONE);
        } else {
            ImageLoader.load(this, dyEntity.getPhotoUrl(), image);
        }

        // The adapter's constructor is protected: an empty subclass makes it here.
        ZimDynamicDetailsAdapter adapter = new ZimDynamicDetailsAdapter() {
        };
        // Each post gets its own key and its own thread of comments; for example, dynamicid 42
        // gives comment_42.
        String key = "comment_" + dyEntity.getDynamicid();
        // Comments go into the adapter's own list, so it shows them without a setter; on a first
        // visit the "[]" default gives an empty thread.
        List<ZimCommentTalkEntity> comments = adapter.getData();
        comments.addAll(JSON.parseArray(SpUtils.getString(this, key, "[]"), ZimCommentTalkEntity.class));
        RecyclerView recyclerView = findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        EditText input = findViewById(R.id.input);
        findViewById(R.id.send).setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            // trim turns whitespace-only input into an empty string, so it is ignored too.
            if (text.isEmpty()) {
                return;
            }
            ZimCommentTalkEntity comment = new ZimCommentTalkEntity();
            comment.setTalkName(SpUtils.getString(this, "userName", ""));
            comment.setTalkPhoto(SpUtils.getString(this, "photoUrl", ""));
            comment.setMsg(text);
            comment.setDate(TimeUtils.getCurrentTime());
            // talkCount numbers the comment by its position: with 3 comments stored, the new one
            // gets 4.
            comment.setTalkCount(comments.size() + 1);
            comment.setSelf(true);
            comments.add(comment);
            // The whole list is rewritten on each send, so storage holds every comment shown.
            SpUtils.putString(this, key, JSON.toJSONString(comments));
            input.setText("");
            adapter.notifyDataSetChanged();
        });
    }
}
