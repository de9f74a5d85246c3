/*
 * Lists schools by name in single-text rows built by ProvinceChooseHolder, and reports a tapped
 * row to OnItemClickListener with that school's id and name. onBindViewHolder reads the school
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
import com.synetia.lezhufenqi.bean.InstituteBean;
import com.synetia.lezhufenqi.view.viewholder.ProvinceChooseHolder;

import java.util.ArrayList;

public class SelectSchoolAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context mContext;
    private ArrayList<String> mProvinces;
    private ArrayList<InstituteBean.InstituteData.School> mDatas;
    private OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The school list is kept by reference; getItemCount and binding both read it directly.
     */
    public SelectSchoolAdapter(Context context, ArrayList<InstituteBean.InstituteData.School> datas) {
        mContext = context;
        mDatas = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_provincechoose_name, parent, false);
        return ProvinceChooseHolder.newInstance(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ProvinceChooseHolder provinceChooseHolder = (ProvinceChooseHolder)holder;
        final String name = mDatas.get(position).getName();
        // The name and id are captured when the row binds, so a tap reports the school that row
        // showed when it was last bound.
        final int id = mDatas.get(position).getId();
        provinceChooseHolder.setItemContent(name);
        // A row bound before setOnItemClickListener is called gets no click handler until it is
        // bound again.
        if(onItemClickListener != null){
            provinceChooseHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(id,name);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public void changeData(String [] provinces){

    }

    /**
     * 点击事件的处理
     */
    public interface OnItemClickListener{
        /**
         * Receives the id and name of the tapped school.
         */
        void onItemClick(int id, String name);
    }
}
