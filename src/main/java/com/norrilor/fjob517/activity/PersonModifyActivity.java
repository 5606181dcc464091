/*
 * Loads the logged-in user's profile into an edit form, lets the user replace the avatar through
 * camera or gallery plus a crop step, and posts the edited fields back. initData hands a
 * LoadUserInfo to LoadDataAsync; its getUserInfo fetches and parses the profile, stores it in
 * items or an error text in mReturnMsg, and then signals handler, which fills the views or shows a
 * toast. A crop result stores the new image in tempFile, and saving sends that file with the form
 * fields. The server reply's picture path is returned to the calling activity as the "usrPic"
 * extra.
 */
package com.norrilor.fjob517.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.norrilor.fjob517.app.JobAplication;
import com.norrilor.fjob517.app.StaticURL;
import com.norrilor.fjob517.bean.LoginBean;
import com.norrilor.fjob517.httpget.JsonUtils;
import com.norrilor.fjob517.httppost.HttpRequest;
import com.norrilor.fjob517.httppost.LoadDataAsync;
import com.norrilor.fjob517.utils.PhotoPostDialog;
import com.norrilor.fjob517.utils.PhotoUtils;
import com.norrilor.fjob517.utils.UILRequestManager;
import com.norrilor.fjob517.widgets.CircleImage.CircleImageView;
import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

