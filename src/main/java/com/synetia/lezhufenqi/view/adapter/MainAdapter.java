/*
 * Backs the home screen list. Row 0 is a banner pager that scrolls by itself, with a row of
 * indicator dots under it. Row 1 is a fixed grid of four shortcuts, and each later row shows one
 * category's goods in a grid with a "more" link. getItemViewType maps each position to one of
 * three row types, and getView inflates each type's layout once and caches its ViewHolder in the
 * view tag before binding data. The dots array is rebuilt on each banner bind and read by the page
 * listener to move the highlighted dot. Clicks open fragments through ActivityUtils.startFragment
 * or start GoodsDetailActivity with the chosen goods' ids.
 */
package com.synetia.lezhufenqi.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetia.lezhufenqi.BaseApplication;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.bean.BannerBean;
import com.synetia.lezhufenqi.bean.Categories;
import com.synetia.lezhufenqi.config.AppContants;
import com.synetia.lezhufenqi.helper.SharePreferencesHelper;
import com.synetia.lezhufenqi.utils.ActivityUtils;
import com.synetia.lezhufenqi.view.activity.GoodsDetailActivity;
import com.synetia.lezhufenqi.view.fragment.ListGoodsFragment;
import com.synetia.lezhufenqi.view.fragment.LoginFragment;
import com.synetia.lezhufenqi.view.fragment.MyPaymentFragment;
import com.synetia.lezhufenqi.view.fragment.SkillTrainFragment;
import com.synetia.lezhufenqi.view.fragment.SpecialBuyFragment;
import com.synetia.lezhufenqi.view.widget.AutoScrollViewPager;
import com.synetia.lezhufenqi.view.widget.MyGridView;

import java.util.ArrayList;

public class MainAdapter extends BaseAdapter implements View.OnClickListener {
    private Context mContext;
    private ArrayList<Categories> mCategories;
    private LinearLayout mLinearLayout;
    /**
     * Indicator dots for the banner, one per banner entry, refilled every time row 0 is bound;
     * GuidePagerChangListener reads the same array, so both always see the latest set.
     */
    private ImageView[] dots;
    private ArrayList<ImageView> mDatas;
    private ArrayList<BannerBean.BannerData.Referral> mBannerDatas;
    private boolean first = true;

    /**
     * Parallel to indexDrawable: entry i gives the label for shortcut i, and the order must match
     * rl_index_first through rl_index_fourth in getView.
     */
    private int[] indexName = new int[]{R.string.lezhu_sale, R.string.interest_free_instalments, R.string.one_click_payment, R.string.skill_training};
    private int[] indexDrawable = new int[]{R.drawable.lezhu_sale, R.drawable.interest_free_instalments, R.drawable.one_click_payment, R.drawable.skill_training};
    private MainBannerAdapter mainBannerAdpater;
    private MainReferralAdapter mainReferralAdapter;
    /**
     * ListView uses these values as recycle bin indices, so they must stay within 0 to
     * getViewTypeCount() - 1.
     */
    private static final int TYPE_BANNER = 0;//推广
    private static final int TYPE_INDEX = 1;//首页
    private static final int TYPE_GOODS = 2;

    public MainAdapter(Context context, ArrayList<BannerBean.BannerData.Referral> bannerDatas, ArrayList<Categories> categories) {
        mContext = context;
        mBannerDatas = bannerDatas;
        mCategories = categories;
    }


    @Override
    public int getCount() {
        // Two fixed rows come before the categories, e.g. 3 categories give 5 rows, and rows 2 to
        // 4 show categories 0 to 2.
        return mCategories.size() + 2;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the number of distinct values getItemViewType can return: banner, index and
        // goods.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position from 2 on is a goods row, e.g. position 4 shows category 4 - 2 = 2.
        int type = TYPE_GOODS;
        if (position == 0) {
            type = TYPE_BANNER;
        } else if (position == 1) {
            type = TYPE_INDEX;
        }
        return type;
    }

