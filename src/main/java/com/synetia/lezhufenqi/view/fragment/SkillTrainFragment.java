/*
 * Lists skill-training courses for one city, with pull-to-refresh, paging in pages of 10, and five
 * sort orders. On first view creation initData takes the last GPS fix or fixed fallback
 * coordinates. It then either loads page 1 for the stored city or first asks the server which city
 * those coordinates fall in. getTrainList is the single loader: sort changes, city changes and
 * refreshes set mOrder or mCityCode, reset currentPage to 1 and then call it, and each response
 * with data later advances currentPage by one. Tapping an item posts it as a sticky event and
 * opens the detail screen.
 */
package com.synetia.lezhufenqi.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.synetia.lezhufenqi.BaseApplication;
import com.synetia.lezhufenqi.Event.SkillDetailEvent;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.bean.LocationBean;
import com.synetia.lezhufenqi.bean.SkillTrainListBean;
import com.synetia.lezhufenqi.config.AppContants;
import com.synetia.lezhufenqi.helper.SharePreferencesHelper;
import com.synetia.lezhufenqi.http.LzfqApi;
import com.synetia.lezhufenqi.utils.ActivityUtils;
import com.synetia.lezhufenqi.utils.CommonUtils;
import com.synetia.lezhufenqi.utils.ToastUtils;
import com.synetia.lezhufenqi.view.adapter.SkillTrainAdapter;
import com.synetia.lezhufenqi.view.base.BaseFragment;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

/**
 * 技能培训
 */
public class SkillTrainFragment extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, SkillTrainAdapter.OnItemClickListener {

