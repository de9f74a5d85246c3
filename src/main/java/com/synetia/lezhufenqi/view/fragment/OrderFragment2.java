/*
 * Shows a paged list of orders for one status, taken from the "status" argument, with
 * pull-to-refresh and scroll-to-load-more both calling getOrders. A refresh resets currentPage to
 * 1 and reloads, while load-more asks for currentPage, which the success path moves forward after
 * each page it handles. Each page of up to 10 orders is appended to mDatas, the list shared with
 * OrdersAdapter; a full page keeps load-more open and a short or empty one closes it. Tapping an
 * order posts a sticky OrderDetailEvent before opening the detail fragment, and a SuccessEvent
 * sets status 4 on the order at its position.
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
import com.synetia.lezhufenqi.Event.OrderDetailEvent;
import com.synetia.lezhufenqi.Event.SuccessEvent;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.bean.Order;
import com.synetia.lezhufenqi.bean.OrderBean;
import com.synetia.lezhufenqi.config.AppContants;
import com.synetia.lezhufenqi.helper.SharePreferencesHelper;
import com.synetia.lezhufenqi.http.LzfqApi;
import com.synetia.lezhufenqi.utils.ActivityUtils;
import com.synetia.lezhufenqi.utils.CommonUtils;
import com.synetia.lezhufenqi.utils.LoggUtils;
import com.synetia.lezhufenqi.utils.ToastUtils;
import com.synetia.lezhufenqi.view.adapter.OrdersAdapter;
import com.synetia.lezhufenqi.view.base.BaseFragment;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class OrderFragment2 extends BaseFragment implements OrdersAdapter.OnItemClickListener {

    private static final String TAG = "OrderFragment";
    private PtrFrameLayout mPtrFrame;
    private LoadMoreListViewContainer mLoadMore;
    private ListView mListView;
    private OrdersAdapter mOrdersAdapter;
    private List<Order> mDatas;
    /**
     * Order status sent with every request, read once from the fragment arguments in onCreate.
     */
    private int mStatus;
    /**
     * Next page to request: reset to 1 on refresh and raised by one after each response that
     * carries data.
     */
    private int currentPage = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered here so SuccessEvent posts reach onEventMainThread for the fragment's whole
        // life; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // The arguments bundle must be supplied, since getInt is called on it directly.
        mStatus = arguments.getInt("status");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built once and kept in mView, so a later onCreateView reuses the list and
        // its data instead of fetching again.
        if (null == mView) {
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
        // The response handler fills mDatas, the same list handed to the adapter below, so results
        // show once notifyDataSetChanged runs.
        getOrders(currentPage);


        mOrdersAdapter = new OrdersAdapter(getBaseActivity(), mDatas);
        mListView.setAdapter(mOrdersAdapter);
        mOrdersAdapter.setOnItemClickListener(this);
    }

    private void initListener() {

        // 下拉刷新
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may start only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                currentPage = 1;
                getOrders(currentPage);
            }
        });

        // 上拉加载
        mLoadMore.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loadMoreContainer.setAutoLoadMore(true);
                // currentPage already points past the last loaded page; after a failed request it
                // is unchanged, so the same page is asked for again.
                getOrders(currentPage);
            }
        });
    }

    @Override
    public void onItemClick(Order data) {
        // Posted sticky so the detail fragment, which is created after this call, can still
        // receive the order.
        EventBus.getDefault().postSticky(new OrderDetailEvent(data));
        ActivityUtils.startFragment(getBaseActivity(), OrderDetailFragment2.class.getName(), null);
    }

    /**
     * event.position must index mDatas, otherwise get throws; the status change shows once the
     * adapter is notified.
     */
    public void onEventMainThread(SuccessEvent event) {
        int pos = event.position;
        mDatas.get(pos).setStatus(4);
        mOrdersAdapter.notifyDataSetChanged();
    }


    private void getOrders(final int index) {
        String token = SharePreferencesHelper.read(getBaseActivity(), AppContants.TOKEN);
        String uid = SharePreferencesHelper.readLong(getBaseActivity(), AppContants.UID) + "";
        // Page size 10 matches the checks in onResponse, where exactly 10 orders means more may
        // follow.
        int size = 10;
        LzfqApi.getInstance(getBaseActivity()).getOrder(String.valueOf(System.currentTimeMillis()), token, uid, index, size, mStatus
                , OrderBean.class, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // currentPage stays the same, so the next load-more asks for the same page
                        // again. A refusal comes as ParseError after its msg has been toasted.
                        LoggUtils.e(TAG, error);
                        if (!(error instanceof ParseError)) {
                            ToastUtils.openToast(BaseApplication.getApplication(), "网络不给力，请检查网络连接");
                        }
                        mPtrFrame.refreshComplete();
                        // Uses the same flags as a full page, so scrolling can trigger another
                        // load.
                        mLoadMore.loadMoreFinish(true, true);
                    }
                }, new Response.Listener<OrderBean>() {
                    @Override
                    public void onResponse(OrderBean response) {
                        List<Order> temp = new ArrayList<Order>();
                        OrderBean.OrderData orderData = response.getData();
                        // If data is null, the list stays as it is and loading ends.
                        if (orderData != null) {
                            List<Order> order = orderData.getOrder();
                            // getOrder must not return null when data is present, since size() is
                            // called on it.
                            for (int i = 0; i < order.size(); i++) {
                                temp.add(order.get(i));
                            }

                            // A first-page response replaces the list, so a refresh drops older
                            // pages before the new ones are added.
                            if (index == 1 && mDatas != null)
                                mDatas.clear();
                            // An empty page after the first means the end was reached, so
                            // load-more is closed.
                            if (!(index == 1) && temp.size() == 0) {
                                //加载更多完成，是否还有新数据
                                mLoadMore.loadMoreFinish(false, false);
                            }

                            // Example: 7 orders are appended and load-more closes; 10 are appended
                            // and load-more stays open; 0 on page 1 leaves the list cleared.
                            if (temp.size() > 0 && temp.size() < 10) {
                                mDatas.addAll(temp);
                                mLoadMore.loadMoreFinish(false, false);
                            } else if (temp.size() == 10) {
                                mDatas.addAll(temp);
                                mLoadMore.loadMoreFinish(true, true);
                            }

                            // The new Handler posts to the thread running this callback, so the
                            // page advance and redraw happen after the callback returns.
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    // Moves on even after an empty page; a refresh of page 1
                                    // leaves it at 2 for the next load-more.
                                    currentPage++;
                                    mPtrFrame.refreshComplete();
                                    mOrdersAdapter.notifyDataSetChanged();

                                }
                            });

                        } else {
                            mPtrFrame.refreshComplete();
                            mLoadMore.loadMoreFinish(false, false);
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
