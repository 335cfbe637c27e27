/*
 * Opens ZimMessageActivity in chat mode over the websocket connection set up by
 * ZimWebSocketHandlerTest.connect and sends one text. The test checks that the robot's answer
 * shows as a second row and reaches the dispatcher set on the MessageSender instance. It also
 * checks that CallState.chatPageOpen is set while the page is resumed and cleared on pause.
 */
package com.ixrator.date.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrator.date.R;
import com.ixrator.date.config.CallState;
import com.ixrator.date.config.MessageSender;
import com.ixrator.date.ui.weight.ZimWebSocketHandlerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ZimMessageActivityTest {

    /** A sent text is stored; the robot's answer comes back through MessageSender onto the screen and to home. */
    @Test
    public void sendsATextAndShowsTheAnswer() throws Exception {
        ZimWebSocketHandlerTest.connect();
        List<String> home = new ArrayList<>();
        // Records each dispatch's first argument as a string; the end checks that exactly one
        // dispatch carried 100003.
        MessageSender.getInstance(RuntimeEnvironment.getApplication()).setMessageDispatcher((count, friendId) -> home.add(count + ""));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZimMessageActivity.class)
                .putExtra("chatMode", true).putExtra("targetName", "苏苏").putExtra("userId", "7001")
                .putExtra("friendId", "100003").putExtra("photoUrl", "http://bucket.example/anchor/100003.png");
        ActivityController<ZimMessageActivity> controller = Robolectric.buildActivity(ZimMessageActivity.class, intent).setup();
        ZimMessageActivity chat = controller.get();
        assertTrue(CallState.chatPageOpen);
        assertEquals("苏苏", ((TextView) chat.findViewById(R.id.title)).getText().toString());

        ((EditText) chat.findViewById(R.id.et_content)).setText("你好");
        chat.findViewById(R.id.send).performClick();
        RecyclerView list = chat.findViewById(R.id.rv_chat);
        // The sent text is added at once as the only row, before any answer.
        assertEquals(1, list.getAdapter().getItemCount());
        ZimWebSocketHandlerTest.await(() -> list.getAdapter().getItemCount() == 2);
        // A measure and layout pass at 1080×1920 binds the answer's row to a child view that can
        // be read.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        String answer = ((TextView) list.getChildAt(1).findViewById(R.id.content)).getText().toString();
        // The answer must start with the fixed greeting and contain no brace, so no raw JSON
        // reached the screen; the message names the text if it fails.
        assertTrue(answer, answer.startsWith("你好呀～") && !answer.contains("{"));
        assertEquals(List.of("100003"), home);
        // MessageSender is reached through getInstance, so the dispatcher is cleared to keep later
        // tests from feeding this list.
        MessageSender.getInstance(RuntimeEnvironment.getApplication()).setMessageDispatcher(null);
        controller.pause();
        // Pausing is enough to clear the flag.
        assertFalse(CallState.chatPageOpen);
    }
}
