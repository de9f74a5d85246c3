/*
 * Home screen that shows banner ads and paged goods categories in one ListView, with
 * pull-to-refresh and load-more. initData resets state and requests the banner. Whether that
 * request succeeds or fails, MainAdapter is attached and the first category page is requested, so
 * the initial category load waits for the banner response. getCategoryData adds pages of up to 10
 * into mDatas, the list handed to the adapter, and advances currentPage after each response that
 * carries data; a refresh requests page 1, which clears mDatas first. The activity also registers
 * with XG push and opens MyOrdersFragment when XG reports a click result at start.
 */
package com.synetia.lezhufenqi.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.service.XGPushService;
import com.synetia.lezhufenqi.BaseApplication;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.bean.BannerBean;
import com.synetia.lezhufenqi.bean.Categories;
import com.synetia.lezhufenqi.bean.MainGoodsBean;
import com.synetia.lezhufenqi.config.AppContants;
import com.synetia.lezhufenqi.helper.SharePreferencesHelper;
import com.synetia.lezhufenqi.http.LzfqApi;
import com.synetia.lezhufenqi.utils.ActivityUtils;
import com.synetia.lezhufenqi.utils.CommonUtils;
import com.synetia.lezhufenqi.utils.LoggUtils;
import com.synetia.lezhufenqi.utils.ToastUtils;
import com.synetia.lezhufenqi.view.adapter.MainAdapter;
import com.synetia.lezhufenqi.view.base.BaseActivity;
import com.synetia.lezhufenqi.view.fragment.CategoryFragment;
import com.synetia.lezhufenqi.view.fragment.LoginFragment;
import com.synetia.lezhufenqi.view.fragment.MyAccountFragment;
import com.synetia.lezhufenqi.view.fragment.MyOrdersFragment;
import com.synetia.lezhufenqi.view.fragment.SearchFragment;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class MainUi extends BaseActivity implements View.OnClickListener {

    private ListView mListView;
    private MainAdapter mainAdapter;
    private ArrayList<ImageView> mImageDatas;
    /**
     * Banner entries for MainAdapter: replaced by the response's referral list on success, left
     * empty on failure.
     */
    private ArrayList<BannerBean.BannerData.Referral> mBannerDatas;
    private int[] iconRes = new int[]{R.drawable.home_title, R.drawable.home_title, R.drawable.home_title, R.drawable.home_title};
    private long mCurrentBackPressedTime = 0;
    private static final int BACK_PRESSED_INTERVAL = 2000;
    private static final String TAG = "MainActivity";
    private PtrFrameLayout mPtrFrame;
    private LoadMoreListViewContainer mLoadMore;
    /**
     * Category list shared with MainAdapter; after initData, getCategoryData only clears and
     * appends to this same instance.
     */
    private ArrayList<Categories> mDatas;
    /**
     * Next page to request, counted from 1; set back to 1 on refresh and incremented after each
     * response that carries data.
     */
    private int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must come first, since initData's request callbacks and initListener use the
        // mListView, mPtrFrame and mLoadMore it assigns.
        initView();
        initData();
        initListener();
        Context context = getApplicationContext();
        XGPushManager.registerPush(context);
        Intent service = new Intent(context, XGPushService.class);
        context.startService(service);
        // When XG returns a click result for this start, MyOrdersFragment is opened on top of the
        // home screen.
        XGPushClickedResult click = XGPushManager.onActivityStarted(this);
        if (click != null) {
            ActivityUtils.startFragment(this, MyOrdersFragment.class.getName(), null);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent); // must store the new intent unless getIntent() will return the old one
    }

    private void initView() {
        //禁止默认壁纸
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.activity_main);
        findViewById(R.id.ll_header_view);
        mPtrFrame = (PtrFrameLayout) findViewById(R.id.load_more_list_view_ptr_frame);
        mLoadMore = (LoadMoreListViewContainer) findViewById(R.id.load_more_list_view_container);
        mListView = (ListView) findViewById(R.id.lv_main_content);
        CommonUtils.setMaterialHeader(mPtrFrame);
        mLoadMore.useDefaultHeader();

        findViewById(R.id.iv_to_category).setOnClickListener(this);
        findViewById(R.id.iv_user).setOnClickListener(this);
        findViewById(R.id.ll_search).setOnClickListener(this);
    }


    protected void initData() {
        // 获取广告栏数据
        mBannerDatas = new ArrayList<>();
        mImageDatas = new ArrayList<>();
        for (int i = 0; i < iconRes.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(iconRes[i]);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            mImageDatas.add(imageView);
        }
        mDatas = new ArrayList<>();
        // Reset to 1 so the category request issued from the banner callback fetches page 1 and
        // clears mDatas.
        currentPage = 1;
        getBannerData();

    }

    private void initListener() {
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed only when mListView cannot scroll further up, so pulling in
                // the middle of the list scrolls it instead.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);

            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Page 1 makes getCategoryData clear mDatas before adding, so a refresh replaces
                // the list instead of appending to it.
                currentPage = 1;
                getCategoryData(currentPage);
            }
        });
        mLoadMore.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {

                loadMoreContainer.setAutoLoadMore(true);
                // Requests whatever currentPage holds, which the previous page's response
                // advanced, for example to 2 after the first page.
                getCategoryData(currentPage);

            }
        });
    }

    /**
     * 获取广告数据
     */
    private void getBannerData() {
        LzfqApi.getInstance(this).getBanner(String.valueOf(System.currentTimeMillis()), BannerBean.class, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A refusal comes as ParseError after its msg has been toasted.
                if (!(error instanceof ParseError)) {
                    ToastUtils.openToast(BaseApplication.getApplication(), "网络不给力，请检查网络连接");
                }
                // 没有广告也显示入口和分类
                mainAdapter = new MainAdapter(MainUi.this, mBannerDatas, mDatas);
                mListView.setAdapter(mainAdapter);
                getCategoryData(currentPage);
            }
        }, new Response.Listener<BannerBean>() {
            @Override
            public void onResponse(BannerBean response) {
                // mBannerDatas is reassigned before the adapter is built, so a new adapter
                // receives the response's list.
                mBannerDatas = response.getData().getReferral();
                if (mainAdapter == null) {
                    mainAdapter = new MainAdapter(MainUi.this, mBannerDatas, mDatas);
                } else {
                    mainAdapter.notifyDataSetChanged();
                }
                mListView.setAdapter(mainAdapter);
                // Category loading first starts here or in the error path, so it always follows
                // the banner request.
                getCategoryData(currentPage);
            }
        });
    }

    /**
     * 获取类型数据
     */
    private void getCategoryData(final int index) {
        // A fixed page size of 10 is sent with the page index, and the size checks below rely on
        // the same 10.
        LzfqApi.getInstance(this).getCategoryData(String.valueOf(System.currentTimeMillis()), index, 10, MainGoodsBean.class, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LoggUtils.e(TAG, error);
                // A refusal comes as ParseError after its msg has been toasted.
                if (!(error instanceof ParseError)) {
                    ToastUtils.openToast(BaseApplication.getApplication(), "网络不给力，请检查网络连接");
                }
                // Both indicators are stopped on failure, and currentPage is left unchanged, so
                // the next attempt requests the same page again.
                mPtrFrame.refreshComplete();
                mLoadMore.loadMoreFinish(false, true);
            }
        }, new Response.Listener<MainGoodsBean>() {
            @Override
            public void onResponse(MainGoodsBean response) {
                // Collects the page's categories in temp before mDatas is touched.
                List<Categories> temp = new ArrayList<Categories>();
                MainGoodsBean.GoodsData data = response.getData();
                // When data is null nothing below runs, so currentPage stays the same.
                if (data != null) {
                    List<Categories> list = data.getCategories();
                    for (int i = 0; i < list.size(); i++) {
                        temp.add(list.get(i));
                    }
                    // Page 1 means a first load or a refresh, so earlier items are dropped before
                    // the new page is added.
                    if (index == 1) {
                        if (mDatas != null) {
                            mDatas.clear();
                        }

                    }
                    // A page shorter than 10 is taken as the last one, and loadMoreFinish gets
                    // hasMore false, while a full page of 10 keeps load-more open. A page longer
                    // than 10 matches neither branch, so its items are not added. For example,
                    // pages of 10 and then 4 leave 14 items, currentPage 3 and no further loading.
                    if (temp.size() < 10) {
                        mDatas.addAll(temp);
                        mLoadMore.loadMoreFinish(false, false);
                    } else if (temp.size() == 10) {
                        mDatas.addAll(temp);
                        mLoadMore.loadMoreFinish(true, true);
                    }
                    // The Handler binds to the looper of the thread running this callback, so the
                    // posted work runs after the callback returns: it advances currentPage and
                    // ends the refresh indicator.
                    Handler handler = new Handler();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            currentPage++;
                            mPtrFrame.refreshComplete();
                            // 广告还没返回时列表还没有适配器，数据在 mDatas 中等它创建
                            if (mainAdapter != null) {
                                mainAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            }
        });
    }



    @Override
    public void onBackPressed() {

        // Two presses within 2000 ms are needed: a press at 5000 ms records the time and shows the
        // toast, and a second at 6200 ms exits.
        if (System.currentTimeMillis() - mCurrentBackPressedTime > BACK_PRESSED_INTERVAL) {
            mCurrentBackPressedTime = System.currentTimeMillis();
            ToastUtils.openToast(MainUi.this, R.string.exit_message);
        } else {
            // Unlike MainActivity, this branch does not start the home screen; finish then
            // System.exit(0) ends the process.
            finish();
            System.exit(0);
        }


    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_to_category:
                ActivityUtils.startFragment(this, CategoryFragment.class.getName(), null);
                break;
            case R.id.ll_search:
                ActivityUtils.startFragment(this, SearchFragment.class.getName(), null);
                break;
            case R.id.iv_user:
                // A missing flag defaults to false and routes to LoginFragment.
                boolean mIsLogin = SharePreferencesHelper.getBoolean(this, AppContants.KEY_IS_LOGIN, false);
                if(mIsLogin){
                    ActivityUtils.startFragment(this, MyAccountFragment.class.getName(), null);
                }else {
                    ActivityUtils.startFragment(this, LoginFragment.class.getName(), null);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
