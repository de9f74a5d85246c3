/*
 * Shows skill-training courses in list rows with title, organization and price, reusing rows
 * through MyViewHolder. getCount and getItem read the list passed to the constructor. getView
 * fills a row from the Skill at that position. When a listener has been set, tapping the row's
 * item layout passes that Skill to OnItemClickListener.
 */
package com.synetia.lezhufenqi.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.bean.SkillTrainListBean;

import java.util.ArrayList;

public class SkillTrainAdapter extends BaseAdapter{

    private Context mContext;
    private ArrayList<SkillTrainListBean.SkillTrainData.Skill> mDatas;
    private OnItemClickListener onItemClickListener;

    public SkillTrainAdapter(Context context,ArrayList<SkillTrainListBean.SkillTrainData.Skill> mDatas) {
        mContext = context;
        this.mDatas = mDatas;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give zero rows.
        return mDatas != null && mDatas.size() > 0 ? mDatas.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null or empty list; otherwise position must be within the list.
        return mDatas != null && mDatas.size() > 0 ? mDatas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder mHold ;
        // A null convertView means a new row; otherwise the holder saved with setTag is reused.
        if (convertView == null) {
            mHold = new MyViewHolder();
            convertView = View.inflate(mContext, R.layout.item_skill_train, null);
            //标题
            mHold.tVTitle = (TextView) convertView.findViewById(R.id.tv_title);
            //机构
            mHold.tVOrg = (TextView) convertView.findViewById(R.id.tv_organization);
            //金额
            mHold.tVPrice = (TextView) convertView.findViewById(R.id.tv_price);
            //条目布局的LinearLayout
            mHold.itemView = (LinearLayout) convertView.findViewById(R.id.ll_skill_item);
            convertView.setTag(mHold);
        } else {
            mHold = (MyViewHolder) convertView.getTag();
        }
        // Captured as final so the click handler below reports the Skill bound to this row.
        final SkillTrainListBean.SkillTrainData.Skill skill = mDatas.get(position);
        // A null entry leaves the text views as they were, while the click handler below is still
        // attached and passes that entry as it is.
        if(skill != null){
            mHold.tVTitle.setText(skill.getTitle());
            mHold.tVOrg.setText(skill.getOrganization());
            mHold.tVPrice.setText("\uffe5" +skill.getPrice());
        }
        // Rows bound before setOnItemClickListener is called get no click handler until they are
        // bound again.
        if(onItemClickListener != null){
            mHold.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(skill);
                }
            });
        }
        return convertView;
    }


    /**
     * Caches the text views and item layout of one row; it is filled at inflation and read back
     * from the row tag on reuse.
     */
    private class MyViewHolder{
        //内容布局中的标题,如软件工程
        private TextView tVTitle;
        //机构
        private TextView tVOrg;
        //金额
        private TextView tVPrice;
        //条目布局的LinearLayout
        private LinearLayout itemView;
    }

    /**
     * Receives the Skill object of the tapped row.
     */
    public interface OnItemClickListener{
        public void onItemClick(SkillTrainListBean.SkillTrainData.Skill skill);
    }

}
