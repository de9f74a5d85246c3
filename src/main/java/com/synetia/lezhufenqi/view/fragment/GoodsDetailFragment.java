/*
 * Product detail screen that inflates its layout once, pads the root below a translucent status
 * bar and fills its widgets with fixed values. A radio group switches a pager between a
 * picture-detail page and a specification page. Three grids list colors, specs and instalment
 * plans as plain strings, and a click in a grid repaints its cells so only the clicked one is
 * highlighted. Clicks on the option header, the return button and the buy button all reach one
 * onClick. onCreateView must look up every view before initData and initListener, which use them.
 */
package com.synetia.lezhufenqi.view.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetia.lezhufenqi.BaseApplication;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.utils.ActivityUtils;
import com.synetia.lezhufenqi.utils.ScreenUtils;
import com.synetia.lezhufenqi.utils.TextUtils;
import com.synetia.lezhufenqi.utils.ToastUtils;
import com.synetia.lezhufenqi.view.adapter.CommonAdapter;
import com.synetia.lezhufenqi.view.base.BaseFragment;
import com.synetia.lezhufenqi.view.viewholder.ViewHolder;
import com.synetia.lezhufenqi.view.widget.MyGridView;
import com.synetia.lezhufenqi.view.widget.MyNoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailFragment extends BaseFragment implements View.OnClickListener {

    private MyNoScrollViewPager mViewPager;
    private RadioGroup mRadioGroup;
    private FragmentStatePagerAdapter mAdapter;
    /**
     * Its length sets the number of pager pages. Index 0 becomes the picture page and index 1 the
     * specification page.
     */
    public static final String[] TITLES = {"图文详情", "产品参数"};
    private List<BaseFragment> mFragments = new ArrayList<BaseFragment>();
    private ImageButton mReturn;
    private LinearLayout mLinearLayout;
    private RelativeLayout mRelativeLayout;
    private ImageView mIvExpand;
    private ImageView mIvShrink;
    /**
     * Starts true, so the first click on rl_choose takes the branch that hides the option panel.
     */
    private Boolean mIsExpand = true;
    private MyGridView mColorGridView;
    private MyGridView mSpecGridView;
    private MyGridView mInstalmentGridView;
    private List<String> mColors;
    private List<String> mSpec;
    private List<String> mInstalment;
    /**
     * Each grid gets its own adapter instance, built once and bound to that grid.
     */
    private MyAdapter mColorAdapter;
    private MyAdapter mSpecAdapter;
    private MyAdapter mInstalmentAdapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views are looked up and initialised only on the first call, so returning to this
        // fragment keeps earlier selections and pages.
        if (null == mView) {
            mView = inflater.inflate(R.layout.fragment_goods_detail, null);
            View rootView = mView.findViewById(R.id.rl_goods_detail);
            // Pads the root by the status bar height once the bar is translucent, as
            // setImmerseLayout below does.
            setImmerseLayout(rootView);
            mReturn = (ImageButton) mView.findViewById(R.id.ib_return);
            mReturn.setBackgroundResource(R.drawable.shape_bg_back);
            mReturn.setOnClickListener(this);
            mView.findViewById(R.id.btn_buy).setOnClickListener(this);
            TextView textView = (TextView) mView.findViewById(R.id.tv_original_price);
            textView.setText("￥4999");
            TextUtils.setStrikeText(textView);
            mIvExpand = (ImageView) mView.findViewById(R.id.iv_expand);
            mIvShrink = (ImageView) mView.findViewById(R.id.iv_shrink);
            mRelativeLayout = (RelativeLayout) mView.findViewById(R.id.rl_choose);
            mRelativeLayout.setOnClickListener(this);
            mLinearLayout = (LinearLayout) mView.findViewById(R.id.ll_color_spec);
            mViewPager = (MyNoScrollViewPager) mView.findViewById(R.id.vp_container);
            mRadioGroup = (RadioGroup) mView.findViewById(R.id.rg_goods_detail);
            mColorGridView = (MyGridView) mView.findViewById(R.id.mgv_color);
            mSpecGridView = (MyGridView) mView.findViewById(R.id.mgv_spec);
            mInstalmentGridView = (MyGridView) mView.findViewById(R.id.mgv_instalment);

            initData();
            initListener();
        }
        // The base class still runs, but its return value is dropped in favour of mView.
        super.onCreateView(inflater, container, savedInstanceState);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }


    private void initData() {
        // Only the picture page receives this fragment's arguments; the specification page is
        // created without any.
        for (int i = 0; i < TITLES.length; i++) {
            if (i == 0) {
                PicDetailFragment pic = new PicDetailFragment();
                pic.setArguments(getArguments());
                mFragments.add(pic);
            } else {
                SpecificationFragment spec = new SpecificationFragment();
                mFragments.add(spec);
            }
        }

        // Using the child fragment manager nests the pages under this fragment. getItem hands back
        // the instances already in mFragments instead of building new ones.
        mAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return mFragments != null && mFragments.size() > 0 ? mFragments.size() : 0;
            }

            @Override
            public Fragment getItem(int position) {
                return mFragments != null && mFragments.size() > 0 ? mFragments.get(position) : null;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                return super.instantiateItem(container, position);
            }
        };
        mViewPager.setAdapter(mAdapter);
        // Checked before initListener adds the radio listener, so this does not call
        // setCurrentItem; the pager starts at page 0 anyway.
        mRadioGroup.check(R.id.rb_pic_detail);


        // Fixed option lists; nothing here loads them from the server.
        mColors = new ArrayList<>();
        mColors.add("金色");
        mColors.add("银色");
        mColors.add("黄金色");

        mSpec = new ArrayList<>();
        mSpec.add("16G");
        mSpec.add("64G");
        mSpec.add("128G");

        mInstalment = new ArrayList<>();
        mInstalment.add("268*6");
        mInstalment.add("168*9");
        mInstalment.add("158*12");
        mInstalment.add("138*24");
        mInstalment.add("108*30");


        // The null checks keep an existing adapter, but each grid is given its adapter again.
        if (mColorAdapter == null) {
            mColorAdapter = new MyAdapter(getBaseActivity(), mColors, R.layout.item_goodsdetail_grid, mColorGridView);
        }
        mColorGridView.setAdapter(mColorAdapter);

        if (mSpecAdapter == null) {
            mSpecAdapter = new MyAdapter(getBaseActivity(), mSpec, R.layout.item_goodsdetail_grid, mSpecGridView);
        }
        mSpecGridView.setAdapter(mSpecAdapter);
        if (mInstalmentAdapter == null) {
            mInstalmentAdapter = new MyAdapter(getBaseActivity(), mInstalment, R.layout.item_goodsdetail_grid, mInstalmentGridView);
        }
        mInstalmentGridView.setAdapter(mInstalmentAdapter);


    }

    private void initListener() {

        mColorGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Goes over the grid's children up to getCount, clearing selection, background and
                // text color, then highlights the clicked cell. Each child is cast to TextView, so
                // item_goodsdetail_grid cells are assumed to be TextViews.
                for (int j = 0; j < mColorGridView.getCount(); j++) {
                    mColorGridView.getChildAt(j).setSelected(false);
                    mColorGridView.getChildAt(j).setBackgroundResource(R.drawable.shape_bg_gray);
                    ((TextView) mColorGridView.getChildAt(j)).setTextColor(getResources().getColor(R.color.deep_black));
                }
                setItemCheckedColor((TextView) view);

            }
        });
        mSpecGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                for (int j = 0; j < mSpecGridView.getCount(); j++) {
                    mSpecGridView.getChildAt(j).setSelected(false);
                    mSpecGridView.getChildAt(j).setBackgroundResource(R.drawable.shape_bg_gray);
                    ((TextView) mSpecGridView.getChildAt(j)).setTextColor(getResources().getColor(R.color.deep_black));

                }
                setItemCheckedColor((TextView) view);
            }
        });
        mInstalmentGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                for (int j = 0; j < mInstalmentGridView.getCount(); j++) {
                    mInstalmentGridView.getChildAt(j).setSelected(false);
                    mInstalmentGridView.getChildAt(j).setBackgroundResource(R.drawable.shape_bg_gray);
                    ((TextView) mInstalmentGridView.getChildAt(j)).setTextColor(getResources().getColor(R.color.deep_black));
                }
                setItemCheckedColor((TextView) view);

            }
        });


        // Maps the checked button to a page index: rb_pic_detail gives 0, rb_specification gives
        // 1, and any other id falls back to 0.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int check = 0;
                switch (checkedId) {
                    case R.id.rb_pic_detail:
                        check = 0;
                        break;
                    case R.id.rb_specification:
                        check = 1;
                        break;
                }
                mViewPager.setCurrentItem(check);
            }
        });


    }

    /**
     * Marks a cell as chosen by background and red text only; it does not set the view's selected
     * state.
     */
    private void setItemCheckedColor(TextView name) {
        name.setBackgroundResource(R.drawable.goods_detail_choce);
        name.setTextColor(getResources().getColor(R.color.blood_red));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_choose:
                // The ternary just flips mIsExpand. From true, the panel is hidden, the expand
                // icon is shown and the shrink icon is hidden; from false, the reverse.
                if (mIsExpand) {
                    mIvExpand.setVisibility(View.VISIBLE);
                    mIvShrink.setVisibility(View.INVISIBLE);
                    mLinearLayout.setVisibility(View.GONE);
                    mIsExpand = !mIsExpand ? true : false;
                } else {
                    mIvExpand.setVisibility(View.INVISIBLE);
                    mIvShrink.setVisibility(View.VISIBLE);
                    mLinearLayout.setVisibility(View.VISIBLE);
                    mIsExpand = !mIsExpand ? true : false;

                }
                break;
            case R.id.ib_return:
                // Returning is handed to the hosting activity's back handling.
                getActivity().onBackPressed();
                break;
            case R.id.btn_buy://立即购买
                ToastUtils.openToast(BaseApplication.getApplication(), "立即购买");
                // Opens ChooseFragment by class name with no arguments, after showing a toast.
                ActivityUtils.startFragment(getActivity(), ChooseFragment.class.getName(), null);
                break;


        }
    }


    /**
     * Applies only on KitKat and later; on older versions the status bar and padding stay
     * unchanged.
     */
    protected void setImmerseLayout(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getBaseActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 获取状态栏高度
            int statusBarHeight = ScreenUtils.getStatusBarHeight(getBaseActivity().getBaseContext());
            // 沉浸式状态栏
            view.setPadding(0, statusBarHeight, 0, 0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Shares one cell layout for all three option grids; convert puts the option string into
     * tv_name.
     */
    protected class MyAdapter extends CommonAdapter<String> {
        private GridView mGridView;

        public MyAdapter(Context context, List<String> mDatas, int itemLayoutId, GridView gridView) {
            super(context, mDatas, itemLayoutId);
            this.mGridView = gridView;
        }

        @Override
        public void convert(ViewHolder helper, String item) {
            TextView name = helper.getView(R.id.tv_name);
            name.setText(item);
        }
    }


}
