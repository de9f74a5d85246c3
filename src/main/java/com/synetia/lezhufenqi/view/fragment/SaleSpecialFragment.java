/*
 * Lists special-sale goods in a paged grid, with a horizontal strip of category tags above it and
 * a countdown text. onViewCreated requests the tags and the current page. A tag click sets
 * mCategory and reloads page 1, pull-to-refresh also restarts at page 1, and load-more asks for
 * currentPage. Each goods response replaces or extends mGoods, which MyAdapter and the grid click
 * handler read, and it restarts the countdown to the sale's end time. currentPage advances in a
 * posted runnable after a page with goods arrives.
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
import com.synetia.lezhufenqi.view.dialog.NewTimeCount;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreGridViewContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class SaleSpecialFragment extends BaseFragment implements SpecialTagAdapter.OnItemClickListener {
    protected GridView mGridView;
	protected BaseAdapter mCommonAdapter;
	private SpecialTagAdapter mSpecialTagAdapter;
	private LinearLayoutManager mLinearLayoutManager;
	private PtrFrameLayout mPtrFrame;
	private LoadMoreGridViewContainer mLoadMore;
	private RecyclerView mRecyclerView;
	private TextView mTvTime;//实时刷新文本内容
	/**
	 * True after the last page held exactly 10 goods. It also drives the load-more state after a
	 * failed request.
	 */
	private boolean hasMore;
	/**
	 * Sent as 0 with both the tag and the goods requests, and never changed in this class.
	 */
	private int type = 0;

	private List<SpecialCategoryBean.SpecialCategoryData.Categories> mCategories = new ArrayList<SpecialCategoryBean.SpecialCategoryData.Categories>();
    /**
     * Shared with MyAdapter and the item click handler, whose positions index into it directly.
     */
    private List<SpecialGoodsBean.SpecialGoodsData.Goods> mGoods;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The views, data and listeners are built only on the first call, because mView is kept
		// across view recreation.
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_sale_special, null);
			initView();
            initData();
            initListener();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

	private void initView() {
		mRecyclerView = (RecyclerView) mView.findViewById(R.id.rv_special_category_tag);
		mRecyclerView.setHasFixedSize(true);
		mLinearLayoutManager = new LinearLayoutManager(getBaseActivity());
		mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		mRecyclerView.setLayoutManager(mLinearLayoutManager);

		mTvTime = (TextView) mView.findViewById(R.id.tv_time);

		mPtrFrame = (PtrFrameLayout) mView.findViewById(R.id.load_more_grid_view_ptr_frame);
		mLoadMore = (LoadMoreGridViewContainer) mView.findViewById(R.id.load_more_grid_view_container);
		mGridView = (GridView) mView.findViewById(R.id.gv_goods_classfication);

		CommonUtils.setMaterialHeader(mPtrFrame);

        mLoadMore.useDefaultHeader();
	}

    private void initData() {
        mGoods = new ArrayList<SpecialGoodsBean.SpecialGoodsData.Goods>();
        currentPage = 1;
        mCommonAdapter = new MyAdapter(getActivity());
        mGridView.setAdapter(mCommonAdapter);
    }

	private void initListener() {
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the grid cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mGridView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh restarts at page 1, and the page 1 response clears the list before
                // adding.
                currentPage = 1;

                getGoodsData(currentPage);
                // Load-more is reset to its "has more" state at once, before the page 1 response
                // arrives.
                mLoadMore.loadMoreFinish(true, true);

            }
        });

        mLoadMore.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(final LoadMoreContainer loadMoreContainer) {
                loadMoreContainer.setAutoLoadMore(true);
                // currentPage already points at the next page, because the response handler
                // advances it after each page.
                getGoodsData(currentPage);

            }
        });

        mGridView.setOnItemClickListener(new GridView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The position maps straight to mGoods, so the grid and the list must stay in the
                // same order.
                long colorId = mGoods.get(position).getColor_id();
                long typeId = mGoods.get(position).getType_id();
                long no = mGoods.get(position).getNo();
                Intent intent = new Intent();
                intent.setClass(BaseApplication.getApplication(), GoodsDetailActivity.class);
                intent.putExtra("colorId", colorId);
                intent.putExtra("typeId", typeId);
                intent.putExtra("no", no);
                startActivity(intent);
            }

        });
    }


	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
        // On first creation currentPage is 1. If the view is recreated from the kept mView, the
        // request asks for whatever page currentPage now holds.
        getCategories();
		getGoodsData(currentPage);
	}

	private void getCategories() {
		// The current time in milliseconds is sent as the nonce, so each request carries a
		// different value.
		String nonce = String.valueOf(System.currentTimeMillis());
		LzfqApi.getInstance(getBaseActivity()).getSpecialTag(nonce, type, SpecialCategoryBean.class, new Response.ErrorListener() {
			// Errors from the tag request are ignored, and the tag strip keeps whatever it already
			// shows.
			@Override
			public void onErrorResponse(VolleyError volleyError) {

			}
		}, new Response.Listener<SpecialCategoryBean>() {
			@Override
			public void onResponse(SpecialCategoryBean specialCategoryBean) {
				// A code of 0 is the only case handled. Any other code leaves the tag strip
				// unchanged.
				if (specialCategoryBean.getCode() == 0) {
					List<SpecialCategoryBean.SpecialCategoryData.Categories> mDatas = new ArrayList<SpecialCategoryBean.SpecialCategoryData.Categories>();
					mCategories = specialCategoryBean.getData().getCategories();

					// 添加全部
                    SpecialCategoryBean.SpecialCategoryData.Categories category = new SpecialCategoryBean.SpecialCategoryData.Categories();
                    // A 全部 entry with id 0 is placed first, so three server categories give a
                    // four-tag strip.
                    category.setId(0);
                    category.setName("全部");
					mDatas.add(category);

					for (int i = 0; i < mCategories.size(); i++) {
                        mDatas.add(mCategories.get(i));
                    }
					if (mSpecialTagAdapter == null) {
						mSpecialTagAdapter = new SpecialTagAdapter(getBaseActivity(), mDatas);
					}
                    mSpecialTagAdapter.setOnItemClickListener(SaleSpecialFragment.this);
					mRecyclerView.setAdapter(mSpecialTagAdapter);
				}
			}
		});
	}

    private int mCategory = 0;
	@Override
	public void onItemClick(int index) {
        // The tag's position is stored and sent as the category filter, and position 0 is the 全部
        // entry.
        mCategory = index;
        // Reloading page 1 makes the response clear the list before adding goods.
        currentPage = 1;
        getGoodsData(currentPage);

		System.out.println(""+currentPage);

	}

    /**
     * The next page to request. It starts at 1, goes back to 1 on refresh and tag change, and
     * advances only after a page with goods.
     */
    private int currentPage = 1;
    private void getGoodsData(final int index) {
        String nonce = String.valueOf(System.currentTimeMillis());
        // The page size of 10 sent here is the number the size checks in the response compare
        // against.
        LzfqApi.getInstance(getBaseActivity()).getSpecialGoods(nonce, type, mCategory, index, 10, SpecialGoodsBean.class, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A refusal comes as ParseError after its msg has been toasted.
                if (!(volleyError instanceof ParseError)) {
                    ToastUtils.openToast(BaseApplication.getApplication(), "网络不给力，请检查网络连接");
                }
                mPtrFrame.refreshComplete();
                // Load-more is finished with the last known hasMore, so it stays open after a
                // failure that followed a full page.
                mLoadMore.loadMoreFinish(hasMore, hasMore);
            }
        }, new Response.Listener<SpecialGoodsBean>() {
            @Override
            public void onResponse(SpecialGoodsBean specialGoodsBean) {
                ArrayList<SpecialGoodsBean.SpecialGoodsData.Goods> goodsTemp = new ArrayList<SpecialGoodsBean.SpecialGoodsData.Goods>();
                SpecialGoodsBean.SpecialGoodsData data = specialGoodsBean.getData();
                if (data != null) {
                    // end_time arrives in seconds. An end time 90 s from now gives time = 90000
                    // ms, counted down in 1000 ms ticks. A new counter starts on every goods
                    // response, and no earlier one is stopped in this class.
                    long endtime = data.getEnd_time() * 1000L;
                    long currentTimeMillis = System.currentTimeMillis();
                    long time = endtime - currentTimeMillis;
                    NewTimeCount timeCount = new NewTimeCount(time,1000,mTvTime);
                    timeCount.start();

                    // A null goods list changes nothing: the list is not cleared, the page does not
                    // advance and neither indicator is finished.
                    if (data.getGoods() != null) {
                        goodsTemp.addAll(data.getGoods());

                        // Clears only on page 1, so a refresh or a tag change replaces the grid
                        // while later pages append.
                        if (index == 1 && mGoods != null) {
                            mGoods.clear();
                        }

                        // A page shorter than 10, an empty one too, is treated as the last one.
                        // Exactly 10 means more may follow. A page longer than 10 is not added, and
                        // hasMore keeps its previous value.
                        if (data.getGoods().size() < 10) {
                            mGoods.addAll(goodsTemp);
                            // Only a short page notifies right away. A full page is shown by the
                            // notify in the posted runnable.
                            mCommonAdapter.notifyDataSetChanged();
                            hasMore = false;
                        }
                        if (data.getGoods().size() == 10) {
                            mGoods.addAll(goodsTemp);
                            hasMore =true;
                        }
                        if (hasMore) {
                            mLoadMore.loadMoreFinish(true,true);
                        }else {
                            mLoadMore.loadMoreFinish(false, false);
                        }

                        // Posted to run after the current message. The page counter moves only
                        // here, so a failed load asks for the same page again.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                mPtrFrame.refreshComplete();
                                currentPage++;
                                mCommonAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                }
            }
        });
    }

	public void onDestroy() {
		super.onDestroy();
	}

	protected class MyAdapter extends BaseAdapter {
        private Context mContext;

        public MyAdapter(Context context) {
            this.mContext = context;
        }

		@Override
		public int getCount() {
            // An empty or null list gives 0 rows.
            return mGoods != null && mGoods.size() > 0 ? mGoods.size() : 0;
        }

		@Override
		public Object getItem(int i) {
            // Returns null when the list is empty instead of throwing.
            return mGoods != null && mGoods.size() > 0 ? mGoods.get(i) : null;
        }

		@Override
		public long getItemId(int i) {
			// The row position doubles as the id.
			return i;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			MyHolder mHold;
			// A new row inflates its views and stores them in a holder. A recycled row takes its
			// holder from the tag.
			if (view == null) {
				mHold = new MyHolder();
				view = LayoutInflater.from(mContext).inflate(
						R.layout.item_pc_list, null);
				mHold.imageView = (ImageView) view.findViewById(R.id.iv_pc_list);
				mHold.desc = (TextView) view.findViewById(R.id.tv_desc);
				mHold.price = (TextView) view.findViewById(R.id.tv_price);
				mHold.instalments = (TextView) view.findViewById(R.id.tv_instalment);
				view.setTag(mHold);
			} else {
				mHold = (MyHolder) view.getTag();
			}

            SpecialGoodsBean.SpecialGoodsData.Goods good = mGoods.get(i);
            // A null entry leaves a recycled row showing its previous contents.
            if (good != null) {
                if (good.getPic() != null) {
                    // The large picture is loaded when there is one. Otherwise a bundled image is
                    // shown.
                    ImageLoader.getInstance().displayImage(good.getPic().getLarge(), mHold.imageView);
                } else {
                    mHold.imageView.setImageResource(R.drawable.home_pc_1);
                }

                // The type name is appended only when present, so a row reads as name, color and
                // type joined by spaces.
                if (good.getType_name() != null) {
                    mHold.desc.setText(good.getName() + " " + good.getColor_name() + " " + good.getType_name());
                }else {
                    mHold.desc.setText(good.getName() + " " + good.getColor_name());
                }
                mHold.price.setText("" + good.getGoods_price());
                // Shows the instalment price and the period joined by "*", for example 199*12.
                mHold.instalments.setText(good.getSingle_price() + "*" + good.getPeriod());
            }
            return view;
		}

	}

	/**
	 * Holds a row's views so a recycled row skips the findViewById calls.
	 */
	private class MyHolder {
        ImageView imageView;
        TextView desc;
        TextView price;
        TextView instalments;
	}
}
