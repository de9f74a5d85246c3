/*
 * Shows the user's purse transactions as a paged list with pull-to-refresh and load-more, and
 * opens a detail screen for a tapped entry. onCreateView inflates once, then initView wires the
 * pull frame and load-more container, initData starts the first request and binds the adapter, and
 * initListener attaches the refresh, load-more and click handlers. All three request paths go
 * through getPurseDetail, which fetches one page of 10 with the stored token and uid. Its success
 * handler merges the page into mDatas, tells the load-more container whether more pages remain,
 * and advances currentPage, the page the next load-more asks for.
 */
package com.synetia.lezhufenqi.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.synetia.lezhufenqi.BaseApplication;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.bean.PurseDetailBean;
import com.synetia.lezhufenqi.bean.PurseDetailBean.PurseDetailData;
import com.synetia.lezhufenqi.bean.PurseDetailBean.PurseDetailData.Detail;
import com.synetia.lezhufenqi.config.AppContants;
import com.synetia.lezhufenqi.helper.SharePreferencesHelper;
import com.synetia.lezhufenqi.http.LzfqApi;
import com.synetia.lezhufenqi.utils.CommonUtils;
import com.synetia.lezhufenqi.utils.LoggUtils;
import com.synetia.lezhufenqi.utils.ToastUtils;
import com.synetia.lezhufenqi.view.activity.PurseDetailInfoActivity;
import com.synetia.lezhufenqi.view.adapter.PurseDetailAdapter;
import com.synetia.lezhufenqi.view.base.BaseFragment;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class MyPurseDetailFragment extends BaseFragment {
    private static final String TAG = "MyPurseDetailFragment";
    private ListView mListView;
    private LoadMoreListViewContainer mLoadMore;
    private PtrFrameLayout mPtrFrame;
    /**
     * Next page to request, starting at 1; reset to 1 by refresh and raised by one after each
     * successful reply that carries data.
     */
    private int currentPage=1;
    private PurseDetailAdapter mPurseDetailAdapter;
    /**
     * Rows shown in the list; a page 1 reply clears it and each page's items are appended.
     */
    private List<Detail> mDatas;


    public MyPurseDetailFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (mView == null) {
            // Inflation and setup run only the first time; a later call returns the existing view,
            // so loaded rows and currentPage are kept.
            mView = inflater.inflate(R.layout.fragment_mypurse_detail,
                    null);
            initView();
            initData();
            initListener();
        }
        super.onCreateView(inflater, container, savedInstanceState);
        return mView;
    }

    private void initView() {
        mPtrFrame = (PtrFrameLayout) mView.findViewById(R.id.load_more_list_view_ptr_frame);
        mLoadMore = (LoadMoreListViewContainer) mView.findViewById(R.id.load_more_list_view_container);
        mListView = (ListView) mView.findViewById(R.id.lv_purse_detail);
        //下拉刷新
        CommonUtils.setMaterialHeader(mPtrFrame);
        mLoadMore.useDefaultHeader();
    }
    private void initData(){
        mDatas = new ArrayList<>();
        currentPage=1;
        // The request is asynchronous and Volley delivers its reply later on the main thread, so
        // the adapter set just below already exists when the reply's posted update calls
        // notifyDataSetChanged.
        getPurseDetail(currentPage);
        mPurseDetailAdapter = new PurseDetailAdapter(getBaseActivity(), mDatas);
        mListView.setAdapter(mPurseDetailAdapter);
    }

    private void initListener() {
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down is allowed only when the list cannot scroll further up, so a drag in
                // the middle of the list scrolls instead of refreshing.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refresh restarts at page 1; the page 1 reply clears the old rows before adding
                // the new ones.
                currentPage=1;
                getPurseDetail(currentPage);
            }
        });
        mLoadMore.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loadMoreContainer.setAutoLoadMore(true);
                // Asks for currentPage, which the last successful reply already advanced; after an
                // error it is unchanged, so the same page is requested again.
                getPurseDetail(currentPage);
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The tapped position indexes mDatas directly, and that row's id is passed to
                // PurseDetailInfoActivity under the extra key id.
                int id=mDatas.get(position).getId();
                Intent intent=new Intent(getActivity(), PurseDetailInfoActivity.class);
                intent.putExtra("id",id);
                startActivity(intent);
            }
        });
    }

    /**
     * Requests one page of up to 10 entries for index, sending a millisecond timestamp, the stored
     * token and the uid read as a long and turned into a string; index decides whether the reply
     * replaces or extends the list.
     */
    private void getPurseDetail(final int index){
        String token= SharePreferencesHelper.read(getBaseActivity(),AppContants.TOKEN);
        String uid=""+ SharePreferencesHelper.readLong(getBaseActivity(),AppContants.UID);
        LzfqApi.getInstance(getBaseActivity()).getPurseDetail(String.valueOf(System.currentTimeMillis()), token, uid, index, 10, PurseDetailBean.class, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LoggUtils.e(TAG,error);
                // A refusal comes as ParseError after its msg has been toasted.
                if (!(error instanceof ParseError)){
                    ToastUtils.openToast(BaseApplication.getApplication(), "网络不给力，请检查网络连接");
                }
                // Both widgets are released on error, and load-more is reported as still having
                // more data, so pulling up again retries the page.
                mPtrFrame.refreshComplete();
                mLoadMore.loadMoreFinish(true,true);
            }
        }, new Response.Listener<PurseDetailBean>() {
            @Override
            public void onResponse(PurseDetailBean response) {
                // Items are copied into temp so its size can pick the case: with a page size of
                // 10, exactly 10 items means more may follow, and 1 to 9 means this was the last
                // page.
                List<Detail> temp=new ArrayList<Detail>();
                PurseDetailData data=response.getData();
                if (data!=null){
                    List<Detail> list=data.getDetail();
                    for (int i=0;i<list.size();i++){
                        temp.add(list.get(i));
                    }
                    // Only a page 1 reply clears the list, and only once the new page has arrived,
                    // so a refresh keeps the old rows visible until then.
                    if (index==1&&mDatas!=null){
                        mDatas.clear();
                    }
                    // Example: page 1 returns 10 items, they are added with more data signalled
                    // and currentPage becomes 2; page 2 then returns 4, they are added and
                    // load-more stops. A later page returning 0 also stops load-more, while a page
                    // 1 reply of 0 just leaves the list empty.
                    if (temp.size()>0&&temp.size()<10){
                        mDatas.addAll(temp);
                        mLoadMore.loadMoreFinish(false,false);
                    }else if (temp.size()==10){
                        mDatas.addAll(temp);
                        mLoadMore.loadMoreFinish(true,true);
                    }
                    if (index!=1&&temp.size()==0){
                        mLoadMore.loadMoreFinish(false,false);
                    }
                    // Advancing currentPage, closing the refresh header and notifying the adapter
                    // happen in a runnable posted to the current thread's Handler, so they run
                    // after this callback returns.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                        currentPage=currentPage+1;
                            mPtrFrame.refreshComplete();
                            mPurseDetailAdapter.notifyDataSetChanged();
                        }
                    });
                }else {
                    // A reply without data stops load-more and leaves currentPage and mDatas
                    // unchanged.
                    mPtrFrame.refreshComplete();
                    mLoadMore.loadMoreFinish(false,false);
                }
            }
        });

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setNavigationTitle(BaseApplication.getApplication().getResources().getString(R.string.transaction_detail));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
