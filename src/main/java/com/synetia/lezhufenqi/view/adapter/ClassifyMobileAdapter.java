package com.synetia.lezhufenqi.view.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.view.viewholder.ViewHolder;

import java.util.Arrays;

/**
 * 分类页里固定的手机分类网格，格子与电脑分类相同。还没有手机品牌图标，先统一用系统的电话图标。
 */
public class ClassifyMobileAdapter extends CommonAdapter<String> {

    public ClassifyMobileAdapter(Context context) {
        super(context, Arrays.asList("苹果", "华为", "小米", "三星", "OPPO", "vivo", "魅族", "全部手机"),
                R.layout.item_classify_computer);
    }

    @Override
    public void convert(ViewHolder helper, String item) {
        ((ImageView) helper.getView(R.id.iv_computer)).setImageResource(android.R.drawable.sym_action_call);
        ((TextView) helper.getView(R.id.tv_computer)).setText(item);
    }
}
