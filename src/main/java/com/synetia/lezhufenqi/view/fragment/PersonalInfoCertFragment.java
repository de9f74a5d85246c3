/*
 * Hosts a four-page certification flow in a pager: real-name, school, contacts and credit-limit
 * application. The pages are child fragments held by a FragmentStatePagerAdapter on the child
 * fragment manager. Each of the first three pages reports a target page index through its
 * listener, and this fragment moves the pager there. On destroy it clears the shared photo
 * selection state and finishes every entry in PublicWay.activityList.
 */
package com.synetia.lezhufenqi.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.synetia.lezhufenqi.BaseApplication;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.photo.util.Bimp;
import com.synetia.lezhufenqi.photo.util.PublicWay;
import com.synetia.lezhufenqi.view.base.BaseFragment;
import com.synetia.lezhufenqi.view.widget.MyNoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class PersonalInfoCertFragment extends BaseFragment implements View.OnClickListener, RealNameCertFragment.OnItemClickListener, SchoolCertFragment.OnSchoolItemClickListener, ContactsCertFragment.OnContactsItemClickListener {

    private MyNoScrollViewPager mViewPager;
    private MyNoScrollViewPager mMyViewPager;
    private FragmentStatePagerAdapter mAdapter;
    private ArrayList<Fragment> fragmentsList;
    /**
     * List order fixes the page indices: 0 real-name, 1 school, 2 contacts, 3 limit application;
     * the indices the callbacks pass select from this order.
     */
    private List<BaseFragment> mFragments = new ArrayList<BaseFragment>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViewPager runs only with the first inflation, so mFragments is filled once; a second
        // run would append the four pages again.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_certification, null);


            mViewPager = (MyNoScrollViewPager) mView.findViewById(R.id.vp_container);
            initViewPager();
        }
        super.onCreateView(inflater, container, savedInstanceState);

        return mView;
    }

    private void initViewPager() {
        RealNameCertFragment realNameCert = new RealNameCertFragment();
        realNameCert.setOnItemClickListener(this);
        SchoolCertFragment schoolCert = new SchoolCertFragment();
        schoolCert.setOnSchoolItemClickListener(this);
        ContactsCertFragment contactsCert = new ContactsCertFragment();
        contactsCert.setOnContactsItemClickListener(this);

        mFragments.add(realNameCert);
        mFragments.add(schoolCert);
        mFragments.add(contactsCert);
        mFragments.add(new LimitApplyFragment());
        // The state adapter may destroy off-screen pages and later recreate them through getItem,
        // which hands back the same instances kept in mFragments.
        mAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                //得到fragment数量
                return mFragments != null && mFragments.size() > 0 ? mFragments.size() : 0 ;
            }

            @Override
            public Fragment getItem(int position) {
                //得到当前界面
                return mFragments != null && mFragments.size() > 0 ? mFragments.get(position) : null ;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                return super.instantiateItem(container, position);
            }
        };
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(0);

    }

    /**
     * Returns the pager so callers can change the page directly.
     */
    public MyNoScrollViewPager getPager() {
        return mViewPager;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setMiddleTitle(BaseApplication.getApplication().getResources().getString(R.string.personal_info_cert));
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onItemClick(int currentItem) {
        mViewPager.setCurrentItem(currentItem);
    }

    @Override
    public void onSchoolItemClick(int currentItem) {
        mViewPager.setCurrentItem(currentItem);
    }

    @Override
    public void onContactsItemClick(int currentItem) {
        mViewPager.setCurrentItem(currentItem);
    }

    @Override
    public void onClick(View v) {


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Static photo state is reset so the next flow starts with no selected bitmaps and max at
        // 0; then finish is called on each listed activity.
        Bimp.tempSelectBitmap.clear();
        Bimp.max = 0;
        for (int i = 0; i < PublicWay.activityList.size(); i++) {
            PublicWay.activityList.get(i).finish();
        }
    }

    class MyViewPagerAdapter extends FragmentPagerAdapter {

        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int index) {
            return fragmentsList.get(index);
        }

        @Override
        public int getCount() {
            return fragmentsList.size();
        }
    }
}
