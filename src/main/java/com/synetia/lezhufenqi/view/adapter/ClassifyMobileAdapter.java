/*
 * Fills a fixed grid of eight phone cells whose items are string resource ids. The list is built
 * in the constructor and never changes.
 */
package com.synetia.lezhufenqi.view.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.view.viewholder.ViewHolder;

import java.util.Arrays;

/**
 * 分类页里固定的手机分类网格，格子与电脑分类相同；名称取自 strings.xml，图标先统一用 classify_phone。
 */
public class ClassifyMobileAdapter extends CommonAdapter<Integer> {

    public ClassifyMobileAdapter(Context context) {
        super(context, Arrays.asList(R.string.apple, R.string.huawei, R.string.xiaomi, R.string.samsung,
                        R.string.oppo, R.string.vivo, R.string.meizu, R.string.all_phones),
                R.layout.item_classify_computer);
    }

    /**
     * item is a resource id, so setText(int) looks up the text; every cell gets the same icon.
     */
    @Override
    public void convert(ViewHolder helper, Integer item) {
        ((ImageView) helper.getView(R.id.iv_computer)).setImageResource(R.drawable.classify_phone);
        ((TextView) helper.getView(R.id.tv_computer)).setText(item);
    }
}
