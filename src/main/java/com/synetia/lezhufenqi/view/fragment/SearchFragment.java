/*
 * Shows a search screen with a grid of hot keywords fetched from the server and a list of past
 * searches kept in shared preferences as one comma-joined string. Typed text, a tapped hot keyword
 * and a tapped history entry all go through search. That method rejects empty input, opens the
 * goods list screen with the keyword under "search" and moves the keyword to the front of the
 * stored history. onViewCreated must load the history before initData builds its adapter, because
 * the adapter is given mHistory. Clearing wipes both the in-memory list and the stored string.
 */
package com.synetia.lezhufenqi.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.synetia.lezhufenqi.BaseApplication;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.bean.HotSearchBean;
import com.synetia.lezhufenqi.config.AppContants;
import com.synetia.lezhufenqi.helper.SharePreferencesHelper;
import com.synetia.lezhufenqi.http.LzfqApi;
import com.synetia.lezhufenqi.utils.ActivityUtils;
import com.synetia.lezhufenqi.utils.LoggUtils;
import com.synetia.lezhufenqi.utils.ToastUtils;
import com.synetia.lezhufenqi.view.adapter.Hot2SearchAdapter;
import com.synetia.lezhufenqi.view.adapter.SearchHistoryAdapter;
import com.synetia.lezhufenqi.view.base.BaseFragment;
import com.synetia.lezhufenqi.view.widget.MyGridView;
import com.synetia.lezhufenqi.view.widget.ScrollListView;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 搜索
 */
public class SearchFragment extends BaseFragment implements View.OnClickListener {

