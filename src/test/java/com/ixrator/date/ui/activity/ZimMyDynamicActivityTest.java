/*
 * Checks ZimMyDynamicActivity's list of an anchor's dynamics against the ChatServer. firstRow
 * opens the page afresh for anchor 100001 and polls until a row exists. The like test taps twice,
 * then reopens the page to read the count the server kept. A second test binds a single comment
 * row through ZimDynamicDetailsAdapter alone.
 */
package com.ixrator.date.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrator.date.R;
import com.ixrator.date.ui.adapter.ZimDynamicDetailsAdapter;
import com.ixrator.date.ui.entity.ZimCommentTalkEntity;

import chatserver.ChatServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZimMyDynamicActivityTest {

    private static View firstRow() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZimMyDynamicActivity.class).putExtra("anchorId", "100001");
        ZimMyDynamicActivity activity = Robolectric.buildActivity(ZimMyDynamicActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.dynamic_rv);
        // Up to 100 rounds of a 50 ms sleep and a looper pass, about 5 s, for the list reply. If
        // none comes, getChildAt(0) returns null and the caller fails.
        for (int i = 0; i < 100 && list.getChildCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return list.getChildAt(0);
    }

    private static String likes(View row) {
        return ((TextView) row.findViewById(R.id.like_num)).getText().toString();
    }

    /** The anchor's dynamics are listed; a like shows at once and reaches the server once, a second tap does nothing. */
    @Test
    public void aDynamicIsLikedOnce() throws Exception {
        // Resetting the server makes the first dynamic start at 12 likes in every run.
        ChatServer.start().reset();
        View row = firstRow();
        assertEquals("旅行 周末去西湖边走了走，风很舒服", ((TextView) row.findViewById(R.id.topic)).getText().toString());
        assertEquals("12", likes(row));

        row.findViewById(R.id.ll_liked).performClick();
        // The tap moves 12 to 13 on screen at once.
        assertEquals("13", likes(row));
        shadowOf(Looper.getMainLooper()).idle();
        row.findViewById(R.id.ll_liked).performClick();
        // A second tap on the same row leaves 13.
        assertEquals("13", likes(row));
        // Gives the like request 500 ms to reach the server before the page is reopened.
        Thread.sleep(500);

        // A fresh page reads 13 from the server, so exactly one like was recorded.
        assertEquals("13", likes(firstRow()));
    }

    /** The comment adapter under a post makes its rows from its own layout. */
    @Test
    public void aCommentRowIsMade() {
        ZimDynamicDetailsAdapter adapter = new ZimDynamicDetailsAdapter() { };
        ZimCommentTalkEntity comment = new ZimCommentTalkEntity();
        comment.setTalkName("我");
        comment.setMsg("你好");
        comment.setSelf(true);
        adapter.getData().add(comment);
        // View type 0 and a bare FrameLayout parent: the row is inflated and bound without any
        // RecyclerView or activity.
        BaseViewHolder row = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(row, 0);
        assertEquals("你好", ((TextView) row.getView(R.id.msg)).getText().toString());
    }
}
