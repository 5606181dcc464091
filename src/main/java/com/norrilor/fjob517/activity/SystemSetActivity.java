/*
 * Settings screen that shows the cache size and can clear it. It switches the app between
 * simplified and traditional Chinese, opens feedback for logged-in users, and logs out. The
 * toggle's checked state is saved under "toggle_isChecked", the same key WelcomeActivity reads at
 * startup. The click handler sets the locale, applies it and JobAplication.mTraditional, then
 * inflates the layout again and reruns init.
 */
package com.norrilor.fjob517.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.norrilor.fjob517.app.ActManager;
import com.norrilor.fjob517.app.JobAplication;
import com.norrilor.fjob517.utils.DataCleanManager;
import com.norrilor.fjob517.utils.SettingUtils;

import java.util.Locale;

//设置
public class SystemSetActivity extends Activity implements View.OnClickListener {
    private ImageView back;
    private RelativeLayout feedback, clear;
    private ToggleButton convert;
    private TextView clear_cache;
    private Button logout;
    /**
     * The stored toggle value as read by the latest initToggle; the click handler uses it to pick
     * the other script.
     */
    private boolean isTraditional;
    private String mTraditional;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_set);
        ActManager.getAppManager().addActivity(this);
        init();
    }

    /**
     * Finds the views and binds the listeners. It can safely run again after setContentView,
     * because it fetches every view anew from the new layout.
     */
    private void init() {
        back = (ImageView) findViewById(R.id.back);
        feedback = (RelativeLayout) findViewById(R.id.sys_feedback);
        clear = (RelativeLayout) findViewById(R.id.sys_clear);
        clear_cache = (TextView) findViewById(R.id.clear_cache);
        clear_cache.setText("缓存(" + DataCleanManager.getTotalCacheSize(this) + ")");
        convert = (ToggleButton) findViewById(R.id.toggle_btn);
        logout = (Button) findViewById(R.id.sys_logout);
        back.setOnClickListener(this);
        feedback.setOnClickListener(this);
        clear.setOnClickListener(this);
        logout.setOnClickListener(this);
        //判断是否登录，来设置退出登录按钮是否显示
        if (JobAplication.isLogin) {
            logout.setVisibility(View.VISIBLE);
        } else {
            logout.setVisibility(View.INVISIBLE);
        }
        initToggle();
    }

    private void initToggle() {
        //获取原来的值
        isTraditional = (boolean) SettingUtils.get(this, "toggle_isChecked", false);
        convert.setChecked(isTraditional);
        convert.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                convert.setChecked(b);
                // Each change is saved at once, so WelcomeActivity applies the same script on the
                // next launch.
                SettingUtils.set(SystemSetActivity.this, "toggle_isChecked", b);
                Log.e("isTraditional==", "" + b);
            }
        });
        convert.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.toggle_btn:  //繁体转换
                Resources resources = getResources();// 获得res资源对象
                Configuration config = resources.getConfiguration();// 获得设置对象
                DisplayMetrics dm = resources.getDisplayMetrics();// 获得屏幕参数：主要是分辨率，像素等。
                // isTraditional still holds the value read before this click, so a stored false
                // switches to traditional with "1", and a stored true switches back to simplified
                // with "0".
                if (isTraditional) {
                    config.locale = Locale.SIMPLIFIED_CHINESE; // 简体中文
                    mTraditional = "0";
                } else {
                    config.locale = Locale.TRADITIONAL_CHINESE; // 繁体中文
                    mTraditional = "1";
                }
                //全局切换简体/繁体
                JobAplication.mTraditional = mTraditional;
                resources.updateConfiguration(config, dm);
                // Inflating the layout again after updateConfiguration reloads its strings in the
                // new locale. init then rebinds the new views and rereads the toggle flag.
                setContentView(R.layout.activity_system_set);
                init();
                Toast.makeText(this, "设置成功", Toast.LENGTH_SHORT).show();
                break;
            case R.id.sys_feedback:
                if (JobAplication.isLogin) {
                    Intent intent = new Intent(this, FeedbackActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(this, "请您先登录", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.sys_clear:  //清空缓存
                // The size label is computed again after clearing, so it shows what is left.
                DataCleanManager.clearAllCache(this);
                clear_cache.setText("缓存(" + DataCleanManager.getTotalCacheSize(this) + ")");
                break;
            case R.id.sys_logout:   //退出登录
                // Clearing the bean and the login flag makes feedback and the logout button treat
                // the user as logged out.
                JobAplication.loginBean = null;
                JobAplication.isLogin = false;
                //忘掉保存的帐号，下次启动不再自动登录
                SettingUtils.putString(this, "username", "");
                SettingUtils.putString(this, "password", "");
                Toast.makeText(this, "退出登录成功", Toast.LENGTH_SHORT).show();
                // Goes to MainActivity without finishing this screen.
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                break;
        }
    }
}
