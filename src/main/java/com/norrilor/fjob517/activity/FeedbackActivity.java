/*
 * Collects free-text feedback and posts it to the feedback URL, along with the id, token and
 * Traditional value held in JobAplication's static fields. The back control closes the screen. The
 * submit control checks the text, sends the request and shows the server's reply as a toast,
 * closing only when the reply matches the expected success text.
 */
package com.norrilor.fjob517.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.norrilor.fjob517.app.JobAplication;
import com.norrilor.fjob517.app.StaticURL;
import com.norrilor.fjob517.httppost.HttpRequest;

import java.util.HashMap;

public class FeedbackActivity extends Activity implements View.OnClickListener {
    private EditText feedback_input_idea;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        feedback_input_idea = (EditText) findViewById(R.id.feedback_input_idea);

        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.feedback_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back:
            finish();
            break;
        case R.id.feedback_submit:
            submit();
            break;
        }
    }

    private void submit() {
        String feedback_inputidea = feedback_input_idea.getText().toString();
        // TextUtils treats null and the empty string alike; either one only shows a prompt toast
        // and no request is made.
        if (TextUtils.isEmpty(feedback_inputidea)) {
            Toast.makeText(this, "请输入反馈的意见", Toast.LENGTH_SHORT).show();
        } else {
            HashMap<String, String> postValue = new HashMap<String, String>();
            postValue.put("SysNo", JobAplication.mId);
            postValue.put("token", JobAplication.mToken);
            postValue.put("Traditional", JobAplication.mTraditional);
            postValue.put("Content", feedback_inputidea);
            // Traditional is sent both as a form value and in the URL query built by
            // getFeedbackUrl.
            HttpRequest request = new HttpRequest.Builder(FeedbackActivity.this, getFeedbackUrl(JobAplication.mTraditional))
                    .postValue(postValue).builder();
            request.addDataListener(new HttpRequest.GetDataListener() {
                
                @Override
                public void getData(String resultStr) {
                    Toast.makeText(FeedbackActivity.this, resultStr, Toast.LENGTH_SHORT).show();
                    // The reply is compared as plain text, so any other reply stays on screen and
                    // the user can submit again.
                    if(resultStr.equals("意见反馈成功")){
                        finish();
                    }
                }
            });
        }
    }

    /**
     * The parameter is joined with & rather than ?, so the base from StaticURL must already carry
     * a query. For a value T the result is the base followed by &Traditional=T.
     */
    public static String getFeedbackUrl(String Traditional) {
        StringBuilder sb = new StringBuilder();
        sb.append(StaticURL.getFeedback()).append("&Traditional=")
                .append(Traditional);
        return sb.toString();
    }
}
