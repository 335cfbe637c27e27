package com.ixrator.date.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixrator.date.R;
import com.ixrator.date.utils.SpUtils;

/**
 * The two questions the app asks a girl for the user, with their two answers each: the care_quest settings that
 * the server's setting list stores and the greeters send.
 */
public class ZimMyCareActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_care);
        ((TextView) findViewById(R.id.title)).setText(R.string.my_care_title);
        findViewById(R.id.back).setOnClickListener(v -> finish());

        showQuestion(R.id.care_quest1, R.id.care_quest1_answers, "care_quest1", "你是本地人吗？", "是的", "不是");
        showQuestion(R.id.care_quest2, R.id.care_quest2_answers, "care_quest2", "你喜欢直男还是渣男？", "直男", "渣男");
    }

    /**
     * A stored value under key replaces the default question, and key + "_quest1" / "_quest2"
     * replace the answers. With nothing stored the first line reads "你是本地人吗？" over "是的 / 不是".
     */
    private void showQuestion(int questionId, int answersId, String key, String question, String answer1, String answer2) {
        ((TextView) findViewById(questionId)).setText(SpUtils.getString(this, key, question));
        ((TextView) findViewById(answersId)).setText(SpUtils.getString(this, key + "_quest1", answer1)
                + " / " + SpUtils.getString(this, key + "_quest2", answer2));
    }
}
