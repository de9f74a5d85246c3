/*
 * Shows a product-options panel with three four-column grids of fixed strings: colours, storage
 * sizes and instalment entries. The view is built once and cached in mView; on that first build,
 * initData fills the lists and attaches one ChooseAdapter per grid. Tapping the rl_choose row
 * flips mIsExpand and swaps which arrow icon is visible, and it shows or hides the ll_color_spec
 * panel. All expand state lives in mIsExpand, so it must stay in step with those three views.
 */
package com.synetia.lezhufenqi.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.view.adapter.ChooseAdapter;
import com.synetia.lezhufenqi.view.base.BaseFragment;
import com.synetia.lezhufenqi.view.widget.MarginDecoration;

import java.util.ArrayList;

public class ChooseFragment extends BaseFragment implements View.OnClickListener {

    private ArrayList<String> mColors;
    private ArrayList<String> mSpecs;
    private ArrayList<String> mInstalments;
    private RecyclerView mColor;
    private RecyclerView mSpec;
    private RecyclerView mInstalment;
    /**
     * Starts false, so the first tap on rl_choose takes the expand branch; each later tap flips it
     * back and forth.
     */
    private boolean mIsExpand;
    private ImageView mIvExpand;
    private ImageView mIvShrink;
    private LinearLayout mLinearLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Setup runs only while mView is null, so a repeated onCreateView returns the cached view
        // with its adapters and listener intact. This also keeps the item decorations from being
        // added twice, which would stack their spacing.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_choose, null);

            // rl_choose is the only view wired to onClick, so it is the only source of expand and
            // collapse events.
            mView.findViewById(R.id.rl_choose).setOnClickListener(this);
            mIvExpand = (ImageView) mView.findViewById(R.id.iv_expand);
            mIvShrink = (ImageView) mView.findViewById(R.id.iv_shrink);
            mLinearLayout = (LinearLayout) mView.findViewById(R.id.ll_color_spec);

            mColor = (RecyclerView) mView.findViewById(R.id.rv_color);
            mSpec = (RecyclerView) mView.findViewById(R.id.rv_spec);
            mInstalment = (RecyclerView) mView.findViewById(R.id.rv_instalment);

            mColor.setHasFixedSize(true);
            // With four columns, the three colours fill one row, and the five instalment entries
            // take two rows (four, then one).
            mColor.setLayoutManager(new GridLayoutManager(getBaseActivity(), 4));
            mColor.addItemDecoration(new MarginDecoration(getBaseActivity()));

            mSpec.setHasFixedSize(true);
            mSpec.setLayoutManager(new GridLayoutManager(getBaseActivity(), 4));
            mSpec.addItemDecoration(new MarginDecoration(getBaseActivity()));

            mInstalment.setHasFixedSize(true);
            mInstalment.setLayoutManager(new GridLayoutManager(getBaseActivity(), 4));
            mInstalment.addItemDecoration(new MarginDecoration(getBaseActivity()));

            // Must run after the three RecyclerViews are looked up, because initData sets their
            // adapters.
            initData();
        }
        super.onCreateView(inflater, container, savedInstanceState);
        return mView;
    }

    /**
     * Builds three hard-coded lists and hands each to its own ChooseAdapter; nothing is read from
     * arguments or the network.
     */
    private void initData() {
        mColors = new ArrayList<>();
        mColors.add("金色");
        mColors.add("银色");
        mColors.add("白色");

        mSpecs = new ArrayList<>();
        mSpecs.add("16G");
        mSpecs.add("64G");
        mSpecs.add("128G");

        mInstalments = new ArrayList<>();
        mInstalments.add("268*6");
        mInstalments.add("168*9");
        mInstalments.add("158*12");
        mInstalments.add("138*24");
        mInstalments.add("108*36");

        mColor.setAdapter(new ChooseAdapter(getBaseActivity(), mColors));
        mSpec.setAdapter(new ChooseAdapter(getBaseActivity(), mSpecs));
        mInstalment.setAdapter(new ChooseAdapter(getBaseActivity(), mInstalments));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_choose:
                // Trace: on the first tap mIsExpand is false, so the else branch hides the expand
                // icon, shows the shrink icon, shows the panel and sets the flag to true. The next
                // tap reverses this, and the panel goes GONE so it takes no layout space.
                if (mIsExpand) {
                    mIvExpand.setVisibility(View.VISIBLE);
                    // INVISIBLE rather than GONE keeps the hidden icon's space, so the row does
                    // not shift when the icons swap.
                    mIvShrink.setVisibility(View.INVISIBLE);
                    mLinearLayout.setVisibility(View.GONE);
                    mIsExpand = !mIsExpand;
                } else {
                    mIvExpand.setVisibility(View.INVISIBLE);
                    mIvShrink.setVisibility(View.VISIBLE);
                    mLinearLayout.setVisibility(View.VISIBLE);
                    mIsExpand = !mIsExpand;

                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
