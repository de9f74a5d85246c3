/*
 * Shows a horizontal strip of category tags above a grid of goods. Once the activity is created,
 * it requests the tag list and a page of goods at the same time. Before the tags are shown, an
 * "all" tag with id 0 is put in front of them. A tag click stores the reported value in mCategory
 * and reloads the goods. Both requests send type and the current time. The adapters are created on
 * the first successful response and reused after that.
 */
package com.synetia.lezhufenqi.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.bean.SpecialCategoryBean;
import com.synetia.lezhufenqi.bean.SpecialCategoryBean.SpecialCategoryData.Categories;
import com.synetia.lezhufenqi.bean.SpecialGoodsBean;
import com.synetia.lezhufenqi.bean.SpecialGoodsBean.SpecialGoodsData.Goods;
import com.synetia.lezhufenqi.http.LzfqApi;
import com.synetia.lezhufenqi.utils.LoggUtils;
import com.synetia.lezhufenqi.view.adapter.SpecialGoodsAdapter;
import com.synetia.lezhufenqi.view.adapter.SpecialTagAdapter;
import com.synetia.lezhufenqi.view.base.BaseFragment;
import com.synetia.lezhufenqi.view.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class InterestFreeFragment extends BaseFragment implements SpecialTagAdapter.OnItemClickListener{

    /**
     * This tag labels the log entry written when the goods request fails.
     */
    private static final String TAG = "SpecialSaleFragment";

    private RecyclerView mRecyclerView;
    private SpecialTagAdapter mSpecialTagAdapter;
    private LinearLayoutManager mLinearLayoutManager;

    private MyGridView myGridView;

    private SpecialGoodsAdapter mSpecialGoodsAdapter;

    private List<Categories> mCategories = new ArrayList<>();

    /**
     * This value is sent unchanged with both the tag request and the goods request.
     */
    private int type = 1;

    /**
     * The category starts at 0, the id given to the leading "all" tag, so the first goods load
     * uses that tag's value.
     */
    private int mCategory = 0;

    /**
     * This page index is sent with every goods request alongside a page size of 10; nothing here
     * changes it.
     */
    private int index = 1;

    private List<Goods> mGoods = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null){
            mView = inflater.inflate(R.layout.fragment_special_sale, null);
            mRecyclerView = (RecyclerView) mView.findViewById(R.id.rv_special_category_tag);
            // The tag strip is declared fixed in size, so changes to its items do not trigger a
            // resize of the RecyclerView itself.
            mRecyclerView.setHasFixedSize(true);
            mLinearLayoutManager = new LinearLayoutManager(getBaseActivity());
            mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecyclerView.setLayoutManager(mLinearLayoutManager);

            myGridView = (MyGridView) mView.findViewById(R.id.mgv_goods_list);
        }
        super.onCreateView(inflater, container, savedInstanceState);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The two requests are independent and run in parallel, so their responses can arrive in
        // either order.
        getCategories();
        getGoodsData();
    }

    private void getCategories(){
        LzfqApi.getInstance(getBaseActivity()).getSpecialTag(String.valueOf(System.currentTimeMillis()), type, SpecialCategoryBean.class, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }, new Response.Listener<SpecialCategoryBean>() {
            @Override
            public void onResponse(SpecialCategoryBean specialCategoryBean) {
                if (specialCategoryBean.getCode() == 0){
                    // This is a fresh list holding "all" plus the server's tags, so every server
                    // tag sits one position later than in mCategories; for example, 3 server tags
                    // give 4 shown tags.
                    List<Categories> mDatas = new ArrayList<Categories>();
                    // mCategories now points at the server's own list rather than a copy of it.
                    mCategories = specialCategoryBean.getData().getCategories();
                    // leading "all" tag with id 0
                    Categories mCategory = new Categories();
                    mCategory.setId(0);
                    mCategory.setName("全部");
                    mDatas.add(mCategory);
                    for (int i = 0; i < mCategories.size(); i++){
                        mDatas.add(mCategories.get(i));
                    }
                    // The adapter is only built on the first success; on later responses an
                    // existing adapter keeps the list it was built with, and the new mDatas is not
                    // handed to it.
                    if (mSpecialTagAdapter == null){
                      mSpecialTagAdapter = new SpecialTagAdapter(getBaseActivity(), mDatas);
                    }
                    // The listener is set again on each success, which sends tag taps to
                    // onItemClick.
                    mSpecialTagAdapter.setOnItemClickListener(InterestFreeFragment.this);
                    mRecyclerView.setAdapter(mSpecialTagAdapter);
                }
            }
        });
    }

    @Override
    public void onItemClick(int position) {
        // The tag adapter reports the tapped tag's id, 0 for the "all" tag, and that id is sent as
        // the category.
        mCategory = position;
        // The reload keeps the same page index and type; only the category sent changes.
        getGoodsData();
    }

    private void getGoodsData(){
        LzfqApi.getInstance(getBaseActivity())
                .getSpecialGoods(String.valueOf(System.currentTimeMillis()), type, mCategory, index, 10, SpecialGoodsBean.class,
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                LoggUtils.e(TAG, volleyError);
                            }
                        }, new Response.Listener<SpecialGoodsBean>() {
                            @Override
                            public void onResponse(SpecialGoodsBean specialGoodsBean) {
                                // Only code 0 updates the grid; any other code leaves the shown
                                // goods unchanged.
                                if (specialGoodsBean.getCode() == 0){
                                    // mGoods is reassigned to the list from the response rather
                                    // than filled in place.
                                    mGoods = specialGoodsBean.getData().getGoods();
                                    if (mSpecialGoodsAdapter == null){
                                        mSpecialGoodsAdapter = new SpecialGoodsAdapter(getBaseActivity(), mGoods);
                                    }else {
                                        // Once an adapter exists, the new list is passed to it
                                        // through changeData instead of a new adapter being built.
                                        mSpecialGoodsAdapter.changeData(mGoods);
                                    }
                                    // The adapter is set on the grid after every successful
                                    // response, whether it was just created or reused.
                                    myGridView.setAdapter(mSpecialGoodsAdapter);
                                }
                            }
                        });
    }
}
