/*
 * Connects a row of tab views to pages. initTabs must run after mView is inflated; it wires each
 * tab to selectTab, which marks only that tab selected and asks the subclass to show the page with
 * the same index.
 */
package com.synetia.lezhufenqi.view.base;

import android.view.View;

/**
 * 顶部标签切换的页面：点第 i 个标签，showPage(i) 把那一页放进 fl_container
 */
public abstract class TabFragment extends BaseFragment {
    private View[] mTabs;

    protected void initTabs(int[] tabIds) {
        mTabs = new View[tabIds.length];
        for (int i = 0; i < tabIds.length; i++) {
            // Copied into a final local so each listener keeps its own index.
            final int page = i;
            // Each id must exist in mView, otherwise setting the listener throws
            // NullPointerException.
            mTabs[i] = mView.findViewById(tabIds[i]);
            mTabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(page);
                }
            });
        }
        // Page 0 is requested at once, even for an empty id array.
        selectTab(0);
    }

    private void selectTab(int page) {
        for (int i = 0; i < mTabs.length; i++) {
            mTabs[i].setSelected(i == page);
        }
        showPage(page);
    }

    /** Puts page index into R.id.fl_container, e.g. with replaceFragment. */
    protected abstract void showPage(int index);
}
