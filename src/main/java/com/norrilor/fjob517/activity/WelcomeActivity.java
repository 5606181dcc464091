/*
 * Splash screen that restores saved settings and the session, then moves on to the main screen
 * after 3000 ms. It applies the stored script choice to the locale and to
 * JobAplication.mTraditional first, because the auto-login URL reads that flag. If saved
 * credentials exist, it posts them to the login endpoint and, on reply, stores the login state, id
 * and token in JobAplication. The move to MainActivity is on a fixed timer and does not wait for
 * the login reply.
 */
package com.norrilor.fjob517.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.norrilor.fjob517.app.JobAplication;
import com.norrilor.fjob517.app.StaticURL;
import com.norrilor.fjob517.bean.LoginBean;
import com.norrilor.fjob517.httppost.HttpRequest;
import com.norrilor.fjob517.utils.SettingUtils;
import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Locale;

//欢迎界面
public class WelcomeActivity extends Activity {
    private boolean isTraditional;
    private String mTraditional;
    private String username="", password="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        //自动登录
        username = SettingUtils.getString(WelcomeActivity.this, "username");
        password = SettingUtils.getString(WelcomeActivity.this, "password");

        //获取原来的值
        isTraditional = SettingUtils.get(this, "toggle_isChecked");
        Log.e("welcomeisTraditional==",""+isTraditional);
        //设置简体或繁体
        if (!TextUtils.isEmpty(""+isTraditional)) {
            initJtoF();
        }
        //自动登录
        if (!TextUtils.isEmpty(username)||!TextUtils.isEmpty(password)) {
            loginService(username,password);
        }
        // After the delay it starts MainActivity and finishes itself, so the splash screen does
        // not stay on the back stack.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        }, 3000);

    }

    /**
     * Maps the saved flag to the locale and the server code: true gives TRADITIONAL_CHINESE and
     * "1", false gives SIMPLIFIED_CHINESE and "0".
     */
    private void initJtoF() {
        Resources resources = getResources();// 获得res资源对象
        Configuration config = resources.getConfiguration();// 获得设置对象
        DisplayMetrics dm = resources.getDisplayMetrics();// 获得屏幕参数：主要是分辨率，像素等。
        if (isTraditional) {
            config.locale = Locale.TRADITIONAL_CHINESE; // 繁体中文
            mTraditional = "1";
        } else {
            config.locale = Locale.SIMPLIFIED_CHINESE; // 简体中文
            mTraditional = "0";
        }
        // Requests built after this point, such as the login below, carry this flag.
        JobAplication.mTraditional = mTraditional;
        resources.updateConfiguration(config, dm);
    }

    private void loginService(String username, String password) {
        LinkedHashMap<String, String> postPairs = new LinkedHashMap<>();
        postPairs.put("UserName", username);
        postPairs.put("PassWord", password);
        HttpRequest request = new HttpRequest.Builder(this, getLoginUrl(JobAplication.mTraditional)).postPairs(postPairs).isShowAnimation(false).builder();
        request.addDataListener(new HttpRequest.GetDataListener() {
            @Override
            public void getData(String resultStr) {
                Gson gson = new Gson();
                // The reply is parsed as LoginBean. Its SysNo and token become the session id and
                // token that later profile requests send.
                LoginBean loginBean = gson.fromJson(resultStr, LoginBean.class);
                JobAplication.isLogin=true;
                String id = loginBean.getSysNo();
                String token = loginBean.getToken();
                JobAplication.mId = id;
                JobAplication.mToken = token;
            }
        });
    }
    /**
     * Adds the script flag to the login URL, for example base + "&Traditional=1".
     */
    public static String getLoginUrl(String Traditional) {
        StringBuilder sb = new StringBuilder();
        sb.append(StaticURL.getLogin())
                .append("&Traditional=").append(Traditional);
        return sb.toString();
    }
}
