/*
 * Renders a repayment screen as one flat list with three sections in a fixed order: overdue items,
 * current-period items and items still being paid. Each section is preceded by a title row.
 * getItemViewType maps a position to one of six types using the three list sizes. getView inflates
 * the layout for that type, caches a type-specific holder in the view's tag, and binds the Refund
 * taken from the matching list at an offset that skips the earlier rows. Row taps go to an
 * optional OnItemClickListener, and each row's button opens a PaidOffDialog or a ToPayDialog.
 * getCount calls size() on all three lists, so none of them may be null.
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
import com.synetia.lezhufenqi.view.dialog.ToPayDialog;

import java.util.List;

public class ToPaymentAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The constructor takes these lists in the order current, paying, overdue, while the list
     * shows them in the order overdue, current, paying.
     */
    private List<PaymentBean.PaymentData.Refund> mCurrentPeriod;
    private List<PaymentBean.PaymentData.Refund> mOverDue;
    private List<PaymentBean.PaymentData.Refund> mIsPaying;
    /**
     * View types run from 0 to 5 with no gaps, because ListView requires each type to be below
     * getViewTypeCount.
     */
    private final static int TYPE_THEME_OVERDUE = 0;
    private final static int TYPE_PAYMENT_OVERDUE = 1;
    private final static int TYPE_THEME_CURRENT = 2;
    private final static int TYPE_PAYMENT_CURRENT = 3;
    private final static int TYPE_THEME_PAYING = 4;
    private final static int TYPE_PAYMENT_PAYING = 5;
    /**
     * Null by default; only rows bound after the listener is set get a row tap handler.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    public ToPaymentAdapter(Context context, List<PaymentBean.PaymentData.Refund> currentPeriod,
                            List<PaymentBean.PaymentData.Refund> isPaying, List<PaymentBean.PaymentData.Refund> overDue) {
        mContext = context;
        mCurrentPeriod = currentPeriod;
        mIsPaying = isPaying;
        mOverDue = overDue;
    }

    @Override
    public int getCount() {
        // The extra 3 counts the title rows, which are shown even when their section is empty; for
        // example, 2 overdue, 1 current and 3 paying give 9 rows.
        return mCurrentPeriod.size() + mIsPaying.size() + mOverDue.size() + 3;
    }

    @Override
    public Object getItem(int position) {
        // The returned object is not tied to any Refund; getView reads the data straight from the
        // three lists.
        return new Object();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Six types give ListView a separate recycle pool for each, so a convertView passed to
        // getView always came from the same type. That is why casting the tag to that type's
        // holder works.
        return 6;
    }

    // Layout: overdue title, overdue items, current title, current items, paying title, paying items
    @Override
    public int getItemViewType(int position) {
        // Example with 2 overdue and 1 current item: position 0 is the overdue title, 1 and 2 are
        // overdue rows, 3 is the current title, 4 is the current row, 5 is the paying title and 6
        // onward are paying rows.
        if (position == 0) {
            return TYPE_THEME_OVERDUE;
        } else if (position > 0 && position <= mOverDue.size()) {
            return TYPE_PAYMENT_OVERDUE;
        } else if (position == mOverDue.size() + 1) {
            return TYPE_THEME_CURRENT;
        } else if (position > mOverDue.size() + 1 && position <= mOverDue.size() + mCurrentPeriod.size()+1 ) {
            return TYPE_PAYMENT_CURRENT;
        } else if (position == mOverDue.size() + mCurrentPeriod.size() + 2) {
            return TYPE_THEME_PAYING;
        } else {
            return TYPE_PAYMENT_PAYING;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        // Only the holder matching this position's type is assigned; the other five stay null and
        // are never read on this call.
        ViewHolder1 holder1 = null;
        ViewHolder2 holder2 = null;
        ViewHolder3 holder3 = null;
        ViewHolder4 holder4 = null;
        ViewHolder5 holder5 = null;
        ViewHolder6 holder6 = null;
        final int type = getItemViewType(position);
        if (convertView == null) {

            // Overdue and current item rows inflate the same item_payment_currentpay layout but
            // use separate holder classes. The current and paying titles both use
            // item_payment_title_current.
            switch (type) {
                case TYPE_THEME_OVERDUE:
                    convertView = View.inflate(mContext, R.layout.item_payment_title, null);
                    holder1 = new ViewHolder1();
                    holder1.textView = convertView.findViewById(R.id.tv_theme);
                    convertView.setTag(holder1);
                    break;
                case TYPE_PAYMENT_OVERDUE:
                    convertView = View.inflate(mContext, R.layout.item_payment_currentpay, null);
                    holder2 = new ViewHolder2();
                    holder2.imageView = convertView.findViewById(R.id.iv_goods);
                    holder2.tvDesc = convertView.findViewById(R.id.tv_goods_desc);
                    holder2.tvModel = convertView.findViewById(R.id.tv_model_desc);
                    holder2.tvPrice = convertView.findViewById(R.id.tv_price);
                    holder2.tvPaymetDesc = convertView.findViewById(R.id.tv_payment_desc);
                    holder2.tvDate = convertView.findViewById(R.id.tv_payment_date);
                    holder2.btnPay = convertView.findViewById(R.id.btn_to_pay);
                    holder2.itemView = convertView.findViewById(R.id.rl_item);
                    convertView.setTag(holder2);
                    break;
                case TYPE_THEME_CURRENT:
                    convertView = View.inflate(mContext, R.layout.item_payment_title_current, null);
                    holder3 = new ViewHolder3();
                    holder3.textView = convertView.findViewById(R.id.tv_theme);
                    convertView.setTag(holder3);
                    break;
                case TYPE_PAYMENT_CURRENT:
                    convertView = View.inflate(mContext, R.layout.item_payment_currentpay, null);
                    holder4 = new ViewHolder4();
                    holder4.imageView = convertView.findViewById(R.id.iv_goods);
                    holder4.tvDesc = convertView.findViewById(R.id.tv_goods_desc);
                    holder4.tvModel = convertView.findViewById(R.id.tv_model_desc);
                    holder4.tvPrice = convertView.findViewById(R.id.tv_price);
                    holder4.tvPaymetDesc = convertView.findViewById(R.id.tv_payment_desc);
                    holder4.tvDate = convertView.findViewById(R.id.tv_payment_date);
                    holder4.btnPay = convertView.findViewById(R.id.btn_to_pay);
                    holder4.itemView = convertView.findViewById(R.id.rl_item);
                    convertView.setTag(holder4);
                    break;
                case TYPE_THEME_PAYING:
                    convertView = View.inflate(mContext, R.layout.item_payment_title_current, null);
                    holder5 = new ViewHolder5();
                    holder5.textView = convertView.findViewById(R.id.tv_theme);
                    convertView.setTag(holder5);
                    break;
                case TYPE_PAYMENT_PAYING:
                    convertView = View.inflate(mContext, R.layout.item_payment_ispaying, null);
                    holder6 = new ViewHolder6();
                    holder6.imageView = convertView.findViewById(R.id.iv_goods);
                    holder6.button = convertView.findViewById(R.id.btn_ahead_pay_off);
                    holder6.tvDesc = convertView.findViewById(R.id.tv_goods_desc);
                    holder6.tvModel = convertView.findViewById(R.id.tv_model_desc);
                    holder6.tvDuePay = convertView.findViewById(R.id.tv_due_pay);
                    holder6.tvSurplus = convertView.findViewById(R.id.tv_surplus);
                    holder6.itemView = convertView.findViewById(R.id.rl_item);
                    convertView.setTag(holder6);
                    break;
            }

        } else {
            // A recycled view carries the holder its type created, because ListView recycles views
            // per type.
            switch (type) {
                case TYPE_THEME_OVERDUE:
                    holder1 = (ViewHolder1) convertView.getTag();
                    break;
                case TYPE_PAYMENT_OVERDUE:
                    holder2 = (ViewHolder2) convertView.getTag();
                    break;
                case TYPE_THEME_CURRENT:
                    holder3 = (ViewHolder3) convertView.getTag();
                    break;
                case TYPE_PAYMENT_CURRENT:
                    holder4 = (ViewHolder4) convertView.getTag();
                    break;
                case TYPE_THEME_PAYING:
                    holder5 = (ViewHolder5) convertView.getTag();
                    break;
                case TYPE_PAYMENT_PAYING:
                    holder6 = (ViewHolder6) convertView.getTag();
                    break;
            }
        }

        // Binding runs on every call, new or recycled, so every field and listener is set again
        // for the row's current data.
        switch (type) {
            case TYPE_THEME_OVERDUE:
                holder1.textView.setText("逾期还款项目");
                break;
            case TYPE_PAYMENT_OVERDUE:
                // Subtracting 1 skips the overdue title, so position 1 reads index 0.
                final PaymentBean.PaymentData.Refund overdue = mOverDue.get(position - 1);
                // The order id and remaining money are copied into final locals so the button's
                // click handler can capture them.
                final long id = overdue.getOrder_id();
                final String remainMoney = overdue.getRemain_money()+"";
                ImageLoader.getInstance().displayImage(overdue.getPic().getOriginal(), holder2.imageView);
                holder2.tvDesc.setText(overdue.getGoods_name());
                // When the goods type is null, the spec label is left blank instead of showing the
                // text "null" that string concatenation would produce.
                if (overdue.getGoods_type() != null) {
                    holder2.tvModel.setText("颜色：" + overdue.getGoods_color() + ";规格:" + overdue.getGoods_type());
                } else {
                    holder2.tvModel.setText("颜色：" + overdue.getGoods_color() + ";规格:");
                }

                holder2.tvPrice.setText(overdue.getTrade_price()+ "");
                // Shows progress as current period over total periods, for example "3/12".
                holder2.tvPaymetDesc.setText(overdue.getPeriod_now() + "/" + overdue.getPeriod());
                holder2.tvDate.setText("还款日期:" + DateUtils.getDateToString(overdue.getDue_time()));
                // Overdue rows share their layout with current rows but relabel the button,
                // because here it opens the settle-off dialog instead of the pay dialog.
                holder2.btnPay.setText("结清");
                if (onItemClickListener!=null){
                    // The handler is replaced on each bind, so a recycled row reports the refund
                    // it now shows.
                    holder2.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onItemClickListener.onItemClick(overdue);
                        }
                    });
                }
                holder2.btnPay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Settling an overdue order passes the remaining money and the order id.
                        PaidOffDialog paidOffDialog = new PaidOffDialog(mContext,remainMoney,id);
                        paidOffDialog.show();
                    }
                });

                break;
            case TYPE_THEME_CURRENT:
                holder3.textView.setText("当期还款列表");
                break;
            case TYPE_PAYMENT_CURRENT:
                // Subtracting 2 skips the two title rows before this section, and the overdue size
                // skips the overdue rows. With 2 overdue items, position 4 reads index 0.
                final PaymentBean.PaymentData.Refund refund = mCurrentPeriod.get(position - 2 - mOverDue.size());
                // Current-period payment uses the period id and the period money, not the order id
                // and remaining money used by the other two sections.
                final long installment = refund.getPeriod_id();
                final String periodMoney = refund.getPeriod_money()+"";
                ImageLoader.getInstance().displayImage(refund.getPic().getOriginal(), holder4.imageView);
                holder4.tvDesc.setText(refund.getGoods_name());
                if (refund.getGoods_type() != null) {
                    holder4.tvModel.setText("颜色：" + refund.getGoods_color() + ";规格:" + refund.getGoods_type());
                } else {
                    holder4.tvModel.setText("颜色：" + refund.getGoods_color() + ";规格:");
                }

                holder4.tvPrice.setText(refund.getTrade_price() + "");
                holder4.tvPaymetDesc.setText(refund.getPeriod_now() + "/" + refund.getPeriod());
                holder4.tvDate.setText("还款日期:" + DateUtils.getDateToString(refund.getDue_time()));
                if (onItemClickListener!=null){
                    holder4.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onItemClickListener.onItemClick(refund);
                        }
                    });
                }

                holder4.btnPay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the per-period pay dialog with that period's amount and id.
                        ToPayDialog toPayDialog = new ToPayDialog(mContext,periodMoney,installment);
                        toPayDialog.show();
                    }
                });

                break;
            case TYPE_THEME_PAYING:
                holder5.textView.setText("还款项目");
                break;
            case TYPE_PAYMENT_PAYING:
                // Subtracting 3 skips all three title rows, and the two sizes skip the earlier
                // sections. With 2 overdue and 1 current item, position 6 reads index 0.
                final PaymentBean.PaymentData.Refund payment = mIsPaying.get(position - 3 - mOverDue.size() - mCurrentPeriod.size());
                final long orderId = payment.getOrder_id();
                final String remain = payment.getRemain_money()+"";
                ImageLoader.getInstance().displayImage(payment.getPic().getOriginal(), holder6.imageView);
                holder6.tvDesc.setText(payment.getGoods_name());
                if (payment.getGoods_type() != null) {
                    holder6.tvModel.setText("颜色：" + payment.getGoods_color() + ";规格:" + payment.getGoods_type());
                } else {
                    holder6.tvModel.setText("颜色：" + payment.getGoods_color() + ";规格:");
                }

                // Shows the remaining money with a currency sign in front.
                holder6.tvDuePay.setText( "￥" + payment.getRemain_money());
                // Shows the remaining periods together with the total period count.
                holder6.tvSurplus.setText("剩余期数:" + payment.getRemain_period() + "(共"+payment.getPeriod()+")期");
                if (onItemClickListener!=null){
                    holder6.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onItemClickListener.onItemClick(payment);
                        }
                    });
                }
                holder6.button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Paying off early uses the same dialog as overdue rows, with the
                        // remaining money and the order id.
                        PaidOffDialog paidOffDialog = new PaidOffDialog(mContext,remain,orderId);
                        paidOffDialog.show();
                    }
                });

                break;
        }
        return convertView;
    }

    /**
     * Holder for the overdue title row.
     */
    public class ViewHolder1 {
        TextView textView;
    }

    /**
     * Holder for an overdue item row.
     */
    public class ViewHolder2 {
        ImageView imageView;
        TextView tvDesc;
        TextView tvModel;
        TextView tvPrice;
        TextView tvPaymetDesc;
        TextView tvDate;
        Button btnPay;
        RelativeLayout itemView;
    }

    /**
     * Holder for the current-period title row.
     */
    public class ViewHolder3 {
        TextView textView;
    }

    /**
     * Holder for a current-period item row.
     */
    public class ViewHolder4 {
        ImageView imageView;
        TextView tvDesc;
        TextView tvModel;
        TextView tvPrice;
        TextView tvPaymetDesc;
        TextView tvDate;
        Button btnPay;
        RelativeLayout itemView;
    }

    /**
     * Holder for the paying title row.
     */
    public class ViewHolder5 {
        TextView textView;
    }

    /**
     * Holder for a paying item row; its button opens the early pay-off dialog.
     */
    public class ViewHolder6 {
        ImageView imageView;
        TextView tvDesc;
        TextView tvModel;
        TextView tvDuePay;
        TextView tvSurplus;
        Button button;
        RelativeLayout itemView;
    }

    /**
     * Receives the Refund behind a tapped item row; title rows never call it.
     */
    public interface OnItemClickListener {
        void onItemClick(PaymentBean.PaymentData.Refund refund);
    }
}
