/*
 * Non-cancelable list dialog for picking one entry from a list the caller supplies. The static
 * show keeps a single instance: it dismisses any dialog still showing and opens a new one. A click
 * stores the position, notifies the listener, then dismisses, so the listener reads
 * getSelectedPosition during its callback.
 */
package com.synetia.lezhufenqi.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.synetia.lezhufenqi.BaseApplication;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.view.adapter.ChooseDegreeAdapter;

import java.util.ArrayList;

/**
 * 选择学历
 */
public class SelectDegreeDialog extends Dialog implements ChooseDegreeAdapter.OnItemClickListener {

    private Context mContext;
    private String[] mDegrees;
    private String mName;
    /**
     * Holds the dialog most recently opened by show; each call replaces it.
     */
    private static SelectDegreeDialog mDialog;
    private ChooseDegreeAdapter mChooseDegreeAdapter;
    /**
     * Must be set before the user clicks an item, since onItemClick calls it without a null check.
     */
    private DialogOnClickListener listener;
    private int mSelectedPosition;
    private ArrayList<String> mDatas;

    public SelectDegreeDialog(Context context,ArrayList<String> datas) {
        super(context, R.style.style_with_space_dialog);
        mDegrees = BaseApplication.getApplication().getResources().getStringArray(R.array.education_degree);
        mContext = context;
        mDatas = datas;
    }

    public void setOnDialogClickListener(DialogOnClickListener listener){
        this.listener = listener;
    }

    public interface DialogOnClickListener {
        void onClick();
    }

    public int getSelectedPosition(){
        return mSelectedPosition;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_degree);
        // Back and outside touches cannot close it, so it closes through an item click or a later
        // call to show.
        setCancelable(false);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_degree);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        // Built only when absent. Dismiss clears it, so a fresh adapter over mDatas is created the
        // next time onCreate runs.
        if (mChooseDegreeAdapter == null) {
            mChooseDegreeAdapter = new ChooseDegreeAdapter(mContext, mDatas);
            mChooseDegreeAdapter.setOnItemClickListener(this);
        }

        recyclerView.setAdapter(mChooseDegreeAdapter);

    }


    /**
     * 弹出选择学历对话框，先关闭已有的
     */
    public static SelectDegreeDialog show(Context context,ArrayList<String> datas) {
        if (mDialog != null) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
            mDialog = null;
        }
        mDialog = new SelectDegreeDialog(context,datas);
        mDialog.show();
        return mDialog;
    }

    @Override
    public void onItemClick( int position) {

        // Stored before the callback so the listener sees it: clicking row 2 stores 2, and
        // getSelectedPosition() then returns 2 inside listener.onClick.
        mSelectedPosition = position;
        listener.onClick();

        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        mChooseDegreeAdapter = null;
    }
}
