/*
 * Fills a fixed four-entry index menu inside a list row. Each image and label is paired with the
 * drawable and string resource at the same position in two constant arrays. newInstance collects
 * the four containers, images and labels into parallel arrays in first-to-fourth order. getViews
 * returns the containers so callers can respond to taps on each entry.
 */
package com.synetia.lezhufenqi.view.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetia.lezhufenqi.R;

public class MainIndexHolder extends RecyclerView.ViewHolder {

    /**
     * Index i of this array, of indexDrawable and of the three view arrays all describe the same
     * menu entry, so their orders must match.
     */
    private int[] indexName = {R.string.lezhu_sale,R.string.interest_free_instalments,R.string.one_click_payment,R.string.skill_training};
    private int[] indexDrawable = {R.drawable.lezhu_sale,R.drawable.interest_free_instalments
            ,R.drawable.one_click_payment,R.drawable.skill_training};
    private View[] mViews;
    private ImageView[] mImageViews;
    private TextView[] mTextViews;

    public MainIndexHolder(View itemView,View[] mViews,ImageView[] mImageViews,TextView[] mTextViews) {
        super(itemView);
        this.mViews = mViews;
        this.mImageViews = mImageViews;
        this.mTextViews = mTextViews;
    }

    public static MainIndexHolder newInstance(View itemView){
        View mIndexFirst = itemView.findViewById(R.id.rl_index_first);
        View mIndexSecond = itemView.findViewById(R.id.rl_index_second);
        View mIndexThird = itemView.findViewById(R.id.rl_index_third);
        View mIndexFourth = itemView.findViewById(R.id.rl_index_fourth);
        ImageView mImageViewFirst = (ImageView) itemView.findViewById(R.id.iv_index_first);
        ImageView mImageViewSecond = (ImageView) itemView.findViewById(R.id.iv_index_second);
        ImageView mImageViewThird = (ImageView) itemView.findViewById(R.id.iv_index_third);
        ImageView mImageViewFourth = (ImageView) itemView.findViewById(R.id.iv_index_fourth);
        TextView mTvDescFirst = (TextView) itemView.findViewById(R.id.tv_index_first);
        TextView mTvDescSecond = (TextView) itemView.findViewById(R.id.tv_index_second);
        TextView mTvDescThird = (TextView) itemView.findViewById(R.id.tv_index_third);
        TextView mTvDescFourth = (TextView) itemView.findViewById(R.id.tv_index_fourth);

        return new MainIndexHolder(itemView,new View[]{mIndexFirst,mIndexSecond,mIndexThird,mIndexFourth}
                ,new ImageView[]{mImageViewFirst,mImageViewSecond,mImageViewThird,mImageViewFourth}
                , new TextView[]{mTvDescFirst,mTvDescSecond,mTvDescThird,mTvDescFourth});
    }

    public void setItemContent(){
        // The loop is bounded by the name array's length, so each view array must hold at least
        // that many entries; here each holds four.
        for(int i = 0;i< indexName.length;i++){
            mImageViews[i].setImageResource(indexDrawable[i]);
            // setText with an int treats the value as a string resource id, which is what these
            // entries are.
            mTextViews[i].setText(indexName[i]);
        }
    }

    public View[] getViews(){
        return mViews;
    }

}
