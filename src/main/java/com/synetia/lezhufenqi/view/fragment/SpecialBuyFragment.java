/*
 * Shows a three-tab shopping screen whose pages are child fragments held in a pager, with a custom
 * header row used to switch between them. The layout is inflated and wired only on the first
 * onCreateView, which also builds the three pages and their FragmentStatePagerAdapter.
 * onViewCreated then picks the starting tab from the "special" argument read in onCreate. Each tab
 * tap runs a styling method that enlarges and highlights the chosen tab, then moves the pager to
 * the same index through mCurrentItem. Header icons open the account or login screen, open the
 * category screen, or go back.
 */
package com.synetia.lezhufenqi.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.config.AppContants;
import com.synetia.lezhufenqi.helper.SharePreferencesHelper;
import com.synetia.lezhufenqi.utils.ActivityUtils;
import com.synetia.lezhufenqi.view.base.BaseFragment;
import com.synetia.lezhufenqi.view.widget.MyNoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class SpecialBuyFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Copied from the "special" argument: 0 starts on the first tab and 1 on the second; any other
     * value leaves the tab styling untouched and the pager on its default page.
     */
    private int mSpecial;

    /**
     * Only the length is read, by initData, to decide how many pages to build; the order matches
     * pager indices 0, 1 and 2 used in onClick.
     */
    public static final String TITLES[] = {"今日特卖","免息分期","分类购物"};
    public static final int STATUS[] = {0,1};

    private TextView mTvSpecial;
    private TextView mTvInterestFree;
    private ImageView mIvCategoryBuy;
    private TextView mTvCategoryShop;
    private MyNoScrollViewPager myViewPager;
    private RelativeLayout mRlCategoryShop;

    private List<Fragment> mFragments = new ArrayList<>();
    private FragmentStatePagerAdapter mAdapter;

    /**
     * Index of the selected page, set together with the matching styling method so header look and
     * pager position stay in step.
     */
    private int mCurrentItem = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // getInt returns 0 when the key is absent, so a missing "special" value opens the first
        // tab.
        mSpecial = arguments.getInt("special");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mView is kept across view recreations, so inflation, listener wiring and page creation
        // run once and the fragment list is not filled twice.
        if(null == mView){
            mView = inflater.inflate(R.layout.fragment_special_buy,null);

            mTvSpecial = (TextView) mView.findViewById(R.id.tv_special);
            mTvInterestFree = (TextView) mView.findViewById(R.id.tv_interest_free);
            mRlCategoryShop = (RelativeLayout) mView.findViewById(R.id.rl_category_shopping);

            mView.findViewById(R.id.tv_special).setOnClickListener(this);
            mView.findViewById(R.id.tv_interest_free).setOnClickListener(this);
            mView.findViewById(R.id.rl_category_shopping).setOnClickListener(this);
            myViewPager = (MyNoScrollViewPager) mView.findViewById(R.id.vp_container);
            mIvCategoryBuy = (ImageView) mView.findViewById(R.id.iv_category_buy);
            mIvCategoryBuy.setOnClickListener(this);
            mTvCategoryShop = (TextView) mView.findViewById(R.id.tv_category_shopping);

            // The back and user icons live inside the included header view, so they are looked up
            // through it.
            mView.findViewById(R.id.header).findViewById(R.id.iv_back_home).setOnClickListener(this);
            mView.findViewById(R.id.header).findViewById(R.id.iv_user).setOnClickListener(this);

            // Must run after myViewPager is assigned above, since initData attaches the adapter to
            // it.
            initData();

        }
        super.onCreateView(inflater, container, savedInstanceState);
        return mView;
    }

    /**
     * Runs from onViewCreated, after onCreateView has assigned every tab view that the styling
     * methods touch. For example, special = 1 calls setInterestFree and moves the pager to index
     * 1.
     */
    private void setContentView() {
        if(mSpecial == 0){
            setSpecial();
            mCurrentItem = 0;
            setCurrentItem (mCurrentItem);
        }else if(mSpecial == 1){
            setInterestFree();
            mCurrentItem = 1;
            setCurrentItem(mCurrentItem);
        }
    }

    private void initData() {
        // One page is created per title index: 0 gives SaleSpecialFragment, 1
        // FreeInterestFragment, 2 CategoryShopFragment; an index past 2 would add nothing.
        for(int i = 0;i<TITLES.length;i++){
            switch(i){
                case 0:
                    SaleSpecialFragment fragment = new SaleSpecialFragment();
                    mFragments.add(fragment);
                    break;
                case 1:
                    FreeInterestFragment ifragment = new FreeInterestFragment();
                    mFragments.add(ifragment);
                    break;
                case 2:
                    CategoryShopFragment cfragment = new CategoryShopFragment();
                    mFragments.add(cfragment);
                    break;
            }
        }

        // Uses the child fragment manager so the pages are nested under this fragment rather than
        // the activity.
        mAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                // After initData this is 3, one per title.
                if(null!=mFragments&&mFragments.size()>0){
                    return mFragments.size();
                }else{
                    return 0;
                }
            }

            @Override
            public Fragment getItem(int position) {
                if(null!=mFragments&&mFragments.size()>0){
                    // Returns the instance built in initData, so each position always maps to the
                    // same fragment object.
                    return mFragments.get(position);
                }else{
                    return null;
                }
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                return super.instantiateItem(container, position);
            }
        };

        myViewPager.setAdapter(mAdapter);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs on every view creation, so a recreated view is reset to the tab given by the
        // argument, not the last one tapped, when special is 0 or 1.
        setContentView();
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.iv_user:
                // The login flag from shared preferences, defaulting to false, chooses between the
                // account screen and the login screen.
                if(SharePreferencesHelper.getBoolean(getBaseActivity(),AppContants.KEY_IS_LOGIN,false)){
                    ActivityUtils.startFragment(getBaseActivity(), MyAccountFragment.class.getName(),null);
                }else{
                    ActivityUtils.startFragment(getBaseActivity(), LoginFragment.class.getName(),null);
                }
                break;
            case R.id.tv_special:
                setSpecial();
                mCurrentItem = 0;
                setCurrentItem(mCurrentItem);
                break;
            case R.id.tv_interest_free:
                setInterestFree();
                mCurrentItem = 1;
                setCurrentItem(mCurrentItem);
                break;
            case R.id.rl_category_shopping:
                setcategoryShop();
                mCurrentItem = 2;
                setCurrentItem(mCurrentItem);
                break;
            // This icon is shown only while the third tab is selected; the other two styling
            // methods hide it.
            case R.id.iv_category_buy:
                ActivityUtils.startFragment(getBaseActivity(),CategoryFragment.class.getName(),null);
                break;
            case R.id.iv_back_home:
                getBaseActivity().onBackPressed();
                break;
        }
    }

    /**
     * The selected tab gets layout weight 2, text size 18 and orange_red, and the other two get
     * weight 1, size 16 and text_color. In a 2:1:1 row the selected tab takes half the width.
     */
    private void setSpecial() {
        mTvSpecial.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT,2));
        mTvSpecial.setTextSize(18);
        mTvSpecial.setTextColor(getResources().getColor(R.color.orange_red));
        mTvInterestFree.setLayoutParams(new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT,1));
        mRlCategoryShop.setLayoutParams(new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT,1));
        mIvCategoryBuy.setVisibility(View.GONE);
        mTvInterestFree.setTextSize(16);
        mTvInterestFree.setTextColor(getResources().getColor(R.color.text_color));
        mTvCategoryShop.setTextSize(16);
        mTvCategoryShop.setTextColor(getResources().getColor(R.color.text_color));
    }

    /**
     * All tab changes go through here, so pager position changes in one place.
     */
    private void setCurrentItem(int currentItem) {
        myViewPager.setCurrentItem(currentItem);
    }

    /**
     * Same pattern as setSpecial with the second tab highlighted; the category icon stays hidden.
     */
    private void setInterestFree() {
        mTvInterestFree.setTextSize(18);
        mTvInterestFree.setTextColor(getResources().getColor(R.color.orange_red));
        mTvInterestFree.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT,2));
        mTvSpecial.setLayoutParams(new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT,1));
        mRlCategoryShop.setLayoutParams(new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT,1));
        mIvCategoryBuy.setVisibility(View.GONE);
        mTvSpecial.setTextSize(16);
        mTvSpecial.setTextColor(getResources().getColor(R.color.text_color));
        mTvCategoryShop.setTextSize(16);
        mTvCategoryShop.setTextColor(getResources().getColor(R.color.text_color));
    }

    /**
     * Highlights the category tab, which is a RelativeLayout holding mTvCategoryShop, so weight
     * goes on the container and text styling on the inner TextView. It also reveals the category
     * icon.
     */
    private void setcategoryShop() {
        mTvCategoryShop.setTextSize(18);
        mTvCategoryShop.setTextColor(getResources().getColor(R.color.orange_red));
        mRlCategoryShop.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT,2));
        mTvInterestFree.setLayoutParams(new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT,1));
        mTvSpecial.setLayoutParams(new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT,1));
        mIvCategoryBuy.setVisibility(View.VISIBLE);
        mTvSpecial.setTextSize(16);
        mTvSpecial.setTextColor(getResources().getColor(R.color.text_color));
        mTvInterestFree.setTextSize(16);
        mTvInterestFree.setTextColor(getResources().getColor(R.color.text_color));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