    @Override
    public Object getItem(int position) {
        // Rows are bound by position inside getView, so the item object is never read for data
        // here.
        return new Object();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only the holder that matches this row's type gets set; the other two stay null and are
        // never touched in the bind switch below.
        ViewHolder1 viewHolder1 = null;
        ViewHolder2 viewHolder2 = null;
        ViewHolder3 viewHolder3 = null;
        int type = getItemViewType(position);
        // ListView only hands back a recycled view of the same type, so the tag read in the else
        // branch holds the matching holder class.
        if (convertView == null) {
            switch (type) {
                case TYPE_BANNER:
                    convertView = View.inflate(mContext, R.layout.item_main_banner, null);
                    viewHolder1 = new ViewHolder1();
                    viewHolder1.viewPager = ((AutoScrollViewPager) convertView.findViewById(R.id.vp_container));
                    viewHolder1.linearLayout = (LinearLayout) convertView.findViewById(R.id.layout_dot);
                    // Keeps the dot container of the most recently inflated banner row; the dot
                    // loop below adds its dots to this container.
                    mLinearLayout = viewHolder1.linearLayout;
                    convertView.setTag(viewHolder1);

                    break;
                case TYPE_INDEX:
                    convertView = View.inflate(mContext, R.layout.item_main_index, null);
                    viewHolder2 = new ViewHolder2();
                    viewHolder2.view0 = convertView.findViewById(R.id.rl_index_first);
                    viewHolder2.view1 = convertView.findViewById(R.id.rl_index_second);
                    viewHolder2.view2 = convertView.findViewById(R.id.rl_index_third);
                    viewHolder2.view3 = convertView.findViewById(R.id.rl_index_fourth);
                    viewHolder2.imageView0 = (ImageView) convertView.findViewById(R.id.iv_index_first);
                    viewHolder2.imageView1 = (ImageView) convertView.findViewById(R.id.iv_index_second);
                    viewHolder2.imageView2 = (ImageView) convertView.findViewById(R.id.iv_index_third);
                    viewHolder2.imageView3 = (ImageView) convertView.findViewById(R.id.iv_index_fourth);
                    viewHolder2.textView0 = (TextView) convertView.findViewById(R.id.tv_index_first);
                    viewHolder2.textView1 = (TextView) convertView.findViewById(R.id.tv_index_second);
                    viewHolder2.textView2 = (TextView) convertView.findViewById(R.id.tv_index_third);
                    viewHolder2.textView3 = (TextView) convertView.findViewById(R.id.tv_index_fourth);
                    convertView.setTag(viewHolder2);

                    break;
                case TYPE_GOODS:
                    convertView = View.inflate(mContext, R.layout.item_main_mobile, null);
                    viewHolder3 = new ViewHolder3();
                    viewHolder3.myGridView = (MyGridView) convertView.findViewById(R.id.mgv_mobile_list);

                    viewHolder3.tvMore = (TextView) convertView.findViewById(R.id.tv_more);

                    viewHolder3.tvTypeName = (TextView) convertView.findViewById(R.id.tv_type_name);
                    convertView.setTag(viewHolder3);

                    break;
                default:
                    break;
            }

        } else {
            switch (type) {
                case TYPE_BANNER:
                    viewHolder1 = (ViewHolder1) convertView.getTag();
                    break;
                case TYPE_INDEX:
                    viewHolder2 = (ViewHolder2) convertView.getTag();
                    break;
                case TYPE_GOODS:
                    viewHolder3 = (ViewHolder3) convertView.getTag();
                    break;
                default:
                    break;

            }

        }
        switch (type) {
            case TYPE_BANNER:
                // Each pager gets its adapter once, so later binds keep the current page and the
                // running auto scroll; with no banners it gets none. Starting at page 1000 of a near
                // endless count leaves room to swipe backwards.
                if (null == viewHolder1.viewPager.getAdapter() && !mBannerDatas.isEmpty()) {
                    mainReferralAdapter = new MainReferralAdapter(mContext, mBannerDatas);
                    viewHolder1.viewPager.setSlideBorderMode(AutoScrollViewPager.SLIDE_BORDER_MODE_CYCLE);
                    viewHolder1.viewPager.setAdapter(mainReferralAdapter);
                    viewHolder1.viewPager.setCurrentItem(1000, false);
                    viewHolder1.viewPager.startAutoScroll();

                }
                // The array is sized to the current banner count, so with an empty list no dots
                // are made and the listener is not added.
                dots = new ImageView[mBannerDatas.size()];
                //设置点点的测量属性
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                params.setMargins(0, 0, 5, 0);

                //清空 父布局
                viewHolder1.linearLayout.removeAllViews();
                //动态创建ImageView
                for (int i = 0; i < mBannerDatas.size(); i++) {
                    ImageView imageView = new ImageView(mContext);
                    imageView.setLayoutParams(params);
                    dots[i] = imageView;
                    dots[i].setImageResource(R.drawable.selector_annoucement_guide_dot);
                    mLinearLayout.addView(imageView);
                }
                // With a single banner there is nothing to page between, so no dot is highlighted
                // and no page listener is added.
                if (dots.length > 1) {
                    dots[0].setSelected(true);
                    viewHolder1.viewPager.addOnPageChangeListener(new GuidePagerChangListener());
                }
                break;
            case TYPE_INDEX:
                // The shortcut content is static, so every bind sets the same four icons and
                // labels from the parallel arrays.
                viewHolder2.imageView0.setImageResource(indexDrawable[0]);
                viewHolder2.imageView1.setImageResource(indexDrawable[1]);
                viewHolder2.imageView2.setImageResource(indexDrawable[2]);
                viewHolder2.imageView3.setImageResource(indexDrawable[3]);
                viewHolder2.textView0.setText(indexName[0]);
                viewHolder2.textView1.setText(indexName[1]);
                viewHolder2.textView2.setText(indexName[2]);
                viewHolder2.textView3.setText(indexName[3]);
                // The adapter itself handles these clicks, and onClick tells the four shortcuts
                // apart by view id.
                viewHolder2.view0.setOnClickListener(this);
                viewHolder2.view1.setOnClickListener(this);
                viewHolder2.view2.setOnClickListener(this);
                viewHolder2.view3.setOnClickListener(this);
                break;
            case TYPE_GOODS:

                // A new grid adapter is built on each bind for category position - 2, e.g. row 3
                // lists the goods of category 1.
                MobileListAdapter mobileListAdapter = new MobileListAdapter(mContext, mCategories.get(position - 2).getGoods());
                viewHolder3.tvTypeName.setText(mCategories.get(position - 2).getName());

                viewHolder3.myGridView.setAdapter(mobileListAdapter);
                // The listener captures the final row position and reads the category list when
                // the click happens, so it uses whatever the list holds at that moment.
                viewHolder3.myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                        // The clicked goods' number, color id and type id go to
                        // GoodsDetailActivity as long extras under "no", "colorId" and "typeId".
                        long no = mCategories.get(position - 2).getGoods().get(pos).getNo();
                        long colorId = mCategories.get(position - 2).getGoods().get(pos).getColor_id();
                        long typeId = mCategories.get(position - 2).getGoods().get(pos).getType_id();
                        Intent intent = new Intent();
                        // The application context only names the target component; the activity is
                        // started through mContext.
                        intent.setClass(BaseApplication.getApplication(), GoodsDetailActivity.class);
                        intent.putExtra("colorId", colorId);
                        intent.putExtra("typeId", typeId);
                        intent.putExtra("no", no);
                        mContext.startActivity(intent);

                    }
                });
                // The "more" link opens ListGoodsFragment with the category's name under "type",
                // its list index under "pos" and its id under "category".
                viewHolder3.tvMore.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        int pos = position - 2;
                        long category = mCategories.get(pos).getId();
                        bundle.putString("type", mCategories.get(position - 2).getName());
                        bundle.putInt("pos", pos);
                        bundle.putLong("category", category);
                        ActivityUtils.startFragment(mContext, ListGoodsFragment.class.getName(), bundle);

                    }
                });
                break;
            default:
                break;

        }
        return convertView;
    }

    //---------注册点击事件----------
    @Override
    public void onClick(View v) {
        Bundle bundle;
        // Each case matches one of the four shortcut containers wired in getView.
        switch (v.getId()) {
            case R.id.rl_index_first://乐分期优选
                bundle = new Bundle();
                // SpecialBuyFragment gets "special" 0 for the first shortcut and 1 for the second.
                bundle.putInt("special", 0);
                ActivityUtils.startFragment(mContext, SpecialBuyFragment.class.getName(), bundle);
                break;
            case R.id.rl_index_second: //免息分期
                bundle = new Bundle();
                bundle.putInt("special", 1);
                ActivityUtils.startFragment(mContext, SpecialBuyFragment.class.getName(), bundle);
                break;
            case R.id.rl_index_third://我的分期
                // Reads the login flag from shared preferences, defaulting to false, so a user who
                // was never recorded as logged in is sent to LoginFragment instead of
                // MyPaymentFragment.
                if (SharePreferencesHelper.getBoolean(mContext, AppContants.KEY_IS_LOGIN, false)) {
                    ActivityUtils.startFragment(mContext, MyPaymentFragment.class.getName(), null);
                } else {
                    ActivityUtils.startFragment(mContext, LoginFragment.class.getName(), null);
                }


                break;
            case R.id.rl_index_fourth://技能培训
                ActivityUtils.startFragment(mContext, SkillTrainFragment.class.getName(), null);

                break;
            default:
                break;
        }

    }

    /**
     * Maps the pager's very large page positions back onto the dot row, highlighting exactly one
     * dot.
     */
    private class GuidePagerChangListener extends ViewPager.SimpleOnPageChangeListener {


        @Override
        public void onPageSelected(int position) {
            // The pager counts pages far beyond the banner count, so the position is reduced, e.g.
            // page 1001 with 3 dots gives 1001 % 3 = 2, the third dot.
            int p = position % dots.length;


            // Clears every dot first so that only the dot for the new page stays selected.
            for (ImageView imageView : dots) {
                imageView.setSelected(false);
            }
            dots[p].setSelected(true);
        }

    }

    /**
     * Cached views for the banner row: the pager and the container that holds its dots.
     */
    public class ViewHolder1 {
        AutoScrollViewPager viewPager;
        LinearLayout linearLayout;


    }

    /**
     * Cached views for the shortcut row: the four clickable containers, their icons and their
     * labels, in the same order as the index arrays.
     */
    public class ViewHolder2 {
        View view0, view1, view2, view3;
        ImageView imageView0, imageView1, imageView2, imageView3;
        TextView textView0, textView1, textView2, textView3;
    }

    /**
     * Cached views for a goods row: the goods grid, the category title and the "more" link.
     */
    public class ViewHolder3 {
        MyGridView myGridView;
        TextView tvTypeName, tvMore;


    }

}
