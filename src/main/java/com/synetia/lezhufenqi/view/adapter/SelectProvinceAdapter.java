/*
 * Lists regions by name in single-text rows built by ProvinceChooseHolder, and reports a tapped
 * row to OnItemClickListener with that region's code and name. onBindViewHolder reads the region
 * list passed to the constructor and attaches a click handler only when a listener is set at bind
 * time. The listener should therefore be set before rows bind.
 */
package com.synetia.lezhufenqi.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.bean.SelectLoacationBean;
import com.synetia.lezhufenqi.view.viewholder.ProvinceChooseHolder;

import java.util.ArrayList;

public class SelectProvinceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context mContext;
    private ArrayList<String> mProvinces;
    private ArrayList<SelectLoacationBean.LocationData.Region> mRegion;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The region list is kept by reference; getItemCount and binding both read it directly.
     */
    public SelectProvinceAdapter(Context context,ArrayList<SelectLoacationBean.LocationData.Region> region) {
        mContext = context;
        mRegion = region;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_provincechoose_name, parent, false);
        return ProvinceChooseHolder.newInstance(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ProvinceChooseHolder provinceChooseHolder = (ProvinceChooseHolder)holder;
        final String province = mRegion.get(position).getName();
        // The name and code are captured when the row binds, so a tap reports the region that row
        // showed when it was last bound.
        final int code = mRegion.get(position).getCode();
        provinceChooseHolder.setItemContent(province);
        // A row bound before setOnItemClickListener is called gets no click handler until it is
        // bound again.
        if(onItemClickListener != null){
            provinceChooseHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(code,province);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mRegion.size();
    }

    public void changeData(String [] provinces){

    }

    /**
     * 点击事件的处理
     */
    public interface OnItemClickListener{
        /**
         * Receives the region code and name of the tapped row.
         */
        void onItemClick(int code, String name);
    }
}
