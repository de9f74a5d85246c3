/*
 * Shows a paged list of categories with pull-to-refresh and load-more. initView wires the refresh
 * frame, load-more container and ListView, initData requests page 1 and attaches the adapter over
 * mDatas, and initListener makes a pull reload page 1 and a load-more request the page in
 * currentPage. Each request asks for 10 items. A response with data clears mDatas if it was page
 * 1, appends the items, tells the load-more container whether a full page came back, then advances
 * currentPage and refreshes the adapter.
 */
package com.synetia.lezhufenqi.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.synetia.lezhufenqi.BaseApplication;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.bean.Categories;
import com.synetia.lezhufenqi.bean.MainGoodsBean;
import com.synetia.lezhufenqi.http.LzfqApi;
import com.synetia.lezhufenqi.utils.CommonUtils;
import com.synetia.lezhufenqi.utils.LoggUtils;
import com.synetia.lezhufenqi.utils.ToastUtils;
import com.synetia.lezhufenqi.view.adapter.CategoryShopAdapter;
import com.synetia.lezhufenqi.view.base.BaseFragment;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class CategoryShopFragment extends BaseFragment{

    private static final String TAG = "OrderFragment";
    private List<Categories> mDatas;
    private ListView mListView;
    private CategoryShopAdapter mCategoryShopAdapter;
    private PtrFrameLayout mPtrFrame;
    private LoadMoreListViewContainer mLoadMore;

    /**
     * Next page to request, counted from 1; reset to 1 on refresh and raised by one after each
     * response that carries data.
     */
    private int currentPage = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The three init steps run only on first inflation, so coming back to this fragment with
        // its cached view neither reloads nor re-registers listeners.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_order, null);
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
        mPtrFrame = (PtrFrameLayout) mView.findViewById(R.id.load_more_list_view_ptr_frame);
        mLoadMore = (LoadMoreListViewContainer) mView.findViewById(R.id.load_more_list_view_container);
        mListView = (ListView) mView.findViewById(R.id.lv_orders);
        CommonUtils.setMaterialHeader(mPtrFrame);
        mLoadMore.useDefaultHeader();
    }

    private void initData() {
        mDatas = new ArrayList<>();
        currentPage = 1;
        // The request is sent before the adapter exists. Its response is handled later through the
        // listener, and mDatas is already created for it to fill.
        getCategoryData(currentPage);
        mCategoryShopAdapter = new CategoryShopAdapter(getBaseActivity(), mDatas);
        mListView.setAdapter(mCategoryShopAdapter);
    }

    private void initListener() {
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull-to-refresh may start only when the ListView is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                currentPage = 1;
                getCategoryData(currentPage);
            }
        });
        mLoadMore.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Turns on automatic loading from the first manual load-more onward, then fetches
                // currentPage, which the previous response has already advanced.
                loadMoreContainer.setAutoLoadMore(true);
                getCategoryData(currentPage);
            }
        });
    }


    /**
     * index is the page number requested; the page size is fixed at 10.
     */
    private void getCategoryData(final int index) {
        LzfqApi.getInstance(getBaseActivity()).getCategoryData(String.valueOf(System.currentTimeMillis()), index, 10, MainGoodsBean.class, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LoggUtils.e(TAG, error);
                // A refusal comes as ParseError after its msg has been toasted.
                if (!(error instanceof ParseError)) {
                    ToastUtils.openToast(BaseApplication.getApplication(), "网络不给力，请检查网络连接");
                }
                // Both widgets are released on failure, so the refresh header and load-more footer
                // do not stay in their loading state.
                mPtrFrame.refreshComplete();
                mLoadMore.loadMoreFinish(false, true);
            }
        }, new Response.Listener<MainGoodsBean>() {
            @Override
            public void onResponse(MainGoodsBean response) {
                List<Categories> temp = new ArrayList<Categories>();
                MainGoodsBean.GoodsData data = response.getData();

                // With no data object nothing is updated, not even refreshComplete, and
                // currentPage stays where it was.
                if (data != null) {
                    List<Categories> list = data.getCategories();
                    for (int i = 0; i < list.size(); i++) {
                        temp.add(list.get(i));
                    }
                    // A page-1 response replaces the list instead of extending it, which is how
                    // pull-to-refresh drops the old rows.
                    if (index == 1) {
                        if (mDatas != null) {
                            mDatas.clear();
                        }
                    }
                    // a full page of 10 means more may follow
                    if (temp.size() > 0 && temp.size() < 10) {
                        // Example: page 1 brings 10 items, so they are added with
                        // loadMoreFinish(true, true) and currentPage becomes 2. Page 2 then brings
                        // 4, which are appended with loadMoreFinish(false, false). An empty list
                        // matches neither branch, so nothing is added and the container is not
                        // told.
                        mDatas.addAll(temp);
                        mLoadMore.loadMoreFinish(false, false);
                    } else if (temp.size() == 10) {
                        mDatas.addAll(temp);
                        mLoadMore.loadMoreFinish(true, true);
                    }

                    // The page counter, refresh completion and adapter notification are posted to
                    // run after the current callback. currentPage moves on even for a refresh: the
                    // refresh sets it to 1 and the response leaves it at 2.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            currentPage++;
                            mPtrFrame.refreshComplete();
                            mCategoryShopAdapter.notifyDataSetChanged();
                        }
                    });

                }
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
