/*
 * Loads the goods category list from the server and shows it in a vertical RecyclerView. Each time
 * the view is created, onViewCreated sets the title and requests the categories, and a response
 * with code 0 supplies the list the adapter is built from.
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
import com.synetia.lezhufenqi.BaseApplication;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.bean.ClassifyBean;
import com.synetia.lezhufenqi.http.LzfqApi;
import com.synetia.lezhufenqi.view.adapter.CategoryAdapter;
import com.synetia.lezhufenqi.view.base.BaseFragment;

import java.util.ArrayList;

/**
 * 商品分类
 */
public class CategoryFragment extends BaseFragment {
    private RecyclerView mRecyclerView;
    private ArrayList<ClassifyBean.ClassData.Category> mCategories;
    private CategoryAdapter mCategoryAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The RecyclerView and its LinearLayoutManager are set up once, when the cached mView is
        // first inflated.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_category, null);
            mRecyclerView = (RecyclerView) mView.findViewById(R.id.rv_category);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getBaseActivity());
            mRecyclerView.setLayoutManager(linearLayoutManager);
        }
        super.onCreateView(inflater, container, savedInstanceState);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setNavigationTitle(BaseApplication.getApplication().getResources().getString(R.string.goods_classify));
        //获取商品分类数据
        getCategories();
    }

    //获取商品分类数据
    private void getCategories() {
        LzfqApi.getInstance(getBaseActivity()).getCategories(String.valueOf(System.currentTimeMillis()), ClassifyBean.class, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }, new Response.Listener<ClassifyBean>() {
            @Override
            public void onResponse(ClassifyBean response) {
                int code = response.getCode();
                // Non-zero codes and network errors leave the list as it was.
                if (code == 0) {
                    mCategories = response.getData().getCategories();
                    // The adapter is built only from the first successful list. Later responses
                    // reassign mCategories but re-attach the existing adapter, which was
                    // constructed with the earlier list.
                    if (mCategoryAdapter == null) {
                        mCategoryAdapter = new CategoryAdapter(getBaseActivity(), mCategories);
                    }
                    mRecyclerView.setAdapter(mCategoryAdapter);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
