/*
 * Shows a paged grid of goods from the server, narrowed by category, search text, price range,
 * brand and sort order. onCreate reads the arguments, onViewCreated builds the sort bar and
 * adapter, sends the first request and then attaches listeners. Pull-to-refresh, sort changes and
 * filter results reset currentPage to 1; load-more requests currentPage as it stands. The response
 * callback fills the shared mGoods list, which both the adapter and the item click handler read,
 * and advances currentPage.
 */
package com.synetia.lezhufenqi.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.synetia.lezhufenqi.bean.FilterCategoryBean;
import com.synetia.lezhufenqi.bean.GoodsListBean;
import com.synetia.lezhufenqi.http.LzfqApi;
import com.synetia.lezhufenqi.utils.ActivityUtils;
import com.synetia.lezhufenqi.utils.CommonUtils;
import com.synetia.lezhufenqi.utils.LoggUtils;
import com.synetia.lezhufenqi.utils.ToastUtils;
import com.synetia.lezhufenqi.view.activity.GoodsDetailActivity;
import com.synetia.lezhufenqi.view.base.BaseFragment;
import com.synetia.lezhufenqi.view.widget.CategoryItemView;
import com.synetia.lezhufenqi.view.widget.CategoryView;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreGridViewContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListGoodsFragment extends BaseFragment implements CategoryView.OnCategoryItemChangedListener, View.OnClickListener {
	private static final String TAG = "ListGoodsFragment";
	/**
	 * Request code passed to the filter screen and matched again in onActivityResult.
	 */
	private static final int FILTER = 1;
	protected GridView mGridView;
	protected BaseAdapter mCommonAdapter;
	private ArrayList<GoodsListBean.GoodsListData.Goods> mGoods;
	private PtrFrameLayout mPtrFrame;
	private LoadMoreGridViewContainer mLoadMore;
	private boolean hasMore;
	/**
	 * Next page to request, counted from 1; it only advances after a non-empty page arrives, so an
	 * empty or failed load-more retries the same page.
	 */
	private int currentPage = 1;
	private String mSearch = "";// 商品搜索字段
	protected CategoryView mGv_sort;

	protected List<FilterCategoryBean> sortCategorys;
	protected String[] sortStrs = new String[] { "综合排序", "销量优先", "价格", "" };

	private String mName;

	/**
	 * Sort code sent with every request: 0 and 1 come from the first two sort items, and 2 or 3
	 * from the alternating price item.
	 */
	private int mOrder = 0;
	private long mCategoryId;
	/**
	 * Starts at 1, so the first price click makes it 2 and sends order 2, the second makes it 3
	 * and sends order 3, and so on.
	 */
	private int count = 1;
	/**
	 * The price bounds and brand stay 0 until the filter screen returns a result.
	 */
	private double startPrice = 0;
	private double endPrice = 0;
	private int mBrand = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		// Expects non-null arguments: "type" becomes the title and "category" limits every request
		// and is handed to the filter screen.
		mName = args.getString("type");
		mCategoryId = args.getLong("category");
		if (args.getString("search") != null) {
			mSearch = args.getString("search");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is kept in mView, so a recreated view reuses it and initView runs only
		// once.
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_list_goods, null);
			initView();
		}
		super.onCreateView(inflater, container, savedInstanceState);
		return mView;
	}

	private void initView() {
		mPtrFrame = (PtrFrameLayout) mView.findViewById(R.id.load_more_grid_view_ptr_frame);
		mLoadMore = (LoadMoreGridViewContainer) mView.findViewById(R.id.load_more_grid_view_container);
		mGridView = (GridView) mView.findViewById(R.id.gv_goods_classfication);
		CommonUtils.setMaterialHeader(mPtrFrame);
		mLoadMore.useDefaultHeader();
		mGv_sort = (CategoryView) mView.findViewById(R.id.gv_sort);
	}

	private void initData() {
		mGoods = new ArrayList<GoodsListBean.GoodsListData.Goods>();
		sortCategorys = new ArrayList<FilterCategoryBean>();
		// Page 1 makes the first response clear mGoods before adding to it.
		currentPage = 1;
		for (int i = 0; i < sortStrs.length; i++) {
			// 0: text size, 3: selected color, 4: unselected color
			Map<Integer, Object> mAttrs = new HashMap<Integer, Object>();
			mAttrs.put(FilterCategoryBean.Attrs.TEXTSIZE, 16f);
			mAttrs.put(FilterCategoryBean.Attrs.TEXTCOLOR_SELECTED, BaseApplication.getApplication().getResources().getColor(R.color.blood_red));
			mAttrs.put(FilterCategoryBean.Attrs.TEXTCOLOR_UNSELECTED, BaseApplication.getApplication().getResources().getColor(R.color.kxg_color898989));
			sortCategorys.add(new FilterCategoryBean(sortStrs[i], true, mAttrs));
		}
		mCommonAdapter = new MyAdapter(getActivity());
		mGridView.setAdapter(mCommonAdapter);
		mGv_sort.setCategoryAdapter(new MCategoryAdapter());
		mGv_sort.setmCategoryItemChangedListener(this);
	}

	private void initListener() {
		mPtrFrame.setPtrHandler(new PtrHandler() {
			// 判断是否可以刷新
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// Refresh is only allowed when the grid can't scroll further up.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, mGridView, header);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// Reset to page 1 so the response replaces the list rather than appending to it.
				currentPage = 1;
				getGoodsList(currentPage, mOrder, mSearch, startPrice, endPrice, mBrand);
				// Reopens load-more in case an earlier short page had marked the end of the list.
				mLoadMore.loadMoreFinish(true, true);
			}

		});

		mLoadMore.setLoadMoreHandler(new LoadMoreHandler() {

			@Override
			public void onLoadMore(LoadMoreContainer loadMoreContainer) {
				loadMoreContainer.setAutoLoadMore(true);
				// currentPage already holds the next page, because the previous success
				// incremented it.
				getGoodsList(currentPage, mOrder, mSearch, startPrice, endPrice, mBrand);
			}
		});

		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// The position indexes mGoods directly, the same list the adapter displays.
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

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_filter:
			// The grid is emptied before the filter screen opens; it only fills again when the
			// filter returns result code 1 and triggers a page-1 request.
			mGoods.clear();
			mCommonAdapter.notifyDataSetChanged();
			Bundle bundle = new Bundle();
			bundle.putLong("category", mCategoryId);
			ActivityUtils.startFragmentForResult(this, FilterFragment.class.getName(), bundle, FILTER);
			break;
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setMiddleTitle(mName);
		mBtnFilter.setVisibility(View.VISIBLE);
		mBtnFilter.setOnClickListener(this);
		// initData must run before the first request, since the response writes to mGoods and the
		// adapter.
		initData();
		getGoodsList(currentPage, mOrder, mSearch, startPrice, endPrice, mBrand);
		initListener();
	}

	/**
	 * 获取商品列表
	 * 
	 * @param index（页码）
	 * @param order（排序）
	 * @param search（搜索）
	 */
	private void getGoodsList(final int index, int order, String search, double startPrice, double endPrice, int brand) {
		LzfqApi instance = LzfqApi.getInstance(getBaseActivity());
		String timestamp = String.valueOf(System.currentTimeMillis());
		Response.ErrorListener errorListener = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				LoggUtils.e(TAG, error);
				// A refusal comes as ParseError after its msg has been toasted.
				if (!(error instanceof ParseError)) {
					ToastUtils.openToast(BaseApplication.getApplication(), "网络不给力，请检查网络连接");
				}
				// Both indicators are stopped on error so neither stays spinning; load-more is
				// closed with no further pages.
				mPtrFrame.refreshComplete();
				mLoadMore.loadMoreFinish(false, true);
			}
		};

		Response.Listener<GoodsListBean> responseListener = new Response.Listener<GoodsListBean>() {

			@Override
			public void onResponse(GoodsListBean response) {
				final ArrayList<GoodsListBean.GoodsListData.Goods> goodsTemp = new ArrayList<GoodsListBean.GoodsListData.Goods>();
				GoodsListBean.GoodsListData data = response.getData();
				System.out.println("" + data);

				if (data != null) {

					// index is captured per request, so any page-1 response (refresh, sort,
					// filter) replaces the current list.
					if (index == 1 && mGoods != null) {
						mGoods.clear();
						mCommonAdapter.notifyDataSetChanged();
					}
					// An empty page adds nothing and does not advance currentPage; it ends the
					// refresh and load-more.
					if (data.getGoods() != null && data.getGoods().size() > 0) {
						goodsTemp.addAll(data.getGoods());
						// 本次获取的数据，小于10，说明没有更多了
						if (data.getGoods().size() > 0 && data.getGoods().size() < 10) {
							mGoods.addAll(goodsTemp);
							mCommonAdapter.notifyDataSetChanged();
							hasMore = false;
							mLoadMore.loadMoreFinish(false, false);
						}

						// 必须等于10，还有更多数据
						if (data.getGoods().size() == 10) {
							mGoods.addAll(goodsTemp);
							hasMore = true;
							mLoadMore.loadMoreFinish(true, true);
						}
						// Posted to the main-thread queue, so the page number advances once per
						// non-empty page: page 1 with 10 items leaves currentPage at 2.
						new Handler().post(new Runnable() {
							@Override
							public void run() {
								mPtrFrame.refreshComplete();
								currentPage++;
								mCommonAdapter.notifyDataSetChanged();
							}
						});
					} else {
						mPtrFrame.refreshComplete();
						// Tells the load-more footer whether the whole list is empty and that
						// there are no further pages.
						mLoadMore.loadMoreFinish(mGoods.isEmpty(), false);
					}

				}
			}

		};
		// The page size of 10 here is the threshold checked in the response.
		instance.getGoodsList(timestamp, index, 10, mCategoryId, order, startPrice, endPrice, brand, search, GoodsListBean.class, errorListener, responseListener);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {

		case FILTER:
			// Only result code 1 applies the filter; the brand, startPrice and endPrice extras
			// replace the current values, and the list reloads from page 1.
			if (resultCode == 1) {
				Bundle bundle = data.getExtras();
				mBrand = bundle.getInt("brand");
				startPrice = bundle.getDouble("startPrice");
				endPrice = bundle.getDouble("endPrice");
				currentPage = 1;
				getGoodsList(currentPage, mOrder, mSearch, startPrice, endPrice, mBrand);
			}
			break;

		default:
			break;
		}
	}

	class MCategoryAdapter implements CategoryView.CategoryAdapter {
		@Override
		public List<FilterCategoryBean> getCategorys() {
			return sortCategorys;
		}

		@Override
		public int getSelectedCategoryCount() {
			// Reports one selected item at a time to the sort bar.
			return 1;
		}
	}

	@Override
	public void OnCategoryItemChanged(int index, CategoryItemView view) {
		switch (index) {
		case 1:
			currentPage = 1;
			mOrder = 0;
			getGoodsList(currentPage, mOrder, mSearch, startPrice, endPrice, mBrand);
			break;

		case 2:
			currentPage = 1;
			mOrder = 1;
			getGoodsList(currentPage, mOrder, mSearch, startPrice, endPrice, mBrand);
			break;
		case 3:
			// 价格排序：每次点击在两种顺序间切换
			count++;
			// An even count sends order 2 and an odd count sends order 3, each from page 1.
			if (count % 2 == 0) {
				currentPage = 1;
				mOrder = 2;
				getGoodsList(currentPage, mOrder, mSearch, startPrice, endPrice, mBrand);
			} else {

				currentPage = 1;
				mOrder = 3;
				getGoodsList(currentPage, mOrder, mSearch, startPrice, endPrice, mBrand);
			}

			break;

		}

	}

	protected class MyAdapter extends BaseAdapter {
		private Context mContext;

		public MyAdapter(Context context) {
			mContext = context;
		}

		public int getCount() {
			// Returns 0 while mGoods is still null, before initData has run.
			return mGoods != null && mGoods.size() > 0 ? mGoods.size() : 0;
		}

		public Object getItem(int position) {
			return mGoods != null && mGoods.size() > 0 ? mGoods.get(position) : null;
		}

		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup viewGroup) {
			MyHolder mHold = null;
			// Row views are looked up once per recycled view and then cached in a MyHolder stored
			// as its tag.
			if (convertView == null) {
				mHold = new MyHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pc_list, null);
				mHold.imageView = (ImageView) convertView.findViewById(R.id.iv_pc_list);
				mHold.desc = (TextView) convertView.findViewById(R.id.tv_desc);
				mHold.model = (TextView) convertView.findViewById(R.id.tv_model);
				mHold.price = (TextView) convertView.findViewById(R.id.tv_price);
				mHold.instalments = (TextView) convertView.findViewById(R.id.tv_instalment);
				convertView.setTag(mHold);
			} else {
				mHold = (MyHolder) convertView.getTag();
			}

			GoodsListBean.GoodsListData.Goods good = mGoods.get(position);

			if (good != null) {
				if (good.getPic() != null) {
					ImageLoader.getInstance().displayImage(good.getPic().getLarge(), mHold.imageView);
				}

				if (good.getType_name() == null) {
					mHold.desc.setText(good.getName() + " " + good.getColor_name());
				} else {
					// The type name follows the colour name with no space between them.
					mHold.desc.setText(good.getName() + " " + good.getColor_name() + good.getType_name());
				}
				mHold.price.setText(good.getGoods_price() + "");
				// Shown as the single price, then "*", then the period; for example, 99.5 and 12
				// show "99.5*12".
				mHold.instalments.setText(good.getSingle_price() + "*" + good.getPeriod());
			}
			return convertView;
		}

	}

	private class MyHolder {
		ImageView imageView;
		TextView desc;
		TextView model;
		TextView price;
		TextView instalments;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
