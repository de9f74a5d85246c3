/*
 * Contract through which code asks the hosting Activity to change its top navigation bar: its
 * visibility, its titles and its right-hand button.
 */
package com.synetia.lezhufenqi.listener;

import android.view.View;

/**
 * Activity 顶部导航栏的变更监听
 */
public interface TopNavigationListener {

    public static final String BUNDLE_TITLE = "title";

    public void showNavigation(boolean visible);

    public void hideRightButton();

    public void showRightButton();

    public void setNavigationTitle(String title);

    public void setMiddleTitle(String title);

    public void setRightButton(int resId, View.OnClickListener listener);

}
