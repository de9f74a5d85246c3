/*
 * Holds the views of one address row and fills them from an address record. newInstance looks up
 * the row's views by id and passes them to the constructor. setItemContent writes the text and the
 * default checkbox. The getters let the adapter attach listeners to the delete and edit buttons,
 * the checkbox and the info area.
 */
package com.synetia.lezhufenqi.view.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.bean.AddressBean;

/**
 * 有 CheckBox,Button的
 */
public class AddressHolder extends RecyclerView.ViewHolder {

    private TextView mName, mTel, mAddress;
    private RelativeLayout mAddressInfo;
    private CheckBox mCheckBox;
    private Button mDelete, mEdit;

    public AddressHolder(View itemView, RelativeLayout addressInfo, TextView name,
                         TextView tel, TextView address, CheckBox checkBox, Button delete, Button edit) {
        super(itemView);
        this.mName = name;
        this.mTel = tel;
        this.mAddress = address;
        this.mCheckBox = checkBox;
        this.mDelete = delete;
        this.mEdit = edit;
        this.mAddressInfo = addressInfo;
    }

    public static AddressHolder newInstance(View itemView) {
        TextView name = (TextView) itemView.findViewById(R.id.tv_name);
        TextView tel = (TextView) itemView.findViewById(R.id.tv_tel);
        TextView address = (TextView) itemView.findViewById(R.id.tv_address_detail);
        CheckBox checkBox = (CheckBox) itemView.findViewById(R.id.checkbox1);
        Button delete = (Button) itemView.findViewById(R.id.btn_delete);
        Button edit = (Button) itemView.findViewById(R.id.btn_edit);
        RelativeLayout addressInfo = (RelativeLayout) itemView.findViewById(R.id.rl_address_info);
        return new AddressHolder(itemView, addressInfo, name, tel, address, checkBox, delete, edit);
    }

    public void setItemContent(AddressBean.AddressData.Address addressInfo) {
        this.mName.setText(addressInfo.getConsignee());
        this.mTel.setText(addressInfo.getTel());
        // The parts are joined with no separators, and the street is skipped when it is null. For
        // example, province A, city B, area C and address D give "ABCD".
        if (addressInfo.getStreet() != null) {
            this.mAddress.setText(addressInfo.getProvince()+addressInfo.getCity()+addressInfo.getArea()
                    +addressInfo.getStreet()+addressInfo.getAddress());
        }else{
            this.mAddress.setText(addressInfo.getProvince()+addressInfo.getCity()+addressInfo.getArea()
                    +addressInfo.getAddress());
        }
        // Both branches set the checked and clickable states because holders are reused. The
        // default address is checked and can't be tapped, and every other address is unchecked and
        // tappable.
        if (addressInfo.getIs_default() == 1) {
            mCheckBox.setChecked(true);
            mCheckBox.setClickable(false);
        } else {
            mCheckBox.setChecked(false);
            mCheckBox.setClickable(true);
        }
    }

    public Button getmDelete() {
        return mDelete;
    }

    public Button getmEdit() {
        return mEdit;
    }

    public CheckBox getmCheckBox() {
        return mCheckBox;
    }

    public RelativeLayout getmAddressInfo(){
        return mAddressInfo;
    }
}
