/*
 * Wraps an Android Dialog built from one fixed layout so callers can chain the title, message,
 * button and cancelable setters and then show it. builder() must run first, because it creates the
 * Dialog that every other method reaches through mDialog. Calling a setter before it dereferences
 * null. Each text setter finds its view by id, sets the text and makes the view visible, so any
 * part that is never set keeps the layout's own visibility.
 */
package com.synetia.lezhufenqi.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.synetia.lezhufenqi.R;

/**
 * 提示对话框：new AlertDialog(context).builder() 后链式设置标题、内容和按钮
 */
public class AlertDialog {
    private final Context mContext;
    /**
     * Null until builder() runs; each later builder() call replaces it with a fresh Dialog and
     * drops the earlier settings.
     */
    private Dialog mDialog;

    public AlertDialog(Context context) {
        mContext = context;
    }

    public AlertDialog builder() {
        mDialog = new Dialog(mContext, R.style.style_with_space_dialog);
        mDialog.setContentView(R.layout.view_alert_dialog);
        return this;
    }

    public AlertDialog setTitle(String title) {
        return setText(R.id.tv_alert_title, title);
    }

    public AlertDialog setMsg(String msg) {
        return setText(R.id.tv_alert_msg, msg);
    }

    public AlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        return setButton(R.id.btn_alert_positive, text, listener);
    }

    public AlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        return setButton(R.id.btn_alert_negative, text, listener);
    }

    public AlertDialog setCancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
        return this;
    }

    public void show() {
        mDialog.show();
    }

    public void dissmiss() {
        mDialog.dismiss();
    }

    /**
     * Shared by the title, the message and both buttons. Returning this lets setButton chain onto
     * it and keeps the public setters fluent.
     */
    private AlertDialog setText(int id, String text) {
        TextView view = (TextView) mDialog.findViewById(id);
        view.setText(text);
        view.setVisibility(View.VISIBLE);
        return this;
    }

    /** A button closes the dialog after running its listener. */
    private AlertDialog setButton(int id, String text, final View.OnClickListener listener) {
        setText(id, text).mDialog.findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                // Runs after the listener even when the listener is null, so a button with no
                // listener still closes the dialog.
                mDialog.dismiss();
            }
        });
        return this;
    }
}