    private TextView mTvCity;
    private RadioGroup mRgSort;
    private RadioButton mRbGeneralSort;
    private ListView mListView;
    private RelativeLayout mRlInstalment;
    private CheckBox mCbInstalment;
    private RelativeLayout mRlPrice;
    private CheckBox mCbPrice;
    private ImageView mIvInstalment;
    private ImageView mIvPrice;
    /**
     * Direction the next tap on each sort header picks: true means the next tap sorts descending
     * (order 2 or 4), false means ascending (order 1 or 3).
     */
    private boolean isInStalmentAsc = true;
    private boolean isPriceAsc = true;
    private SkillTrainAdapter mSkillTrainAdapter;
    /**
     * Same list instance the adapter shows; page 1 responses clear it and every response appends
     * to it.
     */
    private ArrayList<SkillTrainListBean.SkillTrainData.Skill> mDatas;
    private PtrFrameLayout mPtrFrame;
    private LoadMoreListViewContainer mLoadMore;
    /**
     * Next page to request; set to 1 before any reload and raised by one, in a posted runnable,
     * after each response with data.
     */
    private int currentPage = 1;
    /**
     * Sent as the search term with every list request; this class never changes it from the empty
     * string.
     */
    private String mSearch = "";
    /**排序状态：0：综合排序，1：对分期升序排序，2：对分期降序排序，3：对价格升序排序，4：对价格降序排序*/
    private int mOrder;
    /**
     * Request code for the city picker; onActivityResult only handles this code.
     */
    private static final int GETRESULT = 1;
    /**
     * Coordinates used only for the server city lookup when no city is stored.
     */
    private Double longitute;
    private Double latitude;
    private String mCity;
    /**
     * Sent with every list request; comes from preferences, the server lookup or the city picker.
     */
    private int mCityCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Setup and the first load run only when the view is first inflated, so coming back to the
        // fragment keeps the list, page and sort state without reloading.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_skill_train, null);
            initView();
            initData();
            initListener();
        }
        super.onCreateView(inflater, container, savedInstanceState);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initView() {
        mTvCity = (TextView) mView.findViewById(R.id.tv_city);
        mRgSort = (RadioGroup) mView.findViewById(R.id.rg_sort);
        mRbGeneralSort = (RadioButton) mView.findViewById(R.id.rb_general_sort);
        mRlInstalment = (RelativeLayout) mView.findViewById(R.id.rl_instalment_sort);
        mRlPrice = (RelativeLayout) mView.findViewById(R.id.rl_price_sort);
        mCbInstalment = (CheckBox) mView.findViewById(R.id.cb_instalment_sort);
        mCbPrice = (CheckBox) mView.findViewById(R.id.cb_price_sort);
        mIvInstalment = (ImageView) mView.findViewById(R.id.iv_instalment_sort);
        mIvPrice = (ImageView) mView.findViewById(R.id.iv_price_sort);
        mPtrFrame= (PtrFrameLayout) mView.findViewById(R.id.load_more_list_view_ptr_frame);
        mLoadMore = (LoadMoreListViewContainer) mView.findViewById(R.id.load_more_list_view_container);
        mListView = (ListView) mView.findViewById(R.id.lv_content);
        CommonUtils.setMaterialHeader(mPtrFrame);
        mLoadMore.useDefaultHeader();

    }

    private void initData() {
        mDatas = new ArrayList<>();
        currentPage = 1;
        LocationManager locationManager = (LocationManager) getBaseActivity().getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider's cached fix is read and no updates are requested; a null fix
        // falls back to the fixed coordinates below.
        Location location =locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if(location != null){
            longitute = location.getLongitude();
            latitude = location.getLatitude();
        }else{
            longitute = 114.04876166666666;
            latitude= 22.637833333333333;
        }
        mCity = SharePreferencesHelper.read(BaseApplication.getApplication(), AppContants.CITY);
        mCityCode = SharePreferencesHelper.readInt(BaseApplication.getApplication(), AppContants.CITYCODE);
        // With a stored city name, the stored code is used as is and page 1 loads at once;
        // otherwise getLocation loads page 1 once its response has set the city and code.
        if(!TextUtils.isEmpty(mCity)){
            mTvCity.setText(mCity);
            getTrainList(currentPage);
        }else{
            getLocation(longitute+"",latitude+"");
        }

        // Created once around mDatas, so later changes to that list show after
        // notifyDataSetChanged.
        if(mSkillTrainAdapter == null){
            mSkillTrainAdapter = new SkillTrainAdapter(getBaseActivity(), mDatas);
        }
        mSkillTrainAdapter.setOnItemClickListener(this);
        mListView.setAdapter(mSkillTrainAdapter);
        // Runs before initListener registers the checked-change listener, so this does not start a
        // second load of page 1.
        mRgSort.check(R.id.rb_general_sort);
    }

    private void initListener() {
        mView.findViewById(R.id.iv_back_home).setOnClickListener(this);
        mTvCity.setOnClickListener(this);
        mRbGeneralSort.setOnClickListener(this);
        mRlInstalment.setOnClickListener(this);
        mRlPrice.setOnClickListener(this);
        mRgSort.setOnCheckedChangeListener(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
                // A pull only starts a refresh when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, mListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                currentPage = 1;
                getTrainList(currentPage);
            }
        });
        mLoadMore.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Requests currentPage, which the previous response has already moved to the next
                // page.
                loadMoreContainer.setAutoLoadMore(true);
                getTrainList(currentPage);
            }
        });
    }
    @Override
    public void onItemClick(SkillTrainListBean.SkillTrainData.Skill skill) {
        // Posted sticky so the detail screen can still receive the item after it has been created.
        EventBus.getDefault().postSticky(new SkillDetailEvent(skill));
        ActivityUtils.startFragment(getBaseActivity(), SkillDetailFragment.class.getName(), null);
    }
    private void getLocation(String longitute,String latitude) {
        // On failure the city stays unset and no list is loaded.
        LzfqApi.getInstance(getBaseActivity()).getCity(System.currentTimeMillis()+"",longitute,latitude, LocationBean.class, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }, new Response.Listener<LocationBean>() {
            @Override
            public void onResponse(LocationBean locationBean) {
                // The server's city is shown and used but not saved to preferences, unlike a city
                // from the picker.
                mCity =locationBean.getData().getName();
                mCityCode =locationBean.getData().getCode();
                mTvCity.setText(mCity);
                getTrainList(currentPage);

            }
        });
    }
    /**
     * The parameter hides the field: the branches below test the page that was requested, while
     * the posted runnable increments the field.
     */
    private void getTrainList(final int currentPage) {
        // The page size is sent as the string "10"; the branches below compare counts against 10.
        LzfqApi.getInstance(getBaseActivity()).skillTrainList(System.currentTimeMillis()+"", currentPage, 10+"", mCityCode, mOrder,mSearch,SkillTrainListBean.class, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A refusal comes as ParseError after its msg has been toasted.
                if (!(volleyError instanceof ParseError)) {
                    ToastUtils.openToast(BaseApplication.getApplication(), "网络不给力，请检查网络连接");
                }
                mPtrFrame.refreshComplete();
                mLoadMore.loadMoreFinish(true,true);
            }
        }, new Response.Listener<SkillTrainListBean>() {
            @Override
            public void onResponse(SkillTrainListBean skillTrainListBean) {

                ArrayList<SkillTrainListBean.SkillTrainData.Skill> temp = new ArrayList<SkillTrainListBean.SkillTrainData.Skill>();
                SkillTrainListBean.SkillTrainData data = skillTrainListBean.getData();
                // With null data the list, page and pull-to-refresh header are left as they are.
                if(data!=null){
                    ArrayList<SkillTrainListBean.SkillTrainData.Skill> list = data.getSkill();
                    for(int i=0;i<list.size();i++){
                        temp.add(list.get(i));
                    }
                    // A page-1 response replaces the list contents instead of appending.
                    if(currentPage==1){
                        if(mDatas!=null){
                            mDatas.clear();
                        }
                    }
                    // An empty later page ends loading with no more pages to fetch.
                    if(currentPage!=1){
                        if(temp.size()==0){
                            mLoadMore.loadMoreFinish(false,false);  //加载全部

                        }
                    }
                    // Example: 7 items are appended and loading ends with no more pages; exactly
                    // 10 are appended and more loading stays allowed, since the next page may hold
                    // more.
                    if(temp.size()>0&&temp.size() < 10){
                        mDatas.addAll(temp);
                        mLoadMore.loadMoreFinish(false,false);  //加载全部

                    }else if(temp.size() == 10){
                        mDatas.addAll(temp);
                        mLoadMore.loadMoreFinish(true,true);


                    }
                    // The list is told of its change at once, before any layout pass; the field is
                    // advanced by one per response with data, whatever its size, after this
                    // callback returns.
                    mSkillTrainAdapter.notifyDataSetChanged();
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            ++SkillTrainFragment.this.currentPage;
                            mPtrFrame.refreshComplete();
                        }
                    });
                }

            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_instalment_sort:
                // Clearing the group deselects general sort; onCheckedChanged ignores that.
                mRgSort.check(-1);
                mCbInstalment.setChecked(true);
                mCbPrice.setChecked(false);
                if (isInStalmentAsc) {
                    isInStalmentAsc = false;
                    // The values follow the order codes in the field comment above mOrder.
                    mOrder = 2;
                    //降序
                    mIvInstalment.setImageResource(R.mipmap.red_desc_order);
                    mIvPrice.setImageResource(R.mipmap.desc_order);
                } else {
                    isInStalmentAsc = true;
                    mOrder = 1;
                    //升序
                    mIvPrice.setImageResource(R.mipmap.desc_order);
                    mIvInstalment.setImageResource(R.mipmap.red_asc_order);
                }
                // Resetting to page 1 makes the response clear the old list before the newly
                // sorted items are added.
                currentPage = 1;
                getTrainList(currentPage);

                break;
            case R.id.rl_price_sort:
                mRgSort.check(-1);
                // Choosing price resets the instalment direction so the next instalment tap sorts
                // descending; the instalment case does not reset isPriceAsc.
                isInStalmentAsc = true;
                mCbPrice.setChecked(true);
                mCbInstalment.setChecked(false);
                if (isPriceAsc) {
                    isPriceAsc = false;
                    mOrder = 4;
                    //降序
                    mIvPrice.setImageResource(R.mipmap.red_desc_order);
                    mIvInstalment.setImageResource(R.mipmap.desc_order);
                } else {
                    isPriceAsc = true;
                    mOrder = 3;
                    //升序
                    mIvPrice.setImageResource(R.mipmap.red_asc_order);
                    mIvInstalment.setImageResource(R.mipmap.desc_order);
                }
                currentPage = 1;
                getTrainList(currentPage);

                break;
            case R.id.iv_back_home:
                getBaseActivity().onBackPressed();
                break;
            case R.id.tv_city:
                Bundle bundle = new Bundle();
                // The current city and code go to the picker, whose answer arrives in
                // onActivityResult under GETRESULT.
                bundle.putString("city",mCity);
                bundle.putInt("cityCode",mCityCode);
                ActivityUtils.startFragmentForResult(this, ProvinceSelectFragment.class.getName(),bundle, GETRESULT);
                break;

        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        switch (id) {
            case R.id.rb_general_sort:
                // Clearing the group first reports this id for the button it unchecks.
                if (!mRbGeneralSort.isChecked()) {
                    break;
                }
                /**排序状态：0：综合排序，1：对分期升序排序，2：对分期降序排序，3：对价格升序排序，4：对价格降序排序*/
                mOrder = 0;
                // General sort resets both directions, so the next tap on either header sorts
                // descending.
                isInStalmentAsc = true;
                isPriceAsc = true;
                mCbInstalment.setChecked(false);
                mIvInstalment.setImageResource(R.mipmap.desc_order);
                mCbPrice.setChecked(false);
                mIvPrice.setImageResource(R.mipmap.desc_order);
                currentPage = 1;
                getTrainList(currentPage);

                break;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case GETRESULT://设置地址
                // Result codes 1 and 2 are handled alike: the city and code are stored in
                // preferences, shown, and page 1 is reloaded. Any other result code changes
                // nothing.
                if(resultCode == 1)
                {
                    // The picker's result Intent is expected to carry extras for both city and
                    // cityCode.
                    Bundle bundle=data.getExtras();
                    String city = bundle.getString("city");
                    mCityCode = bundle.getInt("cityCode");
                    mTvCity.setText(city);
                    SharePreferencesHelper.setString(BaseApplication.getApplication(), AppContants.CITY,city);
                    SharePreferencesHelper.setInt(BaseApplication.getApplication(), AppContants.CITYCODE,mCityCode);
                    currentPage = 1;
                    getTrainList(currentPage);
                }
                if(resultCode ==2)
                {
                    Bundle bundle=data.getExtras();
                    String city = bundle.getString("city");
                    mCityCode = bundle.getInt("cityCode");
                    SharePreferencesHelper.setString(BaseApplication.getApplication(), AppContants.CITY,city);
                    SharePreferencesHelper.setInt(BaseApplication.getApplication(), AppContants.CITYCODE,mCityCode);
                    mTvCity.setText(city);
                    currentPage =1;
                    getTrainList(currentPage);
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
