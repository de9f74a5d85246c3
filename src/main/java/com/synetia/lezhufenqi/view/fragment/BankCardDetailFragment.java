/*
 * Shows one bound bank card and lets the user start unbinding it. onCreate takes the card from the
 * sticky BankCardDetailEvent on the default EventBus and caches its id, name, bank code and
 * number. onViewCreated then fills the views, showing only the last four digits and choosing an
 * icon and background colour from the bank code. The unbind button opens UnBindBankCardFragment
 * for a result under request code UNBIND, passing the card id, and a result code of 1 closes this
 * screen as well.
 */
package com.synetia.lezhufenqi.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetia.lezhufenqi.BaseApplication;
import com.synetia.lezhufenqi.Event.BankCardDetailEvent;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.bean.BankCardBean;
import com.synetia.lezhufenqi.utils.ActivityUtils;
import com.synetia.lezhufenqi.view.base.BaseFragment;

import de.greenrobot.event.EventBus;

public class BankCardDetailFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Card taken from the sticky event; it is read only in onCreate, to fill the cached fields
     * below.
     */
    private BankCardBean.BankCardData.BankCard myBankCard;
    /**
     * Server id of the card, sent as "bankId" to the unbind screen.
     */
    private long mBankId;

    private ImageView mBankIcon; //银行图标
    private TextView mTvBankName;//银行名称
    private TextView mTvBankCardFooter;//银行卡尾号
    private Button mBtnUnbind;
    private RelativeLayout mRelativeLayout;

    /**
     * Icons are picked by position in the bank-code switch of onViewCreated: the first case uses
     * index 0, the second index 1, and so on up to 15. Reordering or inserting entries shifts
     * which bank gets which icon.
     */
    private int[] mBankIcons = new int[]{R.drawable.cmb, R.drawable.icbc, R.drawable.ccb, R.drawable.abc, R.drawable.cmbc,
            R.drawable.spdb, R.drawable.hxb, R.drawable.gdb, R.drawable.cib, R.drawable.ceb, R.drawable.bcm, R.drawable.boc,
            R.drawable.zxb, R.drawable.shb, R.drawable.pab, R.drawable.cpb};

    private String mBankName;
    private String mBankCode;
    private String mCardNum;
    /**
     * Request code for the unbind screen; onActivityResult reacts only when a result comes back
     * under this value.
     */
    private static final int UNBIND = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getStickyEvent returns the last posted event of this type without removing it, so the
        // sticky event must be posted before this fragment is created. If none was posted, event
        // is null and the next line throws.
        BankCardDetailEvent event = EventBus.getDefault().getStickyEvent(BankCardDetailEvent.class);
        myBankCard = event.myBankCard;
        mBankId = myBankCard.getId();
        mBankName = myBankCard.getBank_name();//银行卡名称
        mBankCode = myBankCard.getBank_code();
        mCardNum = myBankCard.getCard_no();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in mView across view recreation, so the lookups and the click
        // listener are set up only the first time.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_bankcard_detail, null);
            mBankIcon = (ImageView) mView.findViewById(R.id.iv_my_bankcard_icon);
            mTvBankName = (TextView) mView.findViewById(R.id.tv_bank_name);
            mTvBankCardFooter = (TextView) mView.findViewById(R.id.tv_bankcard_num_foot);
            mBtnUnbind = (Button) mView.findViewById(R.id.btn_unbind);
            mRelativeLayout = (RelativeLayout) mView.findViewById(R.id.rl_bankcard_bg);

            mBtnUnbind.setOnClickListener(this);
        }
        super.onCreateView(inflater, container, savedInstanceState);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setNavigationTitle(BaseApplication.getApplication().getResources().getString(R.string.bankcard_detail));

        mTvBankName.setText(mBankName);
        // Keeps the last four characters, e.g. "6222021234567890" becomes "7890"; the number needs
        // at least four characters or substring throws.
        mTvBankCardFooter.setText(mCardNum.substring(mCardNum.length() - 4));

        // Each listed bank code picks an icon by index into mBankIcons and one of the background
        // shapes, and several banks share a colour. Codes not listed fall to default and keep
        // whatever icon and background the layout sets.
        switch (mBankCode) {
            //招商银行
            case "0308":
                mBankIcon.setImageResource(mBankIcons[0]);
                mRelativeLayout.setBackgroundResource(R.drawable.shape_bg_bank_pink);
                break;
            //工商银行
            case "0102":
                mBankIcon.setImageResource(mBankIcons[1]);
                mRelativeLayout.setBackgroundResource(R.drawable.shape_bg_bank_pink);
                break;
            //建设银行
            case "0105":
                mBankIcon.setImageResource(mBankIcons[2]);
                mRelativeLayout.setBackgroundResource(R.drawable.shape_bg_bank_blue);
                break;
            //农业银行
            case "0103":
                mBankIcon.setImageResource(mBankIcons[3]);
                mRelativeLayout.setBackgroundResource(R.drawable.shape_bg_bank_green);
                break;
            //民生银行
            case "0305":
                mBankIcon.setImageResource(mBankIcons[4]);
                mRelativeLayout.setBackgroundResource(R.drawable.shape_bg_bank_green);
                break;
            //浦发银行
            case "0310":
                mBankIcon.setImageResource(mBankIcons[5]);
                mRelativeLayout.setBackgroundResource(R.drawable.shape_bg_bank_blue);
                break;
            //华夏银行
            case "0304":
                mBankIcon.setImageResource(mBankIcons[6]);
                mRelativeLayout.setBackgroundResource(R.drawable.shape_bg_bank_pink);
                break;
            //广发银行
            case "0306":
                mBankIcon.setImageResource(mBankIcons[7]);
                mRelativeLayout.setBackgroundResource(R.drawable.shape_bg_bank_pink);
                break;
            //兴业银行
            case "0309":
                mBankIcon.setImageResource(mBankIcons[8]);
                mRelativeLayout.setBackgroundResource(R.drawable.shape_bg_bank_blue);
                break;
            //光大银行
            case "0303":
                mBankIcon.setImageResource(mBankIcons[9]);
                mRelativeLayout.setBackgroundResource(R.drawable.shape_bg_bank_violet);
                break;
            //交通银行
            case "0301":
                mBankIcon.setImageResource(mBankIcons[10]);
                mRelativeLayout.setBackgroundResource(R.drawable.shape_bg_bank_blue);
                break;
            //中国银行
            case "0104":
                mBankIcon.setImageResource(mBankIcons[11]);
                mRelativeLayout.setBackgroundResource(R.drawable.shape_bg_bank_pink);
                break;
            //中信银行
            case "0302":
                mBankIcon.setImageResource(mBankIcons[12]);
                mRelativeLayout.setBackgroundResource(R.drawable.shape_bg_bank_pink);
                break;
            //上海银行
            case "04012900":
                mBankIcon.setImageResource(mBankIcons[13]);
                mRelativeLayout.setBackgroundResource(R.drawable.shape_bg_bank_blue);
                break;
            //平安银行
            case "04105840":
                mBankIcon.setImageResource(mBankIcons[14]);
                mRelativeLayout.setBackgroundResource(R.drawable.shape_bg_bank_orange);
                break;
            //邮政储蓄银行
            case "0403":
                mBankIcon.setImageResource(mBankIcons[15]);
                mRelativeLayout.setBackgroundResource(R.drawable.shape_bg_bank_green);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The card id is the only argument handed on, and UNBIND lets onActivityResult
            // recognise the reply.
            case R.id.btn_unbind:
                //点击解除绑定银行卡
                Bundle bundle = new Bundle();
                bundle.putLong("bankId", mBankId);
                ActivityUtils.startFragmentForResult(this, UnBindBankCardFragment.class.getName(), bundle, UNBIND);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case UNBIND:
                // Only result code 1 closes this detail screen, through the host activity's back
                // handling. Any other code leaves it open.
                if (resultCode == 1) {
                    getBaseActivity().onBackPressed();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
