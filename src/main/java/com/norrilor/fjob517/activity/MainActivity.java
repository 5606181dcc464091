/*
 * Home screen that links to the app's other screens and shows an auto-scrolling banner whose image
 * URLs come from the banner endpoint. onCreate only sets the layout and registers with ActManager.
 * The views, the banner list and the fetch are all set up in onResume, so they are rebuilt each
 * time the screen returns to the foreground. The person entry goes to PersonActivity or
 * LoginActivity depending on JobAplication.isLogin. The back key closes every activity registered
 * with ActManager, not just this one.
 */
package com.norrilor.fjob517.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norrilor.fjob517.activityhatch.HatchActivity;
import com.norrilor.fjob517.activitysearch.SearchActivity;
import com.norrilor.fjob517.activityspaceinfo.SpaceInfoActivity;
import com.norrilor.fjob517.activitywantjob.WantJobActivity;
import com.norrilor.fjob517.activitywantspace.WantSpaceActivity;
import com.norrilor.fjob517.app.ActManager;
import com.norrilor.fjob517.app.JobAplication;
import com.norrilor.fjob517.app.StaticURL;
import com.norrilor.fjob517.bean.LoginBean;
import com.norrilor.fjob517.httppost.HttpRequest;
import com.norrilor.fjob517.widgets.banner.AutoScrollViewPager;
import com.norrilor.fjob517.widgets.banner.CirclePageIndicator;
import com.norrilor.fjob517.widgets.banner.ImagePagerAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity implements View.OnClickListener {
    private TextView wantJob, spaceInfo, person, wantSpace, hatch,setting;
    private ImagePagerAdapter pageAdpter;
    private AutoScrollViewPager adv_image;
    private CirclePageIndicator adv_circlePageIndicator;
    private List<String> mAdvStrList;
    private EditText searcheEdit;
    private MainActivity context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Registering here is what lets finishAllActivity in onKeyDown close this screen together
        // with the other registered ones.
        ActManager.getAppManager().addActivity(this);

    }

    /**
     * Creates a new empty mAdvStrList and passes it to the adapter; initData later appends to this
     * same list and notifies pageAdpter. Because both steps run on each resume, banners from an
     * earlier visit are dropped rather than added twice.
     */
    private void initView() {
        mAdvStrList = new ArrayList<String>();
        searcheEdit = (EditText) findViewById(R.id.home_searche_edit);
        wantJob = (TextView) findViewById(R.id.home_wantjob_txt);
        spaceInfo = (TextView) findViewById(R.id.home_info_txt);
        person = (TextView) findViewById(R.id.home_person_txt);
        wantSpace = (TextView) findViewById(R.id.home_wantspace_txt);
        hatch = (TextView) findViewById(R.id.home_hatch_txt);
        setting = (TextView) findViewById(R.id.home_setting_txt);

        adv_image = (AutoScrollViewPager) findViewById(R.id.adv_image);
        adv_circlePageIndicator = (CirclePageIndicator) findViewById(R.id.adv_circlePageIndicator);
        pageAdpter = new ImagePagerAdapter(this, mAdvStrList,true);
        adv_image.setAdapter(pageAdpter);
        adv_image.setInterval(5000);
        adv_image.startAutoScroll();
        adv_image.setCycle(true);
        adv_circlePageIndicator.setViewPager(adv_image);
        wantJob.setOnClickListener(this);
        spaceInfo.setOnClickListener(this);
        person.setOnClickListener(this);
        wantSpace.setOnClickListener(this);
        hatch.setOnClickListener(this);
        setting.setOnClickListener(this);
        searcheEdit.setOnClickListener(this);
    }

    private void initData() {
        LinkedHashMap<String, String> postPairs = new LinkedHashMap<String, String>();
        // No form fields are sent, and isShowAnimation(false) turns off the builder's loading
        // animation for this request.
        HttpRequest request = new HttpRequest.Builder(this, StaticURL.getBannerUrl()).postPairs(postPairs).isShowAnimation(false).builder();
        request.addDataListener(new HttpRequest.GetDataListener() {

            @Override
            public void getData(String resultStr) {
                Gson gson = new Gson();
                try {
                    // Building a JSONObject first makes malformed text fail with JSONException,
                    // which is only logged and leaves the list empty. Gson then parses the
                    // object's re-serialized text into a LoginBean, and each banner's image URL is
                    // appended in order.
                    JSONObject jsonObj = new JSONObject(resultStr);
                    LoginBean loginBean = gson.fromJson(jsonObj.toString(), LoginBean.class);
                    for (int j = 0; j < loginBean.getBannerList().size(); j++) {
                        String imaUrl = loginBean.getBannerList().get(j)
                                .getImage();
                        mAdvStrList.add(imaUrl);
                    }
                    // The adapter is told the list changed so the pager picks up the appended
                    // URLs.
                    pageAdpter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.home_searche_edit:
            Intent intent7 = new Intent(this, SearchActivity.class);
            startActivity(intent7);
            break;
        // The want-job, space-info and want-space screens each receive the extra FLAG with value 1
        // from here.
        case R.id.home_wantjob_txt:
            Intent intent1 = new Intent(this, WantJobActivity.class);
            intent1.putExtra("FLAG","1");
            startActivity(intent1);
            break;
        case R.id.home_info_txt:
            Intent intent2 = new Intent(this, SpaceInfoActivity.class);
            intent2.putExtra("FLAG","1");
            startActivity(intent2);
            break;
        case R.id.home_person_txt:
            // LoginActivity sets isLogin after a login reply, so until then the person entry leads
            // to the login screen instead.
            if(JobAplication.isLogin){
                Intent intent3 = new Intent(this, PersonActivity.class);
                startActivity(intent3);
            }else {
                Intent intent3 = new Intent(this, LoginActivity.class);
                startActivity(intent3);
            }
            
            break;
        case R.id.home_wantspace_txt:
            Intent intent4 = new Intent(this, WantSpaceActivity.class);
            intent4.putExtra("FLAG","1");
            startActivity(intent4);
            break;
        case R.id.home_hatch_txt:
            Intent intent5 = new Intent(this, HatchActivity.class);
            startActivity(intent5);
            break;
        case R.id.home_setting_txt:
            Intent intent6 = new Intent(this, SystemSetActivity.class);
            startActivity(intent6);
            break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The event is consumed by returning true after all registered activities are closed, so
        // the default back handling does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ActManager.getAppManager().finishAllActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    
	/**
	 * onCreate does not call initView or initData, so this is where the screen is first wired up.
	 * Setting the layout again means each resume starts from fresh views.
	 */
	@Override
	protected void onResume() {
		super.onResume();
        setContentView(R.layout.activity_main);
        initView();
        initData();
	}

}
