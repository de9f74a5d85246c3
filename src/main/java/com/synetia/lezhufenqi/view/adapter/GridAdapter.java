package com.synetia.lezhufenqi.view.adapter;

import android.widget.BaseAdapter;

/**
 * 图片网格的适配器：服务器上的图片、新选的图片和添加按钮
 */
public abstract class GridAdapter extends BaseAdapter {
}
