/*
 * Caches a row's child views in a SparseArray kept as the row view's tag, so findViewById runs
 * once per id for each row view rather than on every bind.
 */
package com.synetia.lezhufenqi.view.viewholder;

import android.util.SparseArray;
import android.view.View;

/**
 * 在行 View 的 tag 里用 SparseArray 缓存查找过的子控件。
 */
public class SuperViewHolder {
    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View convertView, int id) {
        // Precondition: the row's tag is either unset or a SparseArray put there by this method.
        SparseArray<View> views = (SparseArray<View>) convertView.getTag();
        if (views == null) {
            views = new SparseArray<View>();
            convertView.setTag(views);
        }
        View child = views.get(id);
        if (child == null) {
            child = convertView.findViewById(id);
            // A null result is stored too, but it reads back as null, so that id is searched again
            // on the next call.
            views.put(id, child);
        }
        return (T) child;
    }
}
