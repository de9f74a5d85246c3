/*
 * Holds a single text view for one row of the degree list and writes the given name into it.
 */
package com.synetia.lezhufenqi.view.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.synetia.lezhufenqi.R;

public class ChooseDegreeItemHolder extends RecyclerView.ViewHolder {

    private TextView mName;

    public ChooseDegreeItemHolder(View itemView, TextView name) {
        super(itemView);
        this.mName = name;
    }

    public static ChooseDegreeItemHolder newInstance(View itemView){
        TextView name = (TextView) itemView.findViewById(R.id.tv_degree_item);
        return new ChooseDegreeItemHolder(itemView,name);
    }

    public void setItemContent(String name){
        mName.setText(name);
    }
}
