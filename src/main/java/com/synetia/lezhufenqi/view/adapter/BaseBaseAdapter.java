/*
 * Base class for ListView-style adapters backed by a List. It leaves only row-view creation to
 * subclasses, through initConvertView. When built with an AbsListView, it registers itself as that
 * view's scroll listener and keeps loadData true only while the list is idle, so subclasses can
 * check the flag before doing work.
 */
package com.synetia.lezhufenqi.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseBaseAdapter<T> extends BaseAdapter implements AbsListView.OnScrollListener {
	protected boolean loadData = true;// 列表静止时为true
	/**
	 * May be null. getCount treats null as zero rows, but getItem calls get directly.
	 */
	protected List<T> datas;
	protected Context context;

	public BaseBaseAdapter(List<T> datas) {
		this.datas = datas;
	}

	public BaseBaseAdapter(Context context, List<T> datas) {
		this(datas);
		this.context = context;
	}

	/**
	 * setOnScrollListener keeps a single listener, so this replaces any scroll listener that was
	 * set on the view before.
	 */
	public BaseBaseAdapter(Context context, AbsListView absListView, List<T> datas) {
		this(context, datas);
		absListView.setOnScrollListener(this);
	}

	@Override
	public int getCount() {
		return datas != null ? datas.size() : 0;
	}

	@Override
	public T getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids do not stay with an item when the data changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return initConvertView(position, convertView, parent);
	}

	/**
	 * 子类实现此方法
	 * 
	 * @param position
	 *            位置
	 * @param convertView
	 *            复用控件
	 * @param parent
	 *            父容器
	 */
	public abstract View initConvertView(int position, View convertView, ViewGroup parent);

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Any state other than idle, whether touch scrolling or flinging, sets loadData to false.
		if (scrollState == SCROLL_STATE_IDLE) {
			loadData = true;
		} else {
			loadData = false;
		}
	}

	/**
	 * 滚动过程中执行，子类可以覆盖此方法操作其他事情
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
