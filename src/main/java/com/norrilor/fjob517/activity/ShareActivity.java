/*
 * Shows a share picture fetched from the server. onCreate wires the back button, keeps the image
 * view, then builds a POST with no parameters to the share-image address. The response JSON is
 * parsed as a LoginBean, and its share image URL is loaded into that view.
 */
package com.norrilor.fjob517.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.norrilor.fjob517.app.StaticURL;
import com.norrilor.fjob517.bean.LoginBean;
import com.norrilor.fjob517.httppost.HttpRequest;
import com.norrilor.fjob517.utils.UILRequestManager;
import com.google.gson.Gson;

import java.util.LinkedHashMap;

//分享
public class ShareActivity extends Activity implements View.OnClickListener {
    /**
     * Filled asynchronously by the request listener once the response arrives; it is assigned in
     * onCreate before initData runs, so the listener finds it set.
     */
    private ImageView shareImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        findViewById(R.id.back).setOnClickListener(this);
        shareImg = (ImageView) findViewById(R.id.share_img);
        initData();
    }

    private void initData() {
        LinkedHashMap<String, String> postPairs = new LinkedHashMap<String, String>();
        // The map is empty, so the request carries no form fields and only the address decides
        // what the server returns.
        HttpRequest request = new HttpRequest.Builder(this, StaticURL.getShareImage()).postPairs(postPairs).builder();
        request.addDataListener(new HttpRequest.GetDataListener() {
            @Override
            public void getData(String resultStr) {
                // The share response is read with LoginBean's shape, and only its share image
                // field is used.
                LoginBean loginBean = new Gson().fromJson(resultStr, LoginBean.class);
                UILRequestManager.displayImage(loginBean.getShareImage(), shareImg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back:
            finish();
            break;
        }
    }
}
