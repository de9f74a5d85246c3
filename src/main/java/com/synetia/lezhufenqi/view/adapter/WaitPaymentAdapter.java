/*
 * Feeds a RecyclerView a payment list in three sections: a title row followed by the overdue
 * refunds, a title row followed by the current-period refunds, and a title row followed by the
 * refunds being paid. getItemViewType maps each adapter position to one of six view types using
 * the sizes of the three section lists. onCreateViewHolder inflates the matching layout and
 * holder, and onBindViewHolder turns the position back into an index within the right list. The
 * offset arithmetic in getItemViewType and onBindViewHolder describes the same layout, so any
 * change to one must be made to the other.
 */
package com.synetia.lezhufenqi.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.synetia.lezhufenqi.BaseApplication;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.bean.PaymentBean;
import com.synetia.lezhufenqi.utils.ToastUtils;
import com.synetia.lezhufenqi.view.dialog.PaidOffDialog;
import com.synetia.lezhufenqi.view.dialog.ToPayDialog;
import com.synetia.lezhufenqi.view.viewholder.CurrentPayHolder;
import com.synetia.lezhufenqi.view.viewholder.OverDueHolder;
import com.synetia.lezhufenqi.view.viewholder.PayingHolder;
import com.synetia.lezhufenqi.view.viewholder.ThemeCurrentHolder;
import com.synetia.lezhufenqi.view.viewholder.ThemeOverDueHolder;
import com.synetia.lezhufenqi.view.viewholder.ThemePayingHolder;

import java.util.ArrayList;
import java.util.List;

