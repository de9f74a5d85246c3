/*
 * Footer row for pull-up loading that switches between a loading indicator and a text line. It
 * remembers the last state applied so callers can tell whether loading failed.
 */
package com.synetia.lezhufenqi.view.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.synetia.lezhufenqi.R;

/**
 * 上拉加载的item
 */
public class LoadingHolder extends RecyclerView.ViewHolder {

    /**
     * Holds the last state applied: 1 for loading, -1 for failed, 0 for finished. It starts at 0
     * because Java zero-initializes int fields.
     */
    private int state;
    private TextView mLoadingFail;
    private View mLoading;

    public LoadingHolder(View itemView,TextView mLoadingFail,View mLoading) {
        super(itemView);
        this.mLoadingFail = mLoadingFail;
        this.mLoading = mLoading;
    }

    public static LoadingHolder newInstance(View itemView){

        TextView mLoadingFail = (TextView) itemView.findViewById(R.id.tv_load_fail);
        View mLoading = itemView.findViewById(R.id.rl_state_loading);

        return new LoadingHolder(itemView,mLoadingFail,mLoading);
    }

    // -1: 加载失败, 0: 加载完成, 1: 正在加载
    public void setItemContent(int loadingState){
        // Codes other than 1, -1 and 0 change nothing, leaving both the views and the state as
        // they were.
        switch (loadingState){
            case 1:
                mLoading.setVisibility(View.VISIBLE);
                mLoadingFail.setVisibility(View.GONE);
                state = 1;
                break;
            case -1:
                mLoading.setVisibility(View.GONE);
                mLoadingFail.setVisibility(View.VISIBLE);
                mLoadingFail.setText(R.string.load_fail_touch_reload);
                state = -1;
                break;
            case 0:
                mLoading.setVisibility(View.GONE);
                // The finished and failed states both show the text view and differ only in the
                // string resource set on it.
                mLoadingFail.setVisibility(View.VISIBLE);
                mLoadingFail.setText(R.string.load_success);
                state = 0;
                break;
        }
    }
    /**
     * Returns true only when the last state set was -1 (failure); loading and finished both give
     * false.
     */
    public boolean getLoadingState(){
        return state == -1;
    }
}
