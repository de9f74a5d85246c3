/*
 * Single-choice list of string labels, one RadioButton per row. mSelectedItem holds the chosen
 * adapter position, starts at -1 for none, and is set by clicks on either the row or the button.
 * Every row is then rebound, so only the chosen row ends up checked.
 */
package com.synetia.lezhufenqi.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.synetia.lezhufenqi.R;

import java.util.ArrayList;

public class ChooseAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private ArrayList<String> mLabels;
    private int mSelectedItem = -1;

    public ChooseAdapter(Context context, ArrayList<String> labels) {
        mContext = context;
        mLabels = labels;
    }

    @Override
    public ChooseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                .item_choose, parent, false);
        return new ChooseHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String label = mLabels.get(position);
        ChooseHolder chooseHolder = (ChooseHolder) holder;
        chooseHolder.radioButton.setText(label);
        // Each button's view id is set to its row position.
        chooseHolder.radioButton.setId(position);
        chooseHolder.radioButton.setChecked(position == mSelectedItem);
    }

    @Override
    public int getItemCount() {
        return mLabels.size();
    }

    class ChooseHolder extends RecyclerView.ViewHolder {
        public RadioButton radioButton;

        public ChooseHolder(View itemView) {
            super(itemView);
            radioButton = (RadioButton) itemView.findViewById(R.id.tv_name);
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the holder's current adapter position, so the choice stays right after
                    // rows move. Rebinding the whole range unchecks the row chosen before.
                    mSelectedItem = getAdapterPosition();
                    notifyItemRangeChanged(0, mLabels.size());
                }
            };
            itemView.setOnClickListener(clickListener);
            radioButton.setOnClickListener(clickListener);
        }
    }
}