public class WaitPaymentAdapter extends RecyclerView.Adapter {
    /**
     * The section lists are stored as passed, not copied, so callers that change them must then
     * call notifyDataSetChanged so that counts and offsets are recomputed.
     */
    private List<PaymentBean.PaymentData.Refund> mCurrentPeriod;
    private List<PaymentBean.PaymentData.Refund> mIsPaying;
    private List<PaymentBean.PaymentData.Refund> mOverDue;
    /**
     * Even ids are section title rows and odd ids are refund rows, numbered in the same
     * top-to-bottom order as the sections.
     */
    private static final int TYPE_THEME_OVERDUE=0;
    private static final int TYPE_PAYMENT_OVERDUE=1;
    private static final int TYPE_THEME_CURRENT=2;
    private static final int TYPE_PAYMENT_CURRENT=3;
    private static final int TYPE_THEME_PAYING=4;
    private static final int TYPE_PAYMENT_PAYING=5;
    private Context mContext;
    private List<PaymentBean.PaymentData.Refund> mRefunds ;
    /**
     * This listener is read only at bind time, so rows bound while it is null get no row click
     * handler; set it before the adapter is attached.
     */
    private OnItemClickListener onItemClickListener;
    private ArrayList<String > mPayment;
    private ArrayList<String> mCurrent;
    public WaitPaymentAdapter(Context mContext,List<PaymentBean.PaymentData.Refund> mRefunds,List<PaymentBean.PaymentData.Refund> mCurrentPeriod,
                              List<PaymentBean.PaymentData.Refund> mIsPaying,List<PaymentBean.PaymentData.Refund>  mOverDue) {
        this.mContext = mContext;
        this.mCurrentPeriod=mCurrentPeriod;
        this.mIsPaying=mIsPaying;
        this.mOverDue=mOverDue;
        this.mRefunds =mRefunds;

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Called for a tap on a whole refund row with the Refund bound to that row, whichever of the
     * three sections it belongs to.
     */
    public interface  OnItemClickListener{
        void onItemClick(PaymentBean.PaymentData.Refund refund);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        Context context = parent.getContext();
        // Overdue and current-period rows share the item_payment_currentpay layout but get
        // different holders, and the current-period and paying titles likewise share
        // item_payment_title_current.
        switch (viewType){
            case TYPE_THEME_OVERDUE:
                View overdueTitle = LayoutInflater.from(context).inflate(R.layout.item_payment_title, parent, false);
                holder = ThemeOverDueHolder.newInstance(overdueTitle);
                break;
            case TYPE_PAYMENT_OVERDUE:
                View payment = LayoutInflater.from(context).inflate(R.layout.item_payment_currentpay, parent, false);
                holder = OverDueHolder.newInstance(payment);
                break;
            case TYPE_THEME_CURRENT:
                View currentTitle =LayoutInflater.from(context).inflate(R.layout.item_payment_title_current, parent, false);
                holder=ThemeCurrentHolder.newInstance(currentTitle);
                break;
            case TYPE_PAYMENT_CURRENT:
                View currentPay =LayoutInflater.from(context).inflate(R.layout.item_payment_currentpay, parent, false);
                holder=CurrentPayHolder.newInstance(currentPay);
                break;
            case TYPE_THEME_PAYING:
                View isPayTitle =LayoutInflater.from(context).inflate(R.layout.item_payment_title_current, parent, false);
                holder=ThemePayingHolder.newInstance(isPayTitle);
                break;
            case TYPE_PAYMENT_PAYING:
                View payingItem= LayoutInflater.from(context).inflate(R.layout.item_payment_ispaying, parent, false);
                holder=PayingHolder.newInstance(payingItem);
                break;
            default:
                // getItemViewType only returns the six TYPE_ constants, so any other value fails
                // fast here.
                throw new RuntimeException("There is no type that matches the type " + viewType + " + make sure your using types correctly");
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Each branch casts to the holder that onCreateViewHolder built for the same view
            // type, so the two switches must stay in step.
            switch (getItemViewType(position)){
                case TYPE_THEME_OVERDUE:
                    ThemeOverDueHolder themeOverDueHolder= (ThemeOverDueHolder) holder;
                    themeOverDueHolder.setItemContent();
                    break;
                case TYPE_PAYMENT_OVERDUE:
                    // One title row comes before the overdue rows, so position 1 maps to index 0.
                    final PaymentBean.PaymentData.Refund overdue = mOverDue.get(position - 1);
                   // The order id and remaining amount are captured at bind time for the
                   // pay-button dialog, and the amount is turned into a string by concatenation.
                   final long id = overdue.getOrder_id();
                    final String remainMoney = overdue.getRemain_money() + "";
                    OverDueHolder overDueHolder= (OverDueHolder) holder;
                    overDueHolder.setItemContent(overdue);
                    if(onItemClickListener!=null){
                        overDueHolder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onItemClickListener.onItemClick(overdue);
                            }
                        });
                    }
                    // The pay button is wired on every bind, whether or not a row listener is set,
                    // and opens a PaidOffDialog for this order.
                    overDueHolder.getmPay().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PaidOffDialog paidOffDialog = new PaidOffDialog(mContext, remainMoney,id);
                            paidOffDialog.show();
                        }
                    });
                    break;
                case TYPE_THEME_CURRENT:
                    ThemeCurrentHolder themeCurrentHolder= (ThemeCurrentHolder) holder;
                    themeCurrentHolder.setItemContent();
                    break;
                case TYPE_PAYMENT_CURRENT:
                    // The index skips the overdue title, the overdue rows and the current title:
                    // with 2 overdue refunds, position 4 gives 4 - 2 - 2 = index 0.
                    final PaymentBean.PaymentData.Refund refund = mCurrentPeriod.get(position - 2 - mOverDue.size());
                    // ToPayDialog receives the period id and the period amount, not the order id
                    // and the remaining amount.
                    final long installment = refund.getPeriod_id();
                    CurrentPayHolder currentPayHolder = (CurrentPayHolder) holder;
                    final String periodMoney = refund.getPeriod_money() + "";
                    currentPayHolder.setItemContent(refund);
                    if(onItemClickListener!=null){
                        currentPayHolder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onItemClickListener.onItemClick(refund);
                            }
                        });
                    }
                    currentPayHolder.getmBtnPay().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ToPayDialog toPayDialog=new ToPayDialog(mContext,periodMoney,installment);
                            toPayDialog.show();
                        }
                    });
                    break;
                case TYPE_THEME_PAYING:
                    ThemePayingHolder themePayingHolder= (ThemePayingHolder) holder;
                    themePayingHolder.setItemContent();
                    break;
                case TYPE_PAYMENT_PAYING:
                    // The index skips all three title rows and both earlier sections: with 2
                    // overdue and 1 current refund, position 6 gives 6 - 3 - 2 - 1 = index 0.
                    final PaymentBean.PaymentData.Refund payment = mIsPaying.get(position - 3 - mOverDue.size() - mCurrentPeriod.size());
                    PayingHolder payingHolder= (PayingHolder) holder;
                    payingHolder.setItemContent(payment);
                    if(onItemClickListener!=null){
                        payingHolder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onItemClickListener.onItemClick(payment);
                            }
                        });
                    }
                    // This button only shows a fixed toast on the application context; it opens no
                    // dialog and does not use the refund.
                    payingHolder.getmButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ToastUtils.openToast(BaseApplication.getApplication(),"提前结清");
                        }
                    });
                    break;
            }
    }

    /**
     *数据发生变化时所执行的方法
     */
    public void changeData(List<PaymentBean.PaymentData.Refund> data) {
        // notifyDataSetChanged makes the RecyclerView call getItemCount and getItemViewType again
        // and rebind every visible row.
        this.mRefunds = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The regions are checked in order, with o and c being the overdue and current sizes: 0 is
        // the overdue title, 1..o are overdue rows, o+1 is the current title, o+2..o+c+1 are
        // current rows, o+c+2 is the paying title, and every later position is a paying row. With
        // o=0 and c=0, positions 0, 1 and 2 are the three titles.
        return position==0?TYPE_THEME_OVERDUE:position>0&&position<=mOverDue.size()?TYPE_PAYMENT_OVERDUE:position==mOverDue.size()+1?TYPE_THEME_CURRENT
                :position>mOverDue.size()+1&&position<=mOverDue.size()+mCurrentPeriod.size()+1?TYPE_PAYMENT_CURRENT:position==mOverDue.size()+mCurrentPeriod.size()+2?TYPE_THEME_PAYING:TYPE_PAYMENT_PAYING;
    }

    @Override
    public int getItemCount() {

        // The extra 3 counts the three title rows, which are shown even when their sections are
        // empty; with 2 overdue, 1 current and 2 paying refunds the list has 8 rows.
        return mCurrentPeriod.size()+mIsPaying.size()+mOverDue.size()+3;
    }


}
