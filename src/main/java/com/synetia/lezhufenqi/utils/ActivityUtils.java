/*
 * Starts activities in three ways: another app by package name, a fragment hosted in SubActivity,
 * or such a fragment for a result. It also reads the class name of the top running activity.
 * Fragment starts pass the fragment class name under the extra "clazz" and its arguments Bundle
 * under "args".
 */
package com.synetia.lezhufenqi.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.view.activity.SubActivity;
import com.synetia.lezhufenqi.view.base.BaseActivity;

import java.util.List;

public class ActivityUtils {
    /**
     * 通过包名打开应用
     */
    public static void openActivity(Context context, String packageName){
        PackageManager packageManager = context.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(packageName);
        // The package manager returns null when the package has no launchable activity, for
        // example when it is not installed; the user then sees a failure toast.
        if(intent == null) {
            ToastUtils.openToast(context, R.string.open_activity_failed_label);
        } else {
            // NEW_TASK is required when context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            context.startActivity(intent);
        }
    }

    public static void startFragment(Context context, String clazz, Bundle args) {
        startFragment(context, clazz, args, true);
    }

    public static void startFragment(Context context, String clazz, Bundle args, boolean anim) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // A fresh Bundle makes sure the "anim" flag can always be stored, even when the caller
        // passes null.
        if(args == null){
            args = new Bundle();
        }
        intent.putExtra("clazz", clazz);
        // 是否使用动画
        args.putBoolean("anim", anim);
        intent.putExtra("args", args);
        // A context implementing IActivityIntentHandler receives the intent instead; no activity
        // is started and no transition is applied here.
        if(context instanceof BaseActivity.IActivityIntentHandler) {
            ((BaseActivity.IActivityIntentHandler)context).handleIntent(intent);
        } else {
            // 启动Activity
            intent.setClass(context, SubActivity.class);
            context.startActivity(intent);
            // Transitions can only be overridden on an Activity. When anim is false, 0,0 is passed
            // to suppress the animation.
            if(context instanceof Activity) {
                if(anim) {
                    ((Activity)context).overridePendingTransition(R.anim.open_slide_in, R.anim.open_slide_out);
                }
                else {
                    ((Activity)context).overridePendingTransition(0, 0);
                }
            }
        }
    }

    /**
     * Unlike startFragment, args is passed through as given, possibly null, and no "anim" flag is
     * added. The result arrives in the fragment's onActivityResult with requestCode.
     */
    public static void startFragmentForResult(Fragment fragment, String clazz, Bundle args, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // 启动Activity
        intent.setClass(fragment.getActivity(), SubActivity.class);
        intent.putExtra("clazz", clazz);
        intent.putExtra("args", args);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * 通过ActivityManager获取栈顶的Activity的ClassName
     * */
    public static String getTopActivity(Context context) {
        ActivityManager activityManger = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfoList = activityManger
                .getRunningTasks(1);
        // getRunningTasks(1) returns at most one task, and get(0) assumes the list is not empty.
        ActivityManager.RunningTaskInfo runningTaskInfo = runningTaskInfoList.get(0);
        ComponentName cName = runningTaskInfo.topActivity;
        return cName.getClassName();
    }
}
