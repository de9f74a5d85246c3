/*
 * Binds one order to a list row that shows the goods, price, a monthly-installment line, a status
 * label and up to three action buttons. newInstance looks up every child view once and hands them
 * to the constructor, so setItemContent can later fill the row without further lookups. The
 * order's status code decides which buttons stay visible. The getters return the same button
 * objects, so callers can attach click handlers to them.
 */
package com.synetia.lezhufenqi.view.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.bean.Order;

public class ConfirmReceiveHolder extends RecyclerView.ViewHolder {

    private ImageView mGoodsPic;
    /**
     * Holds the three action buttons in a fixed order: index 0 is the prolong button, 1 is the
     * check-logistics button and 2 is the confirm-receive button. setItemContent depends on these
     * indices.
     */
    private Button[] mButtons;
    /**
     * This is the same Button object as mButtons[2]. It is kept separately so the confirm button
     * can be reached directly.
     */
    private Button mConfirm;
    private TextView mTvDesc;
    private TextView mTvModel;
    private TextView mTvPrice;
    private TextView mTvInstallment;
    private TextView mTvStatus;

    public ConfirmReceiveHolder(View itemView,ImageView mGoodsPic,Button[] mButtons,Button mConfirm,TextView mTvDesc,TextView mTvModel,TextView mTvPrice,TextView mTvInstallment,TextView mTvStatus) {
        super(itemView);
        this.mGoodsPic = mGoodsPic;
        this.mButtons = mButtons;
        this.mConfirm = mConfirm;
        this.mTvDesc = mTvDesc;
        this.mTvModel = mTvModel;
        this.mTvPrice = mTvPrice;
        this.mTvInstallment = mTvInstallment;
        this.mTvStatus = mTvStatus;
    }

    public static ConfirmReceiveHolder newInstance(View itemView){
        ImageView mGoodsPic = (ImageView) itemView.findViewById(R.id.iv_goods);
        Button mProlong = (Button) itemView.findViewById(R.id.btn_prolong);
        Button mCheckLogistics = (Button) itemView.findViewById(R.id.btn_check_logistics);
        Button mConfirm = (Button) itemView.findViewById(R.id.btn_confirm_receive);
        TextView mTvDesc = (TextView) itemView.findViewById(R.id.tv_desc);
        TextView mTvModel = (TextView) itemView.findViewById(R.id.tv_model);
        TextView mTvPrice = (TextView) itemView.findViewById(R.id.tv_price);
        TextView mTvInstallment = (TextView) itemView.findViewById(R.id.tv_instalment);
        TextView mTvStatus = (TextView) itemView.findViewById(R.id.tv_status);

        return new ConfirmReceiveHolder(itemView,mGoodsPic,new Button[]{mProlong,mCheckLogistics,mConfirm},
                mConfirm,mTvDesc,mTvModel,mTvPrice,mTvInstallment,mTvStatus);
    }

    public void setItemContent(Order order){
        // A null order leaves the row's views exactly as they were.
        if(order != null){
            mTvDesc.setText(order.getGoods_name()+order.getGoods_type()+order.getGoods_color());
            mTvModel.setText("颜色："+order.getGoods_color()+";规格"+order.getGoods_type());
            mTvPrice.setText(""+order.getTrade_price());
            ImageLoader.getInstance().displayImage(order.getPic().getOriginal(), mGoodsPic);
            // The monthly amount is the goods price divided by the period count, followed by the
            // count. For example, a price of 1200 over 12 periods gives 月供:100*12. The price line
            // above uses trade_price instead.
            mTvInstallment.setText("月供:"+(order.getGoods_price()/order.getPeriod())+"*"+order.getPeriod());
            // Only statuses 0, 3 and 4 are handled, and any other code leaves the status label and
            // button visibility untouched. Status 0 hides all three buttons, 3 hides only prolong
            // and relabels confirm, and 4 hides all three through the array.
            switch (order.getStatus()){
                case 0:
                    mTvStatus.setText("等待发货");
                    mConfirm.setVisibility(View.GONE);
                    mButtons[1].setVisibility(View.GONE);
                    mButtons[0].setVisibility(View.GONE);
                    break;
                case 3:
                    mTvStatus.setText("已发货");
                    mConfirm.setText("确认收货");
                    mButtons[0].setVisibility(View.GONE);
                    break;
                case 4:
                    mTvStatus.setText("已完成");
                    mButtons[2].setVisibility(View.GONE);
                    mButtons[1].setVisibility(View.GONE);
                    mButtons[0].setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Returns the array field itself, so changes made through it affect this row's buttons.
     */
    public Button[] getButtons() {
        return mButtons;
    }

    public Button getmConfirm(){
        return mConfirm;
    }

}
