/*
 * Lists the goods of one category in a two-column grid. onCreate reads the title under "type" and
 * the category id under "category" from the arguments. onViewCreated sets the title, shows the
 * filter button held by the base class and asks the server for that category's goods. The first
 * successful response builds the adapter. A scroll listener watches for the user nearing the end
 * of the grid while scrolling down.
 */
package com.synetia.lezhufenqi.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.bean.Categories;
import com.synetia.lezhufenqi.bean.FilterCategoryBean;
import com.synetia.lezhufenqi.bean.GoodsListBean;
import com.synetia.lezhufenqi.http.LzfqApi;
import com.synetia.lezhufenqi.utils.LogUtils;
import com.synetia.lezhufenqi.utils.LoggUtils;
import com.synetia.lezhufenqi.view.adapter.GoodsListAdapter;
import com.synetia.lezhufenqi.view.adapter.SecondCategoryAdapter;
import com.synetia.lezhufenqi.view.base.BaseFragment;
import com.synetia.lezhufenqi.view.widget.CategoryView;
import com.synetia.lezhufenqi.view.widget.MarginDecoration;

import java.util.ArrayList;
import java.util.List;

public class SecondCategoryFragment extends BaseFragment implements View.OnClickListener {
    private String mName;
    private int pos;
    /**
     * Category id from the "category" argument, sent with every goods request.
     */
    private long mCategoryId;
    private RecyclerView mRecyclerView;
    private GridLayoutManager mGridLayoutManager;
    private static final String TAG = "SecondCategoryFragment";
    private ArrayList<Categories> mCategories;
    protected List<FilterCategoryBean> sortCategorys;
    private String[] sortStrs = new String[]{"综合排序", "销量优先", "价格"};
    private SecondCategoryAdapter mSecondCategoryAdapter;
    protected CategoryView mGv_sort;
    private ArrayList<GoodsListBean.GoodsListData.Goods> mGoods;
    private GoodsListAdapter mGoodsListAdapter;
    private int index = 1;
    /**
     * Checked by the scroll listener once the end of the grid is near.
     */
    private boolean isLoadingMore ;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle args = getArguments();
        mName = args.getString("type");
        pos = args.getInt("pos");
        mCategoryId = args.getLong("category");

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and reused when the fragment is shown again, so the layout
        // manager, decoration and scroll listener are attached only once.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_second_category, null);
            mGv_sort = (CategoryView) mView.findViewById(R.id.gv_sort);
            mRecyclerView = (RecyclerView) mView.findViewById(R.id.rv_second_category);
            mRecyclerView.setHasFixedSize(true);
            //两列的网格布局管理器
            mGridLayoutManager = new GridLayoutManager(getBaseActivity(), 2);
            mRecyclerView.setLayoutManager(mGridLayoutManager);
            // Adding the decoration only on first inflation keeps item margins from stacking up on
            // each view creation.
            mRecyclerView.addItemDecoration(new MarginDecoration(getBaseActivity()));
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // The end counts as near when the last visible position is within four of the
                    // item count; e.g. with 10 items, position 6 or later qualifies because 6 >=
                    // 10 - 4. The dy > 0 check limits this to downward scrolls.
                    int lastVisibleItem = mGridLayoutManager.findLastVisibleItemPosition();
                    int totalItemCount = mGridLayoutManager.getItemCount();
                    //lastVisibleItem >= totalItemCount - 4 表示只剩下4个item
                    // dy>0 表示向下滑动
                    if (lastVisibleItem >= totalItemCount - 4 && dy > 0) {
                        if (isLoadingMore) {
                            LogUtils.d(getName(), "ignore manually update!");
                        }
                    }
                }
            });

        }
        super.onCreateView(inflater, container, savedInstanceState);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The title is set before the base class handles the created view.
        setMiddleTitle(mName);
        super.onViewCreated(view, savedInstanceState);
        mBtnFilter.setVisibility(View.VISIBLE);
        getGoodsList();
    }

    private void getGoodsList() {
        // Sends the current time in milliseconds as a string, the fixed values 1 and 10, the
        // category id, and zero or empty values for the remaining arguments; errors are only
        // logged.
        LzfqApi.getInstance(getBaseActivity()).getGoodsList(
                String.valueOf(System.currentTimeMillis()), 1, 10, mCategoryId, 0,
                0.0, 0.0, 0, "", GoodsListBean.class, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LoggUtils.e(TAG,error);
                    }
                }, new Response.Listener<GoodsListBean>() {
                    @Override
                    public void onResponse(GoodsListBean response) {
                        if (response.getCode() == 0) {
                            mGoods = response.getData().getGoods();
                            // The adapter is created only on the first successful response and
                            // reattached on each one; non-zero codes leave the grid as it was.
                            if (mGoodsListAdapter == null) {
                                mGoodsListAdapter = new GoodsListAdapter(getBaseActivity(), mGoods);
                            }
                            mRecyclerView.setAdapter(mGoodsListAdapter);

                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
