/*
 * Signs the user in. It prefills the username and password last saved through SettingUtils, checks
 * that both are filled and posts them to the login URL. On the reply it saves them again and
 * stores the returned SysNo and token in JobAplication's static fields. Those fields, together
 * with JobAplication.isLogin, are what the home, person and feedback screens read to decide
 * whether the user is logged in and to build their requests. The register control opens
 * RegisterActivity on top of this screen.
 */
package com.norrilor.fjob517.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.norrilor.fjob517.app.JobAplication;
import com.norrilor.fjob517.app.StaticURL;
import com.norrilor.fjob517.bean.LoginBean;
import com.norrilor.fjob517.httppost.HttpRequest;
import com.norrilor.fjob517.utils.SettingUtils;
import com.google.gson.Gson;

import java.util.LinkedHashMap;

public class LoginActivity extends Activity implements View.OnClickListener {
    private EditText et_username;
    private EditText et_password;
    private boolean isFirst = false;
    private String username = "";
    private String password = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // isFirst comes from the optional boolean extra index; without that extra it keeps its
        // default false.
        if (getIntent().hasExtra("index")) {
            isFirst = getIntent().getExtras().getBoolean("index");
        }
        initUI();
        // initUI must run first so the EditText fields exist before saved values are written into
        // them. An empty saved value leaves its field untouched.
        username = SettingUtils.getString(LoginActivity.this, "username");
        password = SettingUtils.getString(LoginActivity.this, "password");
        if (!TextUtils.isEmpty(username)) {
            et_username.setText(username);
        }
        if (!TextUtils.isEmpty(password)) {
            et_password.setText(password);
        }
    }

    private void initUI() {
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.login_toregister).setOnClickListener(this);
        findViewById(R.id.login_btn).setOnClickListener(this);
        findViewById(R.id.login_forget).setOnClickListener(this);
        et_username = (EditText) findViewById(R.id.login_username);
        et_password = (EditText) findViewById(R.id.login_password);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back:
            finish();
            break;
        case R.id.login_btn:
            // These locals shadow the username and password fields, so a login uses what is
            // currently typed, not what was loaded in onCreate.
            String username = et_username.getText().toString();
            String password = et_password.getText().toString();
            // The username is checked first, so with both fields empty only the account prompt
            // appears.
            if (TextUtils.isEmpty(username)) {
                Toast.makeText(this, "请输入帐号", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(password)) {
                Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
            } else {
                loginService(username, password);
            }
            break;
        case R.id.login_toregister:
            Intent intent = new Intent(LoginActivity.this,
                    RegisterActivity.class);
            startActivity(intent);

            break;
        }
    }

    private void loginService(final String username, final String password) {
        // LinkedHashMap keeps UserName ahead of PassWord in insertion order for the request
        // builder.
        LinkedHashMap<String, String> postPairs = new LinkedHashMap<String, String>();
        postPairs.put("UserName", username);
        postPairs.put("PassWord", password);
        HttpRequest request = new HttpRequest.Builder(LoginActivity.this, getLoginUrl(JobAplication.mTraditional))
                .postPairs(postPairs)
                .builder();
        request.addDataListener(new HttpRequest.GetDataListener() {
            
            @Override
            public void getData(String resultStr) {
                // The credentials are saved before the reply is parsed, so the next visit prefills
                // them. The reply is read as a LoginBean whose SysNo and token become
                // JobAplication.mId and mToken, and then the screen closes back to its caller.
                Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                SettingUtils.putString(LoginActivity.this, "username", username);
                SettingUtils.putString(LoginActivity.this, "password", password);
                Gson gson = new Gson();
                LoginBean loginBean = gson.fromJson(resultStr, LoginBean.class);
                JobAplication.isLogin=true;
                String id = loginBean.getSysNo();
                String token=loginBean.getToken();
                JobAplication.mId=id;
                JobAplication.mToken=token;
                finish();
            }
        });
    }

    /**
     * The Traditional value is appended after & to the base from StaticURL.getLogin(). For a value
     * T the URL ends in &Traditional=T.
     */
    public static String getLoginUrl(String Traditional) {
        StringBuilder sb = new StringBuilder();
        sb.append(StaticURL.getLogin()).append("&Traditional=")
                .append(Traditional);
        return sb.toString();
    }
}
