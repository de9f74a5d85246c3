/*
 * Shows the user's repayment records as a paged list, driven by a pull-to-refresh header and a
 * load-more footer. Each server page of up to 10 refunds is sorted into three lists that the
 * adapter holds by reference, so filling or clearing them and then calling notifyDataSetChanged
 * updates the screen. initData swaps in fresh lists and a new adapter, then asks for page 1. The
 * fragment is registered on EventBus from onCreate to onDestroy: a paid-off event removes matching
 * orders, and a pay-success event reloads. Tapping a record posts a sticky detail event before
 * opening PaymentDetailFragment, so the detail screen can pick the record up.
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
import com.synetia.lezhufenqi.Event.PaidOffEvent;
import com.synetia.lezhufenqi.Event.PaySuccessEvent;
import com.synetia.lezhufenqi.Event.PaymentDetailEvent;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.bean.PaymentBean;
import com.synetia.lezhufenqi.config.AppContants;
import com.synetia.lezhufenqi.helper.SharePreferencesHelper;
import com.synetia.lezhufenqi.http.LzfqApi;
import com.synetia.lezhufenqi.utils.ActivityUtils;
import com.synetia.lezhufenqi.utils.CommonUtils;
import com.synetia.lezhufenqi.utils.ToastUtils;
import com.synetia.lezhufenqi.view.adapter.ToPaymentAdapter;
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

public class ToPaymentFragment extends BaseFragment implements ToPaymentAdapter.OnItemClickListener {
    private static final String TAG = ToPaymentFragment.class.getSimpleName();

    private ListView mListView;
    private ToPaymentAdapter mToPaymentAdapter;
    private PtrFrameLayout mPtrFrame;
    private LoadMoreListViewContainer mLoadMore;
    /**
     * Next page to request; 1 means the list starts over. The posted runnable in onResponse sets
     * it to the answered page plus one.
     */
    private int currentPage = 1;


    /**
     * These three lists are shared with the adapter, so removing or adding entries here changes
     * what is drawn once the adapter is notified.
     */
    private List<PaymentBean.PaymentData.Refund> mCurrentPeriod = new ArrayList<>();//当前期
    private List<PaymentBean.PaymentData.Refund> mIsPaying = new ArrayList<>();//还款中
    private List<PaymentBean.PaymentData.Refund> mOverDue = new ArrayList<>();//已逾期

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mView survives view recreation, so the views are looked up and the listeners attached
        // only once per fragment instance.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_to_pay, null);
            initView();
            initListener();
        }
        super.onCreateView(inflater, container, savedInstanceState);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loads on first display; onResume loads again, so two page-1 requests can be in flight at
        // the same time.
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    private void initView() {
        mPtrFrame = (PtrFrameLayout) mView.findViewById(R.id.load_more_list_view_ptr_frame);
        mLoadMore = (LoadMoreListViewContainer) mView.findViewById(R.id.load_more_list_view_container);
        mListView = (ListView) mView.findViewById(R.id.lv_to_pay);
        CommonUtils.setMaterialHeader(mPtrFrame);
        mLoadMore.useDefaultHeader();
    }

    private void initData() {
        // Fresh lists are made here and handed to the new adapter below. The response callback
        // writes to whichever lists the fields hold when it runs, which are these ones.
        mCurrentPeriod = new ArrayList<>();
        mIsPaying = new ArrayList<>();
        mOverDue = new ArrayList<>();

        currentPage = 1;

        // The request is sent before the adapter exists. The response comes back in a later
        // callback, by which time the adapter and its lists set up below are in place.
        getPaymentList(currentPage);

        mToPaymentAdapter = new ToPaymentAdapter(getBaseActivity(), mCurrentPeriod, mIsPaying, mOverDue);

        mToPaymentAdapter.setOnItemClickListener(this);

        mListView.setAdapter(mToPaymentAdapter);
    }

    @Override
    public void onItemClick(PaymentBean.PaymentData.Refund refund) {
        ToastUtils.openToast(BaseApplication.getApplication(), "到还款详情");
        EventBus.getDefault().postSticky(new PaymentDetailEvent(refund));
        ActivityUtils.startFragment(getBaseActivity(), PaymentDetailFragment.class.getName(), null);
    }

    private void initListener() {
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh starts only when the list is scrolled to its top, because the
                // check is made against mListView rather than the content view.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                currentPage = 1;
                // A refresh restarts at page 1, and the response clears the shared lists before
                // adding the new page.
                getPaymentList(currentPage);
            }
        });
        mLoadMore.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loadMoreContainer.setAutoLoadMore(true);
                // Asks for currentPage, which the last response has already moved past the page it
                // loaded.
                getPaymentList(currentPage);
            }
        });
    }

    /**
     * Drops every overdue or paying entry whose order id matches the paid-off id. The
     * current-period list is left as it is.
     */
    public void onEventMainThread(PaidOffEvent event) {//结清成功以后删除这条还款信息
        long id = event.id;
        for (int i = 0; i < mOverDue.size(); i++) {
            if (id == mOverDue.get(i).getOrder_id()) {
                mOverDue.remove(i);
            }
        }
        for (int i = 0; i < mIsPaying.size(); i++) {
            if (id == mIsPaying.get(i).getOrder_id()) {
                mIsPaying.remove(i);
            }
        }
        mToPaymentAdapter.notifyDataSetChanged();
    }

    public void onEventMainThread(PaySuccessEvent event) {//还款成功以后刷新
        if (event != null) {
            initData();
        }
    }

    private void getPaymentList(int page) {
        String token = SharePreferencesHelper.read(getBaseActivity(), AppContants.TOKEN);
        // The uid is stored as a long and sent as its decimal string.
        String uid = "" + SharePreferencesHelper.readLong(getBaseActivity(), AppContants.UID);
        // Sends the token, uid and current time in milliseconds, and asks for the given page with
        // a page size of 10. The 10 is the same full-page size that onResponse checks.
        LzfqApi.getInstance(getBaseActivity()).getPaymentList(token, uid, String.valueOf(System.currentTimeMillis()), 0, page, 10, PaymentBean.class, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A refusal (ParseError) has had its msg toasted by the request.
                if (!(error instanceof ParseError)) {
                    ToastUtils.openToast(BaseApplication.getApplication(), "网络不给力，请检查网络连接");
                }
                // On failure the refresh header and the load-more footer are both stopped, so
                // neither stays spinning.
                mPtrFrame.refreshComplete();
                mLoadMore.loadMoreFinish(true, true);
            }
        }, new Response.Listener<PaymentBean>() {
            @Override
            public void onResponse(PaymentBean response) {
                ArrayList<PaymentBean.PaymentData.Refund> refunds = new ArrayList<PaymentBean.PaymentData.Refund>();

                ArrayList<PaymentBean.PaymentData.Refund> currentPeriod = new ArrayList<PaymentBean.PaymentData.Refund>();
                ArrayList<PaymentBean.PaymentData.Refund> isPaying = new ArrayList<PaymentBean.PaymentData.Refund>();
                ArrayList<PaymentBean.PaymentData.Refund> overDue = new ArrayList<PaymentBean.PaymentData.Refund>();

                PaymentBean.PaymentData data = response.getData();
                if (data != null) {
                    List<PaymentBean.PaymentData.Refund> list = data.getRefund();
                    if (list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            refunds.add(list.get(i));
                        }
                    }

                    // One record can go into two lists: any record with late days above 0 is
                    // overdue, and it is also filed by period status 0 or 1. For example, a
                    // status-1 record with 3 late days appears under both overdue and paying.
                    if (refunds.size() > 0) {
                        for (int i = 0; i < refunds.size(); i++) {
                            if (refunds.get(i).getLate_day() > 0) {
                                overDue.add(refunds.get(i));
                            }
                            if (refunds.get(i).getPeriod_status() == 0) {
                                currentPeriod.add(refunds.get(i));
                            }
                            if (refunds.get(i).getPeriod_status() == 1) {
                                isPaying.add(refunds.get(i));
                            }
                        }

                        // The shared lists are cleared only inside this non-empty branch, so the
                        // page-1 clear happens only when that page returns at least one record.
                        if (page == 1) {
                            if (mCurrentPeriod != null && mIsPaying != null && mOverDue != null) {
                                mCurrentPeriod.clear();
                                mIsPaying.clear();
                                mOverDue.clear();
                            }
                        }

                        // A short page (1 to 9 records) is the last one, so load-more is finished
                        // with no further pages.
                        if (refunds.size() > 0 && refunds.size() < 10) {
                            mIsPaying.addAll(isPaying);
                            mCurrentPeriod.addAll(currentPeriod);
                            mOverDue.addAll(overDue);
                            mLoadMore.loadMoreFinish(false, false);
                            mToPaymentAdapter.notifyDataSetChanged();
                        }

                        // A full page of 10 leaves load-more open (hasMore true), and the next
                        // scroll to the bottom asks for currentPage.
                        if (refunds.size() == 10) {
                            mIsPaying.addAll(isPaying);
                            mCurrentPeriod.addAll(currentPeriod);
                            mOverDue.addAll(overDue);
                            mLoadMore.loadMoreFinish(true, true);
                            mToPaymentAdapter.notifyDataSetChanged();
                        }
                    }

                    // An empty page after the first also closes load-more.
                    if (page != 1 && refunds.size() == 0) {
                        mLoadMore.loadMoreFinish(false, false);
                    }

                    // Posted to run after this callback. currentPage moves past the page that
                    // answered, even an empty one. For example, after page 1 returns, currentPage
                    // is 2 and the next load-more asks for page 2, however many page-1 loads
                    // (onViewCreated and onResume both start one) answered.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            currentPage = page + 1;
                            mPtrFrame.refreshComplete();
                            mToPaymentAdapter.notifyDataSetChanged();
                        }
                    });
                }

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
