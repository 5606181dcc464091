/*
 * Shows the logged-in user's profile and links to editing, settings, sharing and the user's
 * applications. On every resume it rebuilds the views and starts a LoadDataAsync whose
 * LoadUserInfo listener fetches the profile using the id, token and Traditional value from
 * JobAplication. The fetch writes its result into the fields items and mReturnMsg, then posts a
 * message to handler. Message 0 fills in the name and avatar; message 1 shows mReturnMsg as a
 * toast. A reply with any code other than 100 also closes this screen and opens LoginActivity.
 */
package com.norrilor.fjob517.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrilor.fjob517.activitymyaply.MyAplyActivity;
import com.norrilor.fjob517.app.ActManager;
import com.norrilor.fjob517.app.JobAplication;
import com.norrilor.fjob517.app.StaticURL;
import com.norrilor.fjob517.bean.LoginBean;
import com.norrilor.fjob517.httpget.JsonUtils;
import com.norrilor.fjob517.httppost.LoadDataAsync;
import com.norrilor.fjob517.utils.UILRequestManager;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonActivity extends Activity implements View.OnClickListener {
    private RelativeLayout personModify;
    private RelativeLayout personSetting;
    private LoadDataAsync loadDataAsync;
    private ImageView back,head;
    private  LoginBean items;
    private  TextView username;
    private  String usrPic;
    private String  mReturnMsg;
    

    /**
     * The handler is created while the activity is constructed, so it delivers on the main
     * thread's looper. The profile fetch changes the screen only by sending messages here.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case 0:
                // The nickname is shown when set; an empty or null nickname falls back to the
                // account name.
                if(TextUtils.isEmpty(items.getNickName())){
                    username.setText(items.getUserName());
                }else {
                    username.setText(items.getNickName());
                }
                UILRequestManager.displayImage(items.getUserPic(),(ImageView)findViewById(R.id.person_head_circleImageView));
                break;
            case 1:
                Toast.makeText(PersonActivity.this, mReturnMsg, Toast.LENGTH_LONG).show();
                
                break;
            }
        };
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person);
        ActManager.getAppManager().addActivity(this);
        init();
    }

    private void init() {
        personModify = (RelativeLayout) findViewById(R.id.person_modify);
        personSetting = (RelativeLayout) findViewById(R.id.person_setting);
        back = (ImageView) findViewById(R.id.back);
        head=(ImageView)findViewById(R.id.person_head_circleImageView);
        username=(TextView)findViewById(R.id.person_username);
        personModify.setOnClickListener(this);
        personSetting.setOnClickListener(this);
        findViewById(R.id.person_share).setOnClickListener(this);
        findViewById(R.id.person_aply).setOnClickListener(this);
        back.setOnClickListener(this);
    }

    /**
     * A new LoadDataAsync is created on each call, since initData runs on every resume.
     */
    private void initData() {
        loadDataAsync = new LoadDataAsync(PersonActivity.this);
        loadDataAsync.setLoadData(new LoadUserInfo(true, false));
        loadDataAsync.execute();
    }

    private class LoadUserInfo implements LoadDataAsync.LoadDataListener {
        private boolean isLoadMore;
        private boolean isRefresh;

        public LoadUserInfo(boolean isLoadMore, boolean isRefresh) {
            this.isLoadMore = isLoadMore;
            this.isRefresh = isRefresh;
        }

        /**
         * Returns items, which keeps its earlier value when this call does not succeed, so the
         * result may be an older profile or null.
         */
        public LoginBean getUserInfo(String sysNo, String token, String Traditional) {
            String response = JsonUtils
                    .getJSONbyHttp(getUserInfoUrl(sysNo, token, Traditional));
            Gson gson = new Gson();
            try {
                JSONObject jsonObject = new JSONObject(response);
                // On code 100 the ReturnMsg field is itself JSON text and is parsed into a
                // LoginBean. The bean is stored in items and in JobAplication before message 0 is
                // sent, so the handler can read it.
                if (jsonObject.getString("ReturnCode").equals("100")) {
                    String ReturnMsg = jsonObject.getString("ReturnMsg");
                    items = gson.fromJson(ReturnMsg, LoginBean.class);
                    JobAplication.setLoginBean(items);
                    Message msg=new Message();
                    msg.what=0;
                    
                    handler.sendMessage(msg);
                }else {
                    // Any other code shows the server's text, closes this screen and opens
                    // LoginActivity so the user can sign in again.
                    mReturnMsg = jsonObject.getString("ReturnMsg");
                    Message msg=new Message();
                    msg.what=1;
                    handler.sendMessage(msg);
                    finish();
                    Intent intent=new Intent(PersonActivity.this,LoginActivity.class);
                    startActivity(intent);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                //没有取到(空的)或不是JSON的回应
                mReturnMsg = TextUtils.isEmpty(response) ? "亲，网络不给力，请查看网络" : "服务器异常";
                handler.sendEmptyMessage(1);
            }
            return items;
        }

        @Override
        public String doInBackground() {
            // The returned bean is not used here; results reach the screen only through handler.
            getUserInfo(JobAplication.mId, JobAplication.mToken, JobAplication.mTraditional);

            return null;
        }

        @Override
        public void preExecute() {

        }

        @Override
        public void postExecute() {
            if (isRefresh) {
                if (items != null && !items.equals("")) {
                }
            }
        }
    }

    /**
     * For base B, id I, token K and value T the URL is B&SysNo=I&token=K&Traditional=T. Each value
     * is appended as is, with no encoding.
     */
    public static String getUserInfoUrl(String id, String token, String Traditional) {
        StringBuilder sb = new StringBuilder();
        sb.append(StaticURL.getUserInfo()).append("&SysNo=").append(id)
                .append("&token=").append(token).append("&Traditional=")
                .append(Traditional);
        return sb.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result for request code 1221 is handled, which is the code used to start
        // PersonModifyActivity. A null usrPic extra leaves the current avatar in place.
        if(resultCode==RESULT_OK&&requestCode==1221){
            usrPic=data.getExtras().getString("usrPic");
            if(usrPic!=null){
                UILRequestManager.displayImage(usrPic, head);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back:
            finish();
            break;
        case R.id.person_modify:
            Intent intent1 = new Intent(this, PersonModifyActivity.class);
            startActivityForResult(intent1, 1221);
            break;

        case R.id.person_setting:
            Intent intent2 = new Intent(this, SystemSetActivity.class);
            startActivity(intent2);
            break;
            
        case R.id.person_share:
            Intent intent3 = new Intent(this, ShareActivity.class);
            startActivity(intent3);
                
            break;
            
        case R.id.person_aply:
            Intent intent4 = new Intent(this, MyAplyActivity.class);
            startActivity(intent4);
            
            break;
        }
    }

    /**
     * Rebuilding the layout and reloading on each resume means the profile is fetched again after
     * returning from any child screen. On first show, init has also already run in onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setContentView(R.layout.activity_person);
        init();
        initData();


    }
}
