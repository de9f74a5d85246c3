/*
 * Shows paid-off repayment items in a ListView as one heading row followed by one row per Refund.
 * Two view types are used so that ListView recycles each layout only into rows of its own kind.
 * Position 0 is the heading and position n shows mRefunds.get(n - 1). Each refund row shows the
 * picture, name, color and type, price, the current period over the total and a formatted due
 * date. Its pay button is hidden but still gets a listener that would open a PaidOffDialog with
 * the remaining money and order id.
 */
package com.synetia.lezhufenqi.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.bean.PaymentBean;
import com.synetia.lezhufenqi.utils.DateUtils;
import com.synetia.lezhufenqi.view.dialog.PaidOffDialog;

import java.util.List;

public class PaidOffAdapter extends BaseAdapter {

    /**
     * View type ids have to fall between 0 and getViewTypeCount() - 1, hence 0 for the heading and
     * 1 for refund rows.
     */
    private static final int TYPE_THEME_PAIDOFF = 0;
    private static final int TYPE_PAYMENT_PAIDOFF = 1;
    private Context mContext ;
    private List<PaymentBean.PaymentData.Refund> mRefunds ;

    public PaidOffAdapter(Context context, List<PaymentBean.PaymentData.Refund> refunds) {
        mContext = context ;
        mRefunds = refunds ;
    }

    @Override
    public int getCount() {
        // Adds one for the heading row; 3 refunds give 4 rows.
        return mRefunds.size()+1 ;
    }

    @Override
    public int getViewTypeCount() {
        // This must equal the number of distinct values getItemViewType returns, because ListView
        // sizes its recycler per type from it.
        return 2;//返回所有Item类型个数
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the heading; every later position is a refund row.
        return position==0?TYPE_THEME_PAIDOFF:TYPE_PAYMENT_PAIDOFF;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        // Returns a new placeholder object rather than the refund, so callers cannot reach the
        // data through getItem.
        return new Object();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder1 holder1 = null ;
        ViewHolder2 holder2 = null ;
        // The type is computed once and drives all three switches: inflating, reading the tag and
        // binding.
        int type = getItemViewType(position);
        if (convertView == null){
            switch (type){
                case TYPE_THEME_PAIDOFF:
                    // The heading layout needs only its single text view, held in ViewHolder1.
                    convertView = View.inflate(mContext,R.layout.item_payment_title,null);
                    holder1 = new ViewHolder1() ;
                    holder1.textView = (TextView) convertView.findViewById(R.id.tv_theme);
                    convertView.setTag(holder1);
                    break;
                case TYPE_PAYMENT_PAIDOFF:
                    convertView = View.inflate(mContext,R.layout.item_payment_currentpay,null);
                    holder2 = new ViewHolder2() ;
                    holder2.imageView = (ImageView) convertView.findViewById(R.id.iv_goods);
                    holder2.tvDesc = (TextView) convertView.findViewById(R.id.tv_goods_desc);
                    holder2.tvModel = (TextView) convertView.findViewById(R.id.tv_model_desc);
                    holder2.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
                    holder2.tvPaymetDesc = (TextView) convertView.findViewById(R.id.tv_payment_desc);
                    holder2.tvDate = (TextView) convertView.findViewById(R.id.tv_payment_date);
                    holder2.btnPay = (Button) convertView.findViewById(R.id.btn_to_pay);
                    holder2.itemView = (RelativeLayout) convertView.findViewById(R.id.rl_item);
                    convertView.setTag(holder2);
                    break;
            }
        } else{
            switch (type){
                case TYPE_THEME_PAIDOFF:
                    // ListView recycles views by type, so the tag here holds the holder created
                    // for this same type and the cast matches.
                    holder1 = (ViewHolder1) convertView.getTag();
                    break;
                case TYPE_PAYMENT_PAIDOFF:
                    holder2 = (ViewHolder2) convertView.getTag();
                    break;
            }
        }

        switch (type){
            case TYPE_THEME_PAIDOFF:
                // The heading text is fixed and does not depend on the data.
                holder1.textView.setText("已结清项目");
                break;
            case TYPE_PAYMENT_PAIDOFF:
                // The position is offset by one to skip the heading, so position 1 reads refund 0.
                final PaymentBean.PaymentData.Refund refund = mRefunds.get(position-1);
                final long id = refund.getOrder_id() ;
                // The remaining money is turned into a string now and captured for the dialog.
                final String remainMoney = refund.getRemain_money()+"" ;
                ImageLoader.getInstance().displayImage(refund.getPic().getOriginal(),holder2.imageView);
                holder2.tvDesc.setText(refund.getGoods_name());
                holder2.tvModel.setText("颜色："+refund.getGoods_color()+";规格:"+refund.getGoods_type());
                holder2.tvPrice.setText(refund.getTrade_price()+"");
                // Shows progress as current period over total, e.g. period_now 12 and period 12
                // give "12/12".
                holder2.tvPaymetDesc.setText(refund.getPeriod_now()+"/"+refund.getPeriod());
                holder2.tvDate.setText("还款日期:"+ DateUtils.getDateToString(refund.getDue_time()));
                // The pay button is GONE for paid-off rows, so the listener below fires only if
                // the button is made visible again.
                holder2.btnPay.setVisibility(View.GONE);
                holder2.btnPay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PaidOffDialog paidOffDialog = new PaidOffDialog(mContext,remainMoney,id);
                        paidOffDialog.show();
                    }
                });
                break;
        }
        return convertView;
    }

    public class ViewHolder1{
        TextView textView ;
    }

    public class ViewHolder2{
        ImageView imageView ;
        TextView tvDesc ;
        TextView tvModel ;
        TextView tvPrice ;
        TextView tvPaymetDesc ;
        TextView tvDate ;
        Button btnPay ;
        RelativeLayout itemView ;
    }
}
