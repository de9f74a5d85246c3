/*
 * Shows two grids, one for mobile items and one for computer and pad items, each filled by an
 * adapter built from the activity alone. The view and adapters are created once and cached in
 * mView. onViewCreated sets the navigation title and then calls getCategories.
 */
package com.synetia.lezhufenqi.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.view.adapter.ClassifyComputerAdapter;
import com.synetia.lezhufenqi.view.adapter.ClassifyMobileAdapter;
import com.synetia.lezhufenqi.view.base.BaseFragment;

public class ClassifyFragment extends BaseFragment implements View.OnClickListener {

    private GridView mMobile;
    private GridView mComputer_Pad;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Here super.onCreateView runs only on the first inflation, inside the null check; later
        // calls just return the cached view.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_classify, null);
            mMobile = (GridView) mView.findViewById(R.id.gv_classification_mobile);
            mComputer_Pad = (GridView) mView.findViewById(R.id.gv_classification_computer_pad);
            mMobile.setAdapter(new ClassifyMobileAdapter(getBaseActivity()));
            mComputer_Pad.setAdapter(new ClassifyComputerAdapter(getBaseActivity()));
            super.onCreateView(inflater, container, savedInstanceState);
        }
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The title is set before super.onViewCreated, and getCategories runs after it.
        setNavigationTitle(getString(R.string.goods_classify));
        super.onViewCreated(view, savedInstanceState);
        getCategories();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    private void getCategories() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