    private MyGridView myGridView;
    /**
     * Hot keywords from the last successful response; grid positions index into this list, so it
     * is replaced together with the adapter data.
     */
    private ArrayList<HotSearchBean.HotSearchData.HotSearch> mDatas;
    private Hot2SearchAdapter mHotSearchAdapter;
    private EditText mEtSearch;
    private TextView mTvSearch;
    /**
     * Past keywords parsed from preferences by initSearchHistory, newest first. It is rebuilt each
     * time the view is created, so keywords saved by search show up only after the view is created
     * again.
     */
    private ArrayList<String> mHistory;
    private ScrollListView mHistoryList;
    private TextView mTvClear;
    private SearchHistoryAdapter mSearchHistoryAdapter;
    private LinearLayout mLlSearchHistory;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and wired only once; when the fragment comes back from the back
        // stack, the cached mView and its listeners are reused.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_search2, null);
            myGridView = (MyGridView) mView.findViewById(R.id.mgv_hot_search);
            mHistoryList = (ScrollListView) mView.findViewById(R.id.slv_search_history);
            // The search box, search button and back icon sit inside the included header layout,
            // so they are looked up through it.
            mEtSearch = (EditText) mView.findViewById(R.id.header).findViewById(R.id.et_search);
            mTvSearch = (TextView) mView.findViewById(R.id.header).findViewById(R.id.tv_search);
            mLlSearchHistory = (LinearLayout) mView.findViewById(R.id.ll_search_history);
            mTvClear = (TextView) mView.findViewById(R.id.tv_clear_history);
            mTvSearch.setOnClickListener(this);
            mTvClear.setOnClickListener(this);
            mView.findViewById(R.id.header).findViewById(R.id.iv_back_home).setOnClickListener(this);
        }
        super.onCreateView(inflater, container, savedInstanceState);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //获取搜索热词,并绑定在gridview上
        getGoodsHot();
        //初始化历史记录
        initSearchHistory();
        // The history section is hidden when nothing is stored.
        if (mHistory.size()==0) {
            mLlSearchHistory.setVisibility(View.GONE);
        }else if(mHistory.size()>0){
            mLlSearchHistory.setVisibility(View.VISIBLE);
        }

        initData();
        initListener();

    }

    /**
     * 初始化历史记录的数据
     */
    private void initData() {
        // On a repeat view creation the existing adapter is reused and handed the freshly parsed
        // list.
        if (mSearchHistoryAdapter == null) {
            mSearchHistoryAdapter = new SearchHistoryAdapter(getBaseActivity(), mHistory);
        } else {
            mSearchHistoryAdapter.changeData(mHistory);
        }
        mHistoryList.setAdapter(mSearchHistoryAdapter);
    }

    private void initListener() {
        //热词监听
        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid items exist only after a successful hot-keyword response has set both
                // mDatas and the adapter, so position always indexes mDatas.
                System.out.println("position" + position);
                //获取点击的关键字执行搜索
                search(mDatas.get(position).getSearch());
            }
        });
        //历史记录监听
        mHistoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //获取点击的关键字执行搜索
                search(mHistory.get(position));

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_clear_history:
                // Memory and storage are cleared together; setting the adapter again makes the
                // list rebuild its rows from the now empty data.
                mHistory.clear();
                SharePreferencesHelper.setString(BaseApplication.getApplication(), AppContants.SEARCH_HISTORY, "");
                mLlSearchHistory.setVisibility(View.GONE);
                mHistoryList.setAdapter(mSearchHistoryAdapter);
                break;
            case R.id.iv_back_home:
                getBaseActivity().onBackPressed();
                break;
            // The text is trimmed, so input made only of spaces counts as empty and triggers the
            // prompt in search.
            case R.id.tv_search:
            /*执行搜索*/
                search(mEtSearch.getText().toString().trim());
                break;
            default:
                break;
        }
    }

    private void search(String searchStr) {
        // An empty keyword shows a toast and neither navigates nor touches the history.
        if (TextUtils.isEmpty(searchStr)) {
            ToastUtils.openToast(BaseApplication.getApplication(), "请输入要搜索的内容");
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("search", searchStr);
            ActivityUtils.startFragment(getBaseActivity(), ListGoodsFragment.class.getName(), bundle);
            //保存历史记录
            saveSearchHistory(searchStr);
        }
    }

    /**
     * 保存历史记录
     *
     * @param keyWord 搜索关键字
     */

    private void saveSearchHistory(String keyWord) {
        if (!TextUtils.isEmpty(keyWord)) {
            // Parses the stored comma-joined string; a keyword that itself contains a comma comes
            // back as separate entries.
            String[] tmpHistory = SharePreferencesHelper.read(getBaseActivity(), AppContants.SEARCH_HISTORY).split(",");
            ArrayList<String> history = new ArrayList<String>(Arrays.asList(tmpHistory));
            int i;
            if (history.size() > 0) {
                // Removes the first earlier copy, so a repeated keyword moves to the front instead
                // of appearing twice; e.g. stored "tv,phone," and keyword "phone" give
                // "phone,tv,".
                for (i = 0; i < history.size(); i++) {
                    if (keyWord.equals(history.get(i))) {
                        history.remove(i);
                        break;
                    }
                }
                history.add(0, keyWord);
                StringBuilder sb = new StringBuilder();
                // Every entry, including the last, is followed by a comma; split drops the
                // trailing empty piece on the next read.
                for (i = 0; i < history.size(); i++) {
                    sb.append(history.get(i) + ",");
                }
                SharePreferencesHelper.setString(getBaseActivity(), AppContants.SEARCH_HISTORY, sb.toString());
            } else {
                SharePreferencesHelper.setString(getBaseActivity(), AppContants.SEARCH_HISTORY, keyWord + ",");
            }
        }
    }

    /**
     * 初始化搜索记录,
     * 从shared偏好里获取存在的历史记录
     */
    public void initSearchHistory() {
        // Empty pieces, such as those from an empty stored string, are skipped so no blank row is
        // shown.
        String[] hisArrays = SharePreferencesHelper.read(getBaseActivity(), AppContants.SEARCH_HISTORY).split(",");
        mHistory = new ArrayList<>();
        for (int i = 0; i < hisArrays.length; i++) {
            if (!"".equals(hisArrays[i]))
                mHistory.add(hisArrays[i]);
        }

    }

    //获取搜索热词,并绑定在gridview上
    private void getGoodsHot() {
        // The current time in milliseconds is sent as the first argument on every call; the error
        // path only logs, which leaves the grid empty.
        LzfqApi.getInstance(getBaseActivity()).getGoodsHot(String.valueOf(System.currentTimeMillis()), HotSearchBean.class, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LoggUtils.e("TAG",error);
            }
        }, new Response.Listener<HotSearchBean>() {
            @Override
            public void onResponse(HotSearchBean response) {
                int code = response.getCode();
                // Only code 0 counts as success; any other code leaves the grid unchanged.
                if (code == 0) {
                    mDatas = response.getData().getHot();
                    // The first response builds and attaches the adapter; later responses pass the
                    // new list to the existing adapter.
                    if (mHotSearchAdapter == null) {
                        mHotSearchAdapter = new Hot2SearchAdapter(getBaseActivity(), mDatas);

                        myGridView.setAdapter(mHotSearchAdapter);
                    } else {
                        mHotSearchAdapter.changeData(mDatas);
                    }

                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
