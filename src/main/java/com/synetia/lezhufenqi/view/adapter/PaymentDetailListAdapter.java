/*
 * Lists a loan's instalments in a ListView, one item_payment_list row each, showing period
 * progress, the single-period amount and the due date. Rows whose instalment status is 0 show a
 * pay button that opens a ToPayDialog with that instalment's amount and id. The one-argument
 * constructor leaves the instalment list null, which counts as empty until changeData supplies a
 * list and triggers a redraw.
 */
package com.synetia.lezhufenqi.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.synetia.lezhufenqi.BaseApplication;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.bean.PaymentDetailBean;
import com.synetia.lezhufenqi.utils.DateUtils;
import com.synetia.lezhufenqi.utils.ToastUtils;
import com.synetia.lezhufenqi.view.dialog.ToPayDialog;

import java.util.ArrayList;

/**
 * 还款详情数据的适配器
 */
public class PaymentDetailListAdapter extends BaseAdapter {
    private Context mContext ;
    public static final String[] mDatas = { "2/12期", "1/12期" };
    /**
     * Null until set by the two-argument constructor or changeData; getCount and getItem treat
     * null as empty.
     */
    private ArrayList<PaymentDetailBean.PaymentDetailData.Installment> mInstallment ;

    private int [] logistics ={R.string.sign_off_content,R.string.arrived_futian,R.string.have_sent,R.string.have_receive};

    public PaymentDetailListAdapter(Context context){
       mContext =  context ;
    }

    public PaymentDetailListAdapter(Context context, ArrayList<PaymentDetailBean.PaymentDetailData.Installment> datas) {
        mContext =  context ;
        mInstallment = datas ;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is not asked for any position.
        return mInstallment != null ? mInstallment.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mInstallment != null ? mInstallment.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null ;
        // Child views are looked up only on first inflate; a recycled row reuses the holder in its
        // tag.
        if (convertView == null){
            convertView = View.inflate(mContext, R.layout.item_payment_list,null);
            viewHolder = new ViewHolder() ;
            viewHolder.period = (TextView) convertView.findViewById(R.id.tv_payment_period);
            viewHolder.amount = (TextView) convertView.findViewById(R.id.tv_payment_amount);
            viewHolder.date = (TextView) convertView.findViewById(R.id.tv_payment_date);
            viewHolder.topay = (Button) convertView.findViewById(R.id.btn_to_pay);
            convertView.setTag(viewHolder);
        } else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Shows progress as current period over total, e.g. period_now 2 and period 12 give
        // "2/12".
        viewHolder.period.setText(mInstallment.get(position).getPeriod_now()+"/"+mInstallment.get(position).getPeriod());
        // Wraps the single-period amount, e.g. money_single 350 gives "应还350元".
        viewHolder.amount.setText("应还"+mInstallment.get(position).getMoney_single()+"元");
        viewHolder.date.setText("还款日期:"+DateUtils.getDateToString(mInstallment.get(position).getDue_time()));

        // The amount and id are captured per bind, so the dialog receives this row's values even
        // after the view is recycled and bound again.
        final String periodMoney = mInstallment.get(position).getMoney_single()+"" ;
        final long id = mInstallment.get(position).getId() ;
        // Status 0 shows the pay button; any other status uses INVISIBLE, which keeps the button's
        // space in the row.
        if (mInstallment.get(position).getStatus() ==0){
            //表示没有还款
            viewHolder.topay.setVisibility(View.VISIBLE);
        }else{
            //表示已经还款
            viewHolder.topay.setVisibility(View.INVISIBLE);
        }

        viewHolder.topay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.openToast(BaseApplication.getApplication(),"去还款");
                // The dialog receives the amount as a string and the instalment id, not the order
                // id.
                ToPayDialog toPayDialog = new ToPayDialog(mContext, periodMoney,id);
                toPayDialog.show();
            }
        });
        return convertView;

    }

    /**
     * Replaces the list reference and calls notifyDataSetChanged, so every visible row is rebound
     * from the new list.
     */
    public void changeData(ArrayList<PaymentDetailBean.PaymentDetailData.Installment> installment){
        mInstallment = installment ;
        this.notifyDataSetChanged();
    }

    class ViewHolder{
        private TextView period ;
        private TextView amount ;
        private TextView date ;
        private Button topay ;
    }

}
