/*
 * Shows a paged grid of goods fetched through LzfqApi, with a horizontal strip of category tags
 * above it. onCreateView inflates the layout once and wires the views, adapter and listeners, then
 * onViewCreated requests the tags and the first page. Pull-to-refresh, a tag click and the
 * load-more footer all go through getGoodsData, and they share currentPage, mCategory and hasMore
 * with it. A response for page 1 replaces mGoods and any later page appends to it, and each
 * response that carries goods advances currentPage. The inner adapter reads mGoods directly, so
 * every change to the list is followed by notifyDataSetChanged.
 */
package com.synetia.lezhufenqi.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.synetia.lezhufenqi.BaseApplication;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.bean.SpecialCategoryBean;
import com.synetia.lezhufenqi.bean.SpecialGoodsBean;
import com.synetia.lezhufenqi.http.LzfqApi;
import com.synetia.lezhufenqi.utils.CommonUtils;
import com.synetia.lezhufenqi.utils.ToastUtils;
import com.synetia.lezhufenqi.view.activity.GoodsDetailActivity;
import com.synetia.lezhufenqi.view.adapter.SpecialTagAdapter;
import com.synetia.lezhufenqi.view.base.BaseFragment;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreGridViewContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class FreeInterestFragment extends BaseFragment implements SpecialTagAdapter.OnItemClickListener {


    private RecyclerView mRecyclerView;
    private PtrFrameLayout mPtrFrame;//下拉刷新
    private LoadMoreGridViewContainer mLoadMore;//加载更多
    protected GridView mGridView;
    protected BaseAdapter mCommonAdapter;
    private List<SpecialGoodsBean.SpecialGoodsData.Goods> mGoods;
    /**
     * Sent unchanged as the type argument of both the tag request and the goods request; nothing
     * in this class changes it from 1.
     */
    private int type = 1;
    /**
     * Sent with every goods request, so load-more pages stay inside the category last picked in
     * the tag strip.
     */
    private int mCategory = 0;//0表示全部，其他表示分类ID
    /**
     * Next page to request; reset to 1 for a fresh list and advanced by one after each response.
     */
    private int currentPage = 1;
    /**
     * Replaced by the server's list on each successful tag response; the tag adapter gets a
     * separate list with an "all" item in front.
     */
    private List<SpecialCategoryBean.SpecialCategoryData.Categories> mCategories = new ArrayList<SpecialCategoryBean.SpecialCategoryData.Categories>();
    /**
     * Set from the size of the last page. The error path reuses it, so a failed request leaves the
     * footer as the last good page left it.
     */
    private boolean hasMore;
    private SpecialTagAdapter mSpecialTagAdapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflating only while mView is null keeps the grid, adapter and mGoods when the view is
     * recreated. initView must run first because initData and initListener use the views it finds.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null == mView) {
            mView = inflater.inflate(R.layout.fragment_interestfree, null);
            initView();
            initData();
            initListener();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void initView() {
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.rv_special_category_tag);
        mRecyclerView.setHasFixedSize(true);//item不会改变RecyclerView的大小
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getBaseActivity());
        // Lays the category tags out in a single horizontal row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mPtrFrame = (PtrFrameLayout) mView.findViewById(R.id.load_more_grid_view_ptr_frame);
        mLoadMore = (LoadMoreGridViewContainer) mView.findViewById(R.id.load_more_grid_view_container);
        mGridView = (GridView) mView.findViewById(R.id.gv_goods_classfication);
        CommonUtils.setMaterialHeader(mPtrFrame);
        mLoadMore.useDefaultHeader();

    }

    private void initData() {
        mGoods = new ArrayList<>();
        // Starts paging from the first page, matching what the first goods request sends.
        currentPage = 1;
        mCommonAdapter = new MyAdapter(getActivity());
        mGridView.setAdapter(mCommonAdapter);
    }

    private void initListener() {
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the grid is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mGridView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Going back to page 1 makes the response clear mGoods. Re-enabling the footer
                // undoes an earlier end-of-list state.
                currentPage = 1;
                getGoodsData(currentPage);
                mLoadMore.loadMoreFinish(true, true);
            }
        });
        mLoadMore.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loadMoreContainer.setAutoLoadMore(true);
                // currentPage already names the next page, because the previous response advanced
                // it.
                getGoodsData(currentPage);
            }
        });
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The position indexes mGoods directly, the same list the grid adapter draws from.
                long colorId = mGoods.get(i).getColor_id();
                long typeId = mGoods.get(i).getType_id();
                long no = mGoods.get(i).getNo();
                Intent intent = new Intent();
                intent.setClass(BaseApplication.getApplication(), GoodsDetailActivity.class);
                intent.putExtra("colorId", colorId);
                intent.putExtra("typeId", typeId);
                intent.putExtra("no", no);
                startActivity(intent);
            }
        });

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both requests start at once; the goods list does not wait for the tags.
        getCategories();
        getGoodsData(currentPage);


    }

    private void getCategories() {
        // The timestamp string is the first argument. Errors are ignored, so the tag strip stays
        // empty when the request fails.
        LzfqApi.getInstance(getBaseActivity()).getSpecialTag(String.valueOf(System.currentTimeMillis()), type, SpecialCategoryBean.class, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }, new Response.Listener<SpecialCategoryBean>() {
            @Override
            public void onResponse(SpecialCategoryBean response) {
                // Only code 0 is handled; any other code leaves the strip unchanged.
                if (response.getCode() == 0) {
                    List<SpecialCategoryBean.SpecialCategoryData.Categories> mDatas = new ArrayList<SpecialCategoryBean.SpecialCategoryData.Categories>();
                    mCategories = response.getData().getCategories();
                    // The synthetic first tag has id 0, which the goods request reads as "all
                    // categories".
                    SpecialCategoryBean.SpecialCategoryData.Categories item0 = new SpecialCategoryBean.SpecialCategoryData.Categories();
                    item0.setId(0);
                    item0.setName("全部");
                    mDatas.add(item0);
                    for (int i = 0; i < mCategories.size(); i++) {
                        mDatas.add(mCategories.get(i));
                    }
                    // The adapter is built from the first successful response's list and reused
                    // after that.
                    if (mSpecialTagAdapter == null) {
                        mSpecialTagAdapter = new SpecialTagAdapter(getBaseActivity(),mDatas);
                    }
                    mSpecialTagAdapter.setOnItemClickListener(FreeInterestFragment.this);
                    mRecyclerView.setAdapter(mSpecialTagAdapter);
                }
            }
        });
    }
    @Override
    public void onItemClick(int category) {
        mCategory = category;
        currentPage = 1;
        getGoodsData(currentPage);
        System.out.println("" + currentPage);

    }

    /**
     * index is the page number, and each request asks for 10 items.
     */
    private void getGoodsData(final int index) {
        LzfqApi.getInstance(getBaseActivity()).getSpecialGoods(String.valueOf(System.currentTimeMillis()), type, mCategory, index, 10, SpecialGoodsBean.class, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A refusal comes as ParseError after its msg has been toasted.
                if (!(volleyError instanceof ParseError)) {
                    ToastUtils.openToast(BaseApplication.getApplication(), "网络不给力，请检查网络连接");
                }
                // Stops the refresh spinner and restores the footer from the last known hasMore.
                mPtrFrame.refreshComplete();
                mLoadMore.loadMoreFinish(hasMore, hasMore);
            }
        }, new Response.Listener<SpecialGoodsBean>() {
            @Override
            public void onResponse(SpecialGoodsBean response) {
                ArrayList<SpecialGoodsBean.SpecialGoodsData.Goods> goodsTemp = new ArrayList<>();
                SpecialGoodsBean.SpecialGoodsData data = response.getData();
                // A missing page returns before any state changes: mGoods keeps its rows and
                // currentPage is not advanced.
                if (null == data || null == data.getGoods()) {
                    return;
                }
                goodsTemp.addAll(data.getGoods());
                // The clear happens only after a page has arrived, so a refresh that fails or
                // comes back empty keeps the old rows.
                if (index == 1 && null != mGoods) {
                    mGoods.clear();
                }
                // A short or empty page is the last one. For example, 23 items arrive as 10, 10, 3,
                // and the 3 sets hasMore to false.
                if (data.getGoods().size() < 10) {
                    mGoods.addAll(goodsTemp);
                    mCommonAdapter.notifyDataSetChanged();
                    hasMore = false;

                }
                // A full page means more may follow. With exactly 20 items, the third request
                // comes back empty and ends the list as a short page does.
                if (data.getGoods().size() == 10) {
                    mGoods.addAll(goodsTemp);
                    hasMore = true;
                }
                // Passes the same flag twice, so the footer shows either "more to load" or "end of
                // list".
                if (hasMore) {
                    mLoadMore.loadMoreFinish(true, true);
                } else {
                    mLoadMore.loadMoreFinish(false, false);
                }

                // The post runs on a later pass of the looper of the thread that built the
                // Handler. It stops the refresh, advances the page and redraws. For example, after
                // page 1 arrives, currentPage becomes 2, so the next load-more asks for page 2. A
                // full page is drawn only by this notify.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        mPtrFrame.refreshComplete();
                        currentPage++;
                        mCommonAdapter.notifyDataSetChanged();
                    }
                });
            }


        });

    }

    /**
     * Counts and items come straight from the outer mGoods; getCount returns 0 when it is null or
     * empty.
     */
    protected class MyAdapter extends BaseAdapter {

        private Context mContext;

        public MyAdapter(Context context) {
            this.mContext = context;
        }

        @Override
        public int getCount() {
            return mGoods != null && mGoods.size() > 0 ? mGoods.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            // Returns null for every position while the list is empty.
            return mGoods != null && mGoods.size() > 0 ? mGoods.get(i) : null;
        }

        @Override
        public long getItemId(int i) {
            // The row id is just the position, since goods carry no id used here.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            MyHolder mHold;
            // New cells inflate item_pc_list and keep their four views in a MyHolder tag; recycled
            // cells reuse that tag.
            if (null == view) {
                mHold = new MyHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.item_pc_list, null);
                mHold.imageView = (ImageView) view.findViewById(R.id.iv_pc_list);
                mHold.desc = (TextView) view.findViewById(R.id.tv_desc);
                mHold.price = (TextView) view.findViewById(R.id.tv_price);
                mHold.instalments = (TextView) view.findViewById(R.id.tv_instalment);
                view.setTag(mHold);
            } else {
                mHold = (MyHolder) view.getTag();
            }

            SpecialGoodsBean.SpecialGoodsData.Goods good = mGoods.get(i);
            if (null != good) {
                // A good with a picture loads its large image URL; one without falls back to the
                // bundled drawable.
                if (null != good.getPic()) {
                    ImageLoader.getInstance().displayImage(good.getPic().getLarge(), mHold.imageView);

                } else {
                    mHold.imageView.setImageResource(R.drawable.home_pc_1);
                }
                mHold.desc.setText(good.getName() + " " + good.getType_name());
                mHold.price.setText("" + good.getGoods_price());
                // Shows the per-period price and the number of periods joined by "*", so single
                // price 168 over 9 periods reads "168*9".
                mHold.instalments.setText(good.getSingle_price() + "*" + good.getPeriod());
            }
            return view;
        }
    }

    /**
     * Holds the four child views of one grid cell so a recycled cell needs no new lookups.
     */
    private class MyHolder {
        ImageView imageView;
        TextView desc;
        TextView price;
        TextView instalments;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
