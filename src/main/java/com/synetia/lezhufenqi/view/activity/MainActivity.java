/*
 * Home screen that lists main-page goods categories in a vertical RecyclerView and routes header
 * taps to the category, search and account screens. onCreate builds the views first. initData then
 * creates four header ImageViews and requests goods data, and the first response with non-null
 * categories builds MainUiAdapter from those images and categories. The activity also registers
 * with XG push and starts its service. Back must be pressed twice within two seconds to leave,
 * which brings up the home screen and ends the process.
 */
package com.synetia.lezhufenqi.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.service.XGPushService;
import com.synetia.lezhufenqi.BaseApplication;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.bean.Categories;
import com.synetia.lezhufenqi.bean.MainGoodsBean;
import com.synetia.lezhufenqi.config.AppContants;
import com.synetia.lezhufenqi.helper.SharePreferencesHelper;
import com.synetia.lezhufenqi.http.LzfqApi;
import com.synetia.lezhufenqi.utils.ActivityUtils;
import com.synetia.lezhufenqi.utils.LogUtils;
import com.synetia.lezhufenqi.utils.LoggUtils;
import com.synetia.lezhufenqi.utils.ToastUtils;
import com.synetia.lezhufenqi.view.adapter.MainUiAdapter;
import com.synetia.lezhufenqi.view.base.BaseActivity;
import com.synetia.lezhufenqi.view.fragment.CategoryFragment;
import com.synetia.lezhufenqi.view.fragment.LoginFragment;
import com.synetia.lezhufenqi.view.fragment.MyAccountFragment;
import com.synetia.lezhufenqi.view.fragment.SearchFragment;

import java.util.ArrayList;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "MainActivity";
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private ArrayList<ImageView> mDatas;
    private MainUiAdapter mainUiAdapter;
    private ArrayList<Categories> mCategories;
    /**
     * Four entries, all the same drawable; the array length sets how many header images are built
     * and how many goods requests initData sends.
     */
    private int[] iconRes = new int[]{R.drawable.home_title, R.drawable.home_title, R.drawable.home_title, R.drawable.home_title};
    /**
     * Time of the last back press that showed the exit toast; 0 means none yet.
     */
    private long mCurrentBackPressedTime = 0;
    private static final int BACK_PRESSED_INTERVAL = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must run first, because it sets the content view and mRecyclerView, which the
        // response callback hands the adapter to.
        init();
        initData();
        
        Context context = getApplicationContext();
        XGPushManager.registerPush(context);
        Intent service = new Intent(context, XGPushService.class);
        context.startService(service);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent); //must store the new intent unless getIntent() will return the old one
    }

    private void init() {
        //禁止默认壁纸
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.activity_mainui);
        findViewById(R.id.ll_header_view);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_main);
        // Tells RecyclerView its own size does not depend on adapter contents, so item changes
        // need not trigger a relayout of the view itself.
        mRecyclerView.setHasFixedSize(true);
        findViewById(R.id.iv_to_category).setOnClickListener(this);
        findViewById(R.id.iv_user).setOnClickListener(this);
        findViewById(R.id.ll_search).setOnClickListener(this);

        mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
    }


    protected void initData() {
        mDatas = new ArrayList<>();
        for (int i = 0; i < iconRes.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(iconRes[i]);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            mDatas.add(imageView);

            // The request sits inside the loop, so one getMainGoodsData call goes out per icon,
            // four in all, each with the current time as its first argument.
            LzfqApi.getInstance(this).getMainGoodsData(String.valueOf(System.currentTimeMillis()), MainGoodsBean.class, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    LoggUtils.e(TAG, error);
                }
            }, new Response.Listener<MainGoodsBean>() {
                @Override
                public void onResponse(MainGoodsBean response) {
                    // Each of the four responses overwrites mCategories.
                    mCategories = response.getData().getCategories();
                    if (mCategories != null && !mCategories.isEmpty()) {
                        LogUtils.d("mcategories", mCategories.get(0).getName());
                    }
                    // Only the first response with non-null categories builds the adapter, and
                    // later responses reuse it. If categories are null and no adapter exists yet,
                    // setAdapter below receives null.
                    if (mainUiAdapter == null) {
                        if (mCategories != null) {
                            mainUiAdapter = new MainUiAdapter(MainActivity.this, mDatas, mCategories);
                        }
                    }
                    mRecyclerView.setAdapter(mainUiAdapter);
                    // Shown once per response, so up to four times per launch.
                    ToastUtils.openToast(BaseApplication.getApplication(), "获取到数据");
                }
            });
        }


    }

    @Override
    public void onBackPressed() {

        // A first press at t=10000 ms is more than 2000 ms after 0, so it records the time and
        // shows the exit toast. A second press at t=11500 is only 1500 ms later and takes the exit
        // branch, while any press after more than 2000 ms starts the cycle again.
        if (System.currentTimeMillis() - mCurrentBackPressedTime > BACK_PRESSED_INTERVAL) {
            mCurrentBackPressedTime = System.currentTimeMillis();
            ToastUtils.openToast(MainActivity.this, R.string.exit_message);
        } else {
            // 返回桌面并退出应用
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            home.addCategory(Intent.CATEGORY_HOME);
            // Starting the home activity before finishing puts the launcher in front.
            // System.exit(0) then ends the whole process, not just this activity.
            startActivity(home);
            finish();
            System.exit(0);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_to_category:
                ActivityUtils.startFragment(this, CategoryFragment.class.getName(), null);
                break;
            case R.id.ll_search:
                ActivityUtils.startFragment(this, SearchFragment.class.getName(), null);
                break;
            case R.id.iv_user:
                ToastUtils.openToast(BaseApplication.getApplication(), "跳转到我的账户");
                LogUtils.d("账户被点击了");
                // Defaults to false, so a missing flag counts as logged out and LoginFragment
                // opens.
                boolean mIsLogin = SharePreferencesHelper.getBoolean(this, AppContants.KEY_IS_LOGIN, false);
                if(mIsLogin){
                    ActivityUtils.startFragment(this, MyAccountFragment.class.getName(), null);
                }else {
                    ActivityUtils.startFragment(this, LoginFragment.class.getName(), null);
                }
                break;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
