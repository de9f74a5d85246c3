/*
 * Lets the user narrow a goods list by brand and price range and hands the choice back to the
 * hosting activity as a result. The category id from the arguments drives a brand request, and its
 * reply fills the grid through BrandAdapter. A grid tap records the brand id and restyles the
 * cells. Reset clears the brand and prices; confirm parses the prices, packs brand, startPrice and
 * endPrice into an Intent, sets the result and goes back.
 */
package com.synetia.lezhufenqi.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.synetia.lezhufenqi.BaseApplication;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.bean.BrandBean;
import com.synetia.lezhufenqi.http.LzfqApi;
import com.synetia.lezhufenqi.utils.ToastUtils;
import com.synetia.lezhufenqi.view.adapter.CommonAdapter;
import com.synetia.lezhufenqi.view.base.BaseFragment;
import com.synetia.lezhufenqi.view.viewholder.ViewHolder;
import com.synetia.lezhufenqi.view.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class FilterFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Result code passed to setResult on confirm; whoever reads the result has to compare against
     * this local value of 1.
     */
    private static final int RESULT_OK = 1;

    private List<BrandBean.BrandData.Brand> list;
    private MyAdapter mColorAdapter;
    private BrandAdapter mBrandAdapter;

    /**
     * Brands from the latest response; null until it arrives, so a grid tap before then leaves
     * mBrand unchanged.
     */
    private ArrayList<BrandBean.BrandData.Brand> mDatas;
    private EditText mEtStart;
    private EditText mEtEnd;
    private List<String> mColors;
    private MyGridView myGridView;

    private long mCategoryId;
    /**
     * Cell last tapped, kept so reset can restore its colours without walking the grid.
     */
    private View mSelectedView = null;
    /**
     * Selected brand id sent as "brand"; stays 0 when no brand has been chosen and after a reset.
     */
    private int mBrand;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads "category" from the arguments, so the fragment must be created with a non-null
        // arguments Bundle.
        mCategoryId = getArguments().getLong("category");
        System.out.println("category"+mCategoryId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and its listeners bound only while mView is null; later calls reuse
        // the same view and fields.
        if (null == mView) {
            mView = inflater.inflate(R.layout.fragment_filter, null);
            myGridView = (MyGridView)mView.findViewById(R.id.mgv_brand);
            mEtStart = (EditText)mView.findViewById(R.id.et_start);
            mEtEnd = (EditText)mView.findViewById(R.id.et_end);

            mView.findViewById(R.id.tv_reset).setOnClickListener(this);
            mView.findViewById(R.id.tv_confirm).setOnClickListener(this);
        }
        super.onCreateView(inflater, container, savedInstanceState);
        return mView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setMiddleTitle(BaseApplication.getApplication().getResources().getString(R.string.goods_filter));

        // The brand request runs each time the view is created and relies on myGridView having
        // been found in onCreateView.
        getBrand();

        setGridViewListener();



    }

    private void setGridViewListener() {
        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mSelectedView = view;
                //恢复其他样式
                for (int i = 0; i < myGridView.getCount(); i++) {
                    myGridView.getChildAt(i).setBackgroundResource(R.drawable.shape_bg_grey_filter);
                    myGridView.getChildAt(i).setSelected(false);
                    ((TextView)myGridView.getChildAt(i)).setTextColor(getResources().getColor(R.color.deep_black));
                }
                setItemCheckedColor((TextView) view);
                if (mDatas != null){
                    // Position indexes mDatas directly because the adapter was built from that
                    // list; tapping the third cell stores mDatas.get(2).getId().
                    mBrand = mDatas.get(position).getId();
                }


            }
        });
    }


    private void setItemCheckedColor(TextView name) {
        name.setBackgroundResource(R.drawable.goods_detail_choce);
        name.setTextColor(getResources().getColor(R.color.blood_red));
    }

    private void setItemUnCheckedColor(TextView name) {
        name.setBackgroundResource(R.drawable.shape_bg_grey_filter);
        name.setTextColor(getResources().getColor(R.color.deep_black));
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_reset:
                // The brand is cleared only when a cell is selected, while the price fields are
                // emptied in every case.
                if (mSelectedView != null){
                    mBrand = 0;
                    setItemUnCheckedColor((TextView) mSelectedView);
                    mSelectedView = null;
                }
                mEtStart.setText("");
                mEtEnd.setText("");
                break;
            case R.id.tv_confirm:
                // Blank price fields keep these defaults, so leaving both empty sends 0.0 for each
                // price.
                double startPrice = 0.0;
                double endPrice = 0.0;

                String start = mEtStart.getText().toString().trim();
                String end = mEtEnd.getText().toString().trim();

                try {
                    if (!TextUtils.isEmpty(start)){
                        startPrice = Double.parseDouble(start);
                    }

                    if (!TextUtils.isEmpty(end)){
                        endPrice = Double.parseDouble(end);
                    }
                } catch (NumberFormatException e) {
                    ToastUtils.openToast(BaseApplication.getApplication(), "请输入正确的价格");
                    break;
                }

                Intent resultIntent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putInt("brand",mBrand);
                bundle.putDouble("startPrice",startPrice);
                bundle.putDouble("endPrice",endPrice);
                resultIntent.putExtras(bundle);
                // The result is set before onBackPressed so it is already in place when the screen
                // is left.
                getBaseActivity().setResult(RESULT_OK,resultIntent);
                getBaseActivity().onBackPressed();
                break;
        }
    }

    private void getBrand() {
        LzfqApi.getInstance(getBaseActivity())
                .getBrand(String.valueOf(System.currentTimeMillis()), mCategoryId, BrandBean.class, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }, new Response.Listener<BrandBean>() {
                    @Override
                    public void onResponse(BrandBean response) {
                        BrandBean.BrandData data = response.getData();
                        mDatas = data.getBrand();
                        // The adapter is built on the first response only; a later response still
                        // replaces mDatas and rebinds the same adapter.
                        if (mBrandAdapter == null) {
                            mBrandAdapter = new BrandAdapter(getBaseActivity(), mDatas, R.layout.item_brands, myGridView);
                        }
                        myGridView.setAdapter(mBrandAdapter);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    protected class MyAdapter extends CommonAdapter<String> {
        private GridView mGridView;

        public MyAdapter(Context context, List<String> mDatas, int itemLayoutId, GridView gridView) {
            super(context, mDatas, itemLayoutId);
            this.mGridView = gridView;
        }

        @Override
        public void convert(ViewHolder helper, String item) {
            TextView name = helper.getView(R.id.tv_brand_name);
            name.setText(item);
        }

    }

    /**
     * Fills each cell's tv_brand_name with the brand name; convert does not read the stored
     * GridView.
     */
    protected class BrandAdapter extends CommonAdapter<BrandBean.BrandData.Brand> {
        private GridView mGridView;

        public BrandAdapter(Context context, List<BrandBean.BrandData.Brand> mDatas, int itemLayoutId, GridView gridView) {
            super(context, mDatas, itemLayoutId);
            this.mGridView = gridView;
        }

        @Override
        public void convert(ViewHolder helper, BrandBean.BrandData.Brand item) {
            TextView name = helper.getView(R.id.tv_brand_name);
            name.setText(item.getName());
        }

    }


}
