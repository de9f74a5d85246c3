/*
 * Hosts one fragment at a time in R.id.container and draws its own top bar, which holds a title, a
 * left back button and a right button that fragments can configure. The fragment class comes from
 * the intent's "clazz" extra, and its arguments come from the optional "args" bundle. That bundle
 * also carries the title and the cache and animation flags. Both onCreate and onNewIntent pass the
 * intent to handleIntent, so a reused instance pushes the newly requested fragment. Back presses
 * from the left button or the system both go through onBackPressed, which the public forbiddenBack
 * flag can block.
 */
package com.synetia.lezhufenqi.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.view.base.BaseActivity;

/**
 * 承载Fragment的Activity，负责显示顶部导航等与Fragment无关的内容
 */
public class SubActivity extends BaseActivity implements View.OnClickListener, BaseActivity.IActivityIntentHandler {

    /**
     * Looked up in onCreate before handleIntent runs, so a fragment pushed there can already call
     * setRightButton, showRightButton or hideRightButton.
     */
    private TextView mBtnRight;
    /** 为true时屏蔽返回操作 */
    public boolean forbiddenBack = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or those lookups return null.
        setContentView(R.layout.activity_sub_layout);
        //去掉窗口背景
        getWindow().setBackgroundDrawable(null);
        // The top bar starts hidden and stays hidden until something calls showNavigation(true);
        // setting a title does not show it.
        showNavigation(false);
        findViewById(R.id.btn_left).setOnClickListener(this);
        mBtnRight = (TextView)findViewById(R.id.btn_right);
        // Runs after the views are found, because setNavigationTitle writes into tv_title.
        handleIntent(getIntent());
        setUnderSubActivity(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        setUnderSubActivity(false);
    }

    public static boolean isUnderSubActivity() {
        return false;
    }

    public static void setUnderSubActivity(boolean under) {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    public void handleIntent(Intent intent) {
        // Stores the incoming intent so a later getIntent() returns it rather than the intent that
        // first started the activity.
        setIntent(intent);
        try {
            String className = intent.getStringExtra("clazz");
            // An unknown class name throws ClassNotFoundException, which the catch below swallows,
            // so nothing is pushed and no title is set.
            Class clazz = Class.forName(className);
            Bundle args = intent.getBundleExtra("args");
            String title = null;
            // Without an args bundle, the title stays null and both cache and animation stay off.
            boolean useCache = false;
            boolean useAnim = false;
            if (args != null) {
                title = args.getString(BUNDLE_TITLE);
                // A "cache" or "anim" key missing from the bundle reads as false.
                useCache = args.getBoolean("cache");
                useAnim = args.getBoolean("anim");
            }
            if (!TextUtils.isEmpty(title)) {
                setNavigationTitle(title);
            }
            // An animated push happens only when anim is true and the container already holds a
            // fragment. For example, the first push into an empty container is never animated,
            // even with anim true.
            if (!useAnim) {
                pushFragment(clazz, args, R.id.container, useCache, false);

            } else {
                //容器中已有fragment时才使用动画
                if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
                    pushFragment(clazz, args, R.id.container, useCache, false);
                } else {
                    pushFragment(clazz, args, R.id.container, useCache, true);
                }
            }
        } catch (ClassNotFoundException e) {

        }
    }

    @Override
    public void setNavigationTitle(String title) {
        ((TextView)findViewById(R.id.tv_title)).setText(title);
    }

    @Override
    public void showNavigation(boolean isShow) {
        super.showNavigation(isShow);
        if (isShow) {
            // GONE also removes the bar's space from the layout, whereas INVISIBLE would keep it.
            findViewById(R.id.top_nav).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.top_nav).setVisibility(View.GONE);
        }
    }

    @Override
    public void setRightButton(int resId, View.OnClickListener listener) {
        // resId is applied as the button's background drawable, not as its text.
        mBtnRight.setBackgroundResource(resId);
        mBtnRight.setOnClickListener(listener);
    }

    @Override
    public void showRightButton() {
        mBtnRight.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideRightButton() {
        mBtnRight.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Only btn_left is handled here; the right button gets its own listener from
        // setRightButton.
        switch (v.getId()) {
            case R.id.btn_left:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // While forbiddenBack is true, the press is simply dropped. This covers both the system
        // back key and the top bar's left button.
        if (!forbiddenBack) {
            super.onBackPressed();
        }
    }
}
