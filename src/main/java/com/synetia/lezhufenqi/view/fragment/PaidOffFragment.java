/*
 * Shows a paged list of refund records for the current user, with pull-to-refresh and
 * scroll-to-load-more both calling getPaymentList. The view is inflated once, but onViewCreated
 * runs initData each time, which builds a new mDatas list and adapter and requests page 1. Each
 * response appends up to 10 Refund items to mDatas, closing load-more on a short or empty page and
 * keeping it open on a full one, after which currentPage moves up by one in a posted runnable. A
 * failed request leaves currentPage unchanged, so the next load-more asks for the same page.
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
import com.synetia.lezhufenqi.bean.PaymentBean;
import com.synetia.lezhufenqi.config.AppContants;
import com.synetia.lezhufenqi.helper.SharePreferencesHelper;
import com.synetia.lezhufenqi.http.LzfqApi;
import com.synetia.lezhufenqi.utils.CommonUtils;
import com.synetia.lezhufenqi.utils.ToastUtils;
import com.synetia.lezhufenqi.view.adapter.PaidOffAdapter;
import com.synetia.lezhufenqi.view.base.BaseFragment;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class PaidOffFragment extends BaseFragment {

    private static final String TAG = "PaidOffFragment";
    private PtrFrameLayout mPtrFrame;
    private LoadMoreListViewContainer mLoadMore;
    private ListView mListView;
    private PaidOffAdapter mPaidOffAdapter;
    /**
     * List shared with PaidOffAdapter; initData swaps in a new one each time it runs.
     */
    private List<PaymentBean.PaymentData.Refund> mDatas;
    /**
     * Next page for load-more; set back to 1 by refresh and by initData.
     */
    private int currentPage = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null == mView) {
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
        // Runs on every view creation, so coming back to this fragment reloads from page 1 into a
        // fresh list and adapter.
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
        mDatas = new ArrayList<>();
        currentPage = 1;
        // The response fills this same mDatas, which the adapter created below wraps, so results
        // appear after notifyDataSetChanged.
        getPaymentList(currentPage);

        mPaidOffAdapter = new PaidOffAdapter(getBaseActivity(), mDatas);
        mListView.setAdapter(mPaidOffAdapter);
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
                getPaymentList(currentPage);
            }
        });

        // 上拉加载
        mLoadMore.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loadMoreContainer.setAutoLoadMore(true);
                // currentPage already points past the last loaded page, or at the same page after
                // a failure.
                getPaymentList(currentPage);
            }
        });
    }


    private void getPaymentList(final int page) {
        String token = SharePreferencesHelper.read(getBaseActivity(), AppContants.TOKEN);
        String uid = SharePreferencesHelper.readLong(getBaseActivity(), AppContants.UID) + "";
        // Page size 10 matches the full-page check in onResponse.
        LzfqApi.getInstance(getBaseActivity()).getPaymentList(token, uid, String.valueOf(System.currentTimeMillis()), 1, page, 10, PaymentBean.class, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A refusal (ParseError) has had its msg toasted by the request.
                if (!(error instanceof ParseError)) {
                    ToastUtils.openToast(BaseApplication.getApplication(), "网络不给力，请检查网络连接");
                }
                mPtrFrame.refreshComplete();
                // Uses the same flags as a full page, so scrolling can trigger another load.
                mLoadMore.loadMoreFinish(true, true);
            }
        }, new Response.Listener<PaymentBean>() {

            @Override
            public void onResponse(PaymentBean response) {
                List<PaymentBean.PaymentData.Refund> temp = new ArrayList<>();
                PaymentBean.PaymentData paymentData = response.getData();
                // With null data, nothing here runs: the list, the page and both indicators stay
                // as they are.
                if (paymentData != null) {
                    // getRefund must not return null when data is present, since size() is called
                    // on it.
                    List<PaymentBean.PaymentData.Refund> refund = paymentData.getRefund();
                    if (refund.size() > 0) {
                        for (int i = 0; i < refund.size(); i++) {
                            temp.add(refund.get(i));
                        }
                    }
                    // Only a non-empty page clears the list, so an empty first page keeps whatever
                    // was already shown.
                    if (temp.size() > 0) {
                        //第一页显示数据时先清空list
                        if (page == 1 && mDatas != null)
                            mDatas.clear();
                        // Example: 4 refunds are added and load-more closes; exactly 10 are added
                        // and load-more stays open for the next page.
                        if(temp.size() > 0 && temp.size() < 10) {
                            mDatas.addAll(temp);
                            mLoadMore.loadMoreFinish(false,false);
                        }
                        if(temp.size() == 10) {
                            mDatas.addAll(temp);
                            mLoadMore.loadMoreFinish(true,true);
                        }

                    }
                    // An empty page after the first means no more records, so load-more is closed.
                    if (!(page == 1) && temp.size() == 0) {
                        //加载更多完成，是否还有新数据
                        mLoadMore.loadMoreFinish(false, false);
                    }

                    // The new Handler posts to the thread running this callback, so the page
                    // advance and redraw happen after it returns.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            // Moves on after every response with data, even an empty one; page 1
                            // data leaves it at 2 for the next load-more.
                            currentPage++;
                            mPtrFrame.refreshComplete();
                            mPaidOffAdapter.notifyDataSetChanged();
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
