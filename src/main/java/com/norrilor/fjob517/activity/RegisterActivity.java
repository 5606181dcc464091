/*
 * Collects an account name and a password entered twice, checks them locally, and posts them to
 * the register endpoint. When a response string arrives, it shows a success toast and closes the
 * screen.
 */
package com.norrilor.fjob517.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.norrilor.fjob517.app.JobAplication;
import com.norrilor.fjob517.app.StaticURL;
import com.norrilor.fjob517.httppost.HttpRequest;

import java.util.LinkedHashMap;

//注册
public class RegisterActivity extends Activity implements View.OnClickListener {
    private EditText username,pasword,compasword;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.register_tologin).setOnClickListener(this);
        findViewById(R.id.register_btn).setOnClickListener(this);
        username = (EditText) findViewById(R.id.register_username);
        pasword = (EditText) findViewById(R.id.register_password);
        compasword = (EditText) findViewById(R.id.register_compassword);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.back:
                finish();
                break;
            //注册
            case R.id.register_btn:
                String user = username.getText().toString();
                String psword = pasword.getText().toString();
                String cpsword = compasword.getText().toString();
                // The checks stop at the first failure. The confirmation must equal the password
                // exactly, so an empty confirmation with a non-empty password gives the mismatch
                // toast.
                if (TextUtils.isEmpty(user)) {
                    Toast.makeText(this, "请输入帐号", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(psword)) {
                    Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
                } else if (!psword.equals(cpsword)) {
                    Toast.makeText(this, "输入密码不一致", Toast.LENGTH_SHORT).show();
                } else {
                    // The confirmation is passed on as well, because the server also receives it
                    // as "ComPassWord".
                    registUser(user,psword,cpsword);
                }
                break;
            //去登录
            case R.id.register_tologin:
                // The login screen opens on top, and this screen stays on the back stack.
                Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * A LinkedHashMap keeps the pairs in insertion order: UserName, PassWord, ComPassWord.
     */
    private void registUser(String username, String password, String compassword) {
        LinkedHashMap<String, String> postPairs = new LinkedHashMap<>();
        postPairs.put("UserName", username);
        postPairs.put("PassWord", password);
        postPairs.put("ComPassWord", compassword);
        // isShowAnimation(false) is passed to the builder, and the URL carries the current script
        // flag.
        HttpRequest request = new HttpRequest.Builder(RegisterActivity.this, getRegisterUrl(JobAplication.mTraditional)).postPairs(postPairs).isShowAnimation(false).builder();
        request.addDataListener(new HttpRequest.GetDataListener() {
            @Override
            public void getData(String resultStr) {
                // The success toast and finish run on any string passed to this listener; the
                // content is only logged.
                Toast.makeText(RegisterActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
                Log.e("register======",resultStr);
                finish();
            }
        });
    }

    /**
     * Adds the script flag to the register URL, for example base + "&Traditional=0".
     */
    public static String getRegisterUrl(String Traditional) {
        StringBuilder sb = new StringBuilder();
        sb.append(StaticURL.getRegister())
                .append("&Traditional=").append(Traditional);
        return sb.toString();
    }
}