//个人修改
public class PersonModifyActivity extends Activity implements View.OnClickListener {
    private ImageView back;
    private EditText nickname, phone, school, workyear, edu;
    private Button save;
    /**
     * Server gender code, 1 for man and 0 for woman; it stays 1 if neither radio button is ever
     * checked.
     */
    private int gender = 1;
    private RadioButton ra_man, ra_woman;
    private RadioGroup radioGroup;
    private CircleImageView userPhotoPost;
    /**
     * Cropped avatar written in onActivityResult and sent as the "Picture" file on save; it stays
     * null until a crop succeeds.
     */
    private File tempFile;
    /**
     * Error text set by getUserInfo before it sends message 1, so handleMessage can read it when
     * it shows the toast.
     */
    private String mReturnMsg;
    private LoadDataAsync loadDataAsync;
    /**
     * Profile parsed by getUserInfo and read by handleMessage; it must be assigned before message
     * 0 is sent.
     */
    private LoginBean items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_modify);
        back = (ImageView) findViewById(R.id.back);
        userPhotoPost = (CircleImageView) findViewById(R.id.person_head_circleImageView);
        nickname = (EditText) findViewById(R.id.person_modify_username);
        phone = (EditText) findViewById(R.id.person_modify_phone);
        phone.setInputType(InputType.TYPE_CLASS_NUMBER);
        school = (EditText) findViewById(R.id.person_modify_school);
        workyear = (EditText) findViewById(R.id.person_modify_work);
        edu = (EditText) findViewById(R.id.person_modify_edu);
        save = (Button) findViewById(R.id.person_modify_save);
        ra_man = (RadioButton) findViewById(R.id.ra_man);
        ra_woman = (RadioButton) findViewById(R.id.ra_woman);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                int radioButtonId = radioGroup.getCheckedRadioButtonId();
                //根据选中的按钮设置性别
                switch (radioButtonId) {
                    case R.id.ra_man:
                        gender = 1;
                        break;
                    case R.id.ra_woman:
                        gender = 0;
                        break;
                }
            }
        });
        back.setOnClickListener(this);
        userPhotoPost.setOnClickListener(this);
        save.setOnClickListener(this);
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.person_head_circleImageView:
                new PhotoPostDialog(this);
                break;
            case R.id.person_modify_save:  //修改并保存
                String nicknameStr = nickname.getText().toString();
                String phoneStr = phone.getText().toString();
                String schoolStr = school.getText().toString();
                String workyearStr = workyear.getText().toString();
                String eduStr = edu.getText().toString();
                // Gender is read again from the radio buttons, so a value set while the form was
                // being filled is also picked up.
                if (ra_man.isChecked()) {
                    gender = 1;
                } else if (ra_woman.isChecked()) {
                    gender = 0;
                }
                // Checks run in form order and stop at the first empty field, so only one toast
                // appears and nothing is sent until all five fields have text.
                if (TextUtils.isEmpty(nicknameStr)) {
                    Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(phoneStr)) {
                    Toast.makeText(this, "请输入电话号码", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(schoolStr)) {
                    Toast.makeText(this, "请输入毕业院校", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(workyearStr)) {
                    Toast.makeText(this, "请输入工作年限", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(eduStr)) {
                    Toast.makeText(this, "请输入学历", Toast.LENGTH_SHORT).show();
                } else {
                    modifyInfo(nicknameStr, gender, phoneStr, schoolStr, workyearStr, eduStr);
                }
                break;
        }
    }

    /**
     * Sends the user id and token from JobAplication together with the edited fields, each value
     * as a string; for example gender 0 is posted as "0".
     */
    private void modifyInfo(String nicknameStr, int gender, String phoneStr, String schoolStr, String workyearStr, String eduStr) {
        HashMap<String, String> postValue = new HashMap<>();
        postValue.put("SysNo", JobAplication.mId);
        postValue.put("token", JobAplication.mToken);
        postValue.put("NickName", nicknameStr);
        postValue.put("Gender", String.valueOf(gender));

        postValue.put("Mobile", phoneStr);
        postValue.put("School", schoolStr);
        postValue.put("WorkYear", workyearStr);
        postValue.put("Education", eduStr);
        // Form values and the cropped file go out in one request, with the file under the key
        // "Picture".
        HttpRequest request = new HttpRequest.Builder(PersonModifyActivity.this, getUpdateUserInfoUrl(JobAplication.mTraditional))
                .postValue(postValue)
                .fileKey("Picture")
                .fileName(tempFile)
                .builder();
        request.addDataListener(new HttpRequest.GetDataListener() {
            @Override
            public void getData(String resultStr) {
                Gson gson = new Gson();
                LoginBean fromJson = gson.fromJson(resultStr, LoginBean.class);
                // The returned picture path is prefixed with StaticURL.URL, so a path "/p.jpg"
                // becomes StaticURL.URL + "/p.jpg".
                String usrPic = StaticURL.URL + fromJson.getUserPic();
                Intent intent = getIntent();
                intent.putExtra("usrPic", usrPic);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Adds the current script flag ("0" simplified, "1" traditional) to the update URL, for
     * example base + "&Traditional=1".
     */
    public static String getUpdateUserInfoUrl(String Traditional) {
        StringBuilder sb = new StringBuilder();
        sb.append(StaticURL.getUpdateUserInfo())
                .append("&Traditional=").append(Traditional);
        return sb.toString();
    }

    //获取数据
    private void initData() {
        // The loader is built with isLoadMore true and isRefresh false, so postExecute skips its
        // refresh branch.
        loadDataAsync = new LoadDataAsync(this);
        loadDataAsync.setLoadData(new LoadUserInfo(true, false));
        loadDataAsync.execute();
    }

    /**
     * A no-argument Handler binds to the looper of the thread that creates it. This field is set
     * while the activity is constructed on the main thread, so handleMessage can touch views.
     * Message 0 fills the form from items; message 1 shows mReturnMsg.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    //显示头像
                    UILRequestManager.displayImage(items.getUserPic(), (CircleImageView) findViewById(R.id.person_head_circleImageView));
                     nickname.setText(items.getNickName());
                    // A code of "1" checks the man button and "0" checks the woman button.
                    // Checking a button fires the group listener, which keeps gender in step. Any
                    // other code leaves the group as it is.
                    if (items.getUserGender().equals("1")) {
                        ra_man.setChecked(true);
                    } else if (items.getUserGender().equals("0")) {
                        ra_woman.setChecked(true);
                    }
                    phone.setText(items.getUserTel());
                    school.setText(items.getUserSchool());
                    // String.valueOf lets the work-year value be shown whatever type the bean
                    // returns.
                    workyear.setText(String.valueOf(items.getUserWorkYear()));
                    edu.setText(items.getUserEdu());
                    break;
                case 1:
                    Toast.makeText(PersonModifyActivity.this, mReturnMsg, Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };

    private class LoadUserInfo implements LoadDataAsync.LoadDataListener {
        private boolean isLoadMore, isRefresh;

        public LoadUserInfo(boolean isLoadMore, boolean isRefresh) {
            this.isLoadMore = isLoadMore;
            this.isRefresh = isRefresh;
        }

        /**
         * Fetches the profile for the given id and token and reports the outcome only through
         * handler. It returns items, which keeps its previous value if this call fails.
         */
        public LoginBean getUserInfo(String sysNo, String token, String Traditional) {
            String response = JsonUtils.getJSONbyHttp(getUserInfoUrl(sysNo, token, Traditional));
            Gson gson = new Gson();
            try {
                JSONObject jsonObject = new JSONObject(response);

                // A ReturnCode of "100" means success. In that case ReturnMsg holds the user
                // object as a JSON string, which is parsed a second time into LoginBean.
                if (jsonObject.getString("ReturnCode").equals("100")) {
                    String ReturnMsg = jsonObject.getString("ReturnMsg");
                    items = gson.fromJson(ReturnMsg, LoginBean.class);
                    // The fresh profile is also stored app-wide through JobAplication.
                    JobAplication.setLoginBean(items);
                    Message msg = new Message();
                    msg.what = 0;
                    handler.sendMessage(msg);
                } else {
                    // On any other code, ReturnMsg is the server's error text and is shown as a
                    // toast.
                    mReturnMsg = jsonObject.getString("ReturnMsg");
                    handler.sendEmptyMessage(1);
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
        public void preExecute() {
        }

        @Override
        public String doInBackground() {
            // Uses the session id, token and script flag held in JobAplication, which
            // WelcomeActivity sets at login.
            getUserInfo(JobAplication.mId, JobAplication.mToken, JobAplication.mTraditional);
            return null;
        }

        @Override
        public void postExecute() {
            if (isRefresh) {
                if (items != null) {
                    items.equals("");
                }
            }
        }
    }

    /**
     * Builds the profile query. For example, id "12", token "t" and flag "0" give base +
     * "&SysNo=12&token=t&Traditional=0".
     */
    public static String getUserInfoUrl(String id, String token, String Traditional) {
        StringBuilder sb = new StringBuilder();
        sb.append(StaticURL.getUserInfo())
                .append("&SysNo=").append(id)
                .append("&token=").append(token)
                .append("&Traditional=").append(Traditional);

        return sb.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, so a cancelled camera, gallery or crop step leaves
        // tempFile and the shown avatar unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PhotoPostDialog.REQUEST_CAMERA:
                    // Request code 3 matches the case below that takes the cropped image.
                    PhotoUtils.onCameraActivityForResult(this, 3);
                    break;
                case PhotoPostDialog.REQUEST_GALLERY:
                    if (data != null) {
                        PhotoUtils.onGalleryActivityForResult(data, this, 3);
                    }
                    break;
                case 3:  //裁剪后
                    try {
                        // The cropped bitmap arrives in the "data" extra. It replaces the earlier
                        // temp file and the shown avatar. If any step throws, the error is only
                        // printed and tempFile keeps its previous value.
                        Bitmap bitmap = data.getParcelableExtra("data");
                        PhotoUtils.deleteImage();  //删除原文件
                        tempFile = PhotoUtils.getImageFile(bitmap, "temp_photo.jpg");
                        userPhotoPost.setImageBitmap(bitmap);  //把裁剪后的图显示出来
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }
}
