/*
 * Base activity that swaps fragments into a container and lets fragments drive the header through
 * TopNavigationListener. pushFragment gets fragments from a BaseFactory and records replacements
 * on the back stack. onBackPressed pops that stack one step at a time and finishes the activity
 * when the stack is empty. The header methods find their views by id and do nothing when the
 * current layout lacks them, so layouts without a header still accept the calls.
 */
package com.synetia.lezhufenqi.view.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.factory.BaseFactory;
import com.synetia.lezhufenqi.listener.TopNavigationListener;

/**
 * Activity基类：承载Fragment，并提供顶部导航（header_nav）的操作
 */
public class BaseActivity extends FragmentActivity implements TopNavigationListener {

    /**
     * 自行处理打开Fragment的Intent的Activity
     */
    public interface IActivityIntentHandler {
        /**
         * Receives the Intent for the activity to handle itself.
         */
        void handleIntent(Intent intent);
    }

    /**
     * Belongs to this activity instance and is created with it.
     */
    private BaseFactory mFragmentFactory = new BaseFactory();

    public BaseFactory getFragmentFactory() {
        return mFragmentFactory;
    }

    /**
     * Shows clazz in containerId; a fragment that replaces another goes on the back stack.
     */
    public Fragment pushFragment(Class clazz, Bundle args, int containerId, boolean useCache, boolean anim) {
        // A null from the factory ends the call before any transaction starts, so callers must
        // handle a null return.
        Fragment fragment = (Fragment) mFragmentFactory.getObject(clazz, useCache);
        if (fragment == null) {
            return null;
        }
        if (args != null) {
            fragment.setArguments(args);
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (anim) {
            ft.setCustomAnimations(R.anim.open_slide_in, R.anim.open_slide_out);
        }
        // The first fragment in an empty container is not put on the back stack, so back from it
        // finishes the activity instead of leaving an empty container.
        if (fm.findFragmentById(containerId) != null) {
            // The entry is named after the fragment class.
            ft.addToBackStack(clazz.getName());
        }
        ft.replace(containerId, fragment);
        // Commits even after the state is saved, but that change is lost if the activity is later
        // restored.
        ft.commitAllowingStateLoss();
        return fragment;
    }

    /**
     * 返回上一个Fragment，只剩第一个时关闭页面
     */
    @Override
    public void onBackPressed() {
        // Not popBackStackImmediate: fragments also go back from their own lifecycle callbacks,
        // while a transaction runs.
        FragmentManager fm = getSupportFragmentManager();
        // With two pushes into a filled container, the first back press and then the second pop an
        // entry each, and the third finishes the activity.
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else {
            finish();
        }
    }

    /**
     * Unchecked cast to the type the caller assigns; a wrong type throws ClassCastException at
     * that call.
     */
    private <T extends View> T header(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void showNavigation(boolean visible) {
        View nav = header(R.id.header_nav);
        if (nav != null) {
            nav.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void hideRightButton() {
        View right = header(R.id.btn_right);
        if (right != null) {
            right.setVisibility(View.GONE);
        }
    }

    @Override
    public void showRightButton() {
        View right = header(R.id.btn_right);
        if (right != null) {
            right.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setNavigationTitle(String title) {
        TextView tv = header(R.id.tv_title);
        if (tv != null) {
            tv.setText(title);
        }
    }

    @Override
    public void setMiddleTitle(String title) {
        TextView tv = header(R.id.tv_middle_title);
        if (tv != null) {
            tv.setText(title);
        }
    }

    @Override
    public void setRightButton(int resId, View.OnClickListener listener) {
        View right = header(R.id.btn_right);
        if (right != null) {
            // resId becomes the button's background, replacing the previous one.
            right.setBackgroundResource(resId);
            right.setOnClickListener(listener);
        }
    }
}
