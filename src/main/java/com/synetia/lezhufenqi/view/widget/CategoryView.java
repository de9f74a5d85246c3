/*
 * A horizontal bar of equally weighted CategoryItemView tabs built from a CategoryAdapter's bean
 * list. setCategoryAdapter rebuilds every tab. mSelectedIndex, a 1-based position shared by the
 * click handler and the selection pass, decides which tab is highlighted. Clicking another tab
 * moves the selection and resets the rest, while clicking the selected tab again flips its sort
 * direction. On both paths the listener, if set, receives the resulting index and the clicked
 * view.
 */
package com.synetia.lezhufenqi.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.synetia.lezhufenqi.BaseApplication;
import com.synetia.lezhufenqi.bean.FilterCategoryBean;
import com.synetia.lezhufenqi.utils.DensityUtils;
import com.synetia.lezhufenqi.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class CategoryView extends LinearLayout {

    public static final String TAG = "CategoryView";

    /**
     * Tabs in display order: position i holds the tab with index i + 1. The list is cleared on
     * every rebuild.
     */
    private List<CategoryItemView> mCategorys = new ArrayList<>();

    private CategoryAdapter mAdapter;

    /**
     * 1-based index of the selected tab; the default 0 matches no tab during the first build.
     */
    private int mSelectedIndex;

    /**
     * Last list taken from the adapter. It is kept and reused if a later rebuild runs with a null
     * adapter.
     */
    private List<FilterCategoryBean> mCategoryList;

    private LayoutInflater inflater;

    private OnCategoryItemChangedListener mCategoryItemChangedListener;

    public OnCategoryItemChangedListener getmCategoryItemChangedListener() {
        return mCategoryItemChangedListener;
    }

    public void setmCategoryItemChangedListener(OnCategoryItemChangedListener mCategoryItemChangedListener) {
        this.mCategoryItemChangedListener = mCategoryItemChangedListener;
    }

    public CategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public CategoryView(Context context) {
        this(context, null);
    }

    /**
     * Discards and recreates all tabs at once, so tab references held elsewhere become detached.
     */
    public void setCategoryAdapter(CategoryAdapter adapter) {
        this.mAdapter = adapter;
        constructionCategorys();
    }

    private void constructionCategorys() {
        // Views and the tab list are cleared together so positions in mCategorys keep matching
        // child order.
        removeAllViews();
        mCategorys.clear();

        if (this.mAdapter != null) {
            mCategoryList = mAdapter.getCategorys();
        }

        if (mCategoryList != null && mCategoryList.size() > 0) {
            Log.d(TAG, mCategoryList.size() + "");
            for (int i = 0; i < mCategoryList.size(); i++) {
                FilterCategoryBean been = mCategoryList.get(i);
                CategoryItemView view = new CategoryItemView(getContext());
                // The index is 1-based to match mSelectedIndex: the item at i=0 gets index 1.
                view.setIndex(i + 1);
                view.setData(been);
                view.setGravity(Gravity.CENTER);


                // WRAP_CONTENT width with weight 1 makes the tabs share the bar's leftover width
                // equally.
                LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                params.weight = 1;

                // Example: with mSelectedIndex 2 the tab at i = 1 is selected and every other tab
                // is deselected.
                if(i == mSelectedIndex - 1){
                    view.setSelecteds(true);
                }else{
                    view.setSelecteds(false);
                }
                if (i == 2) {
                    view.setWidth(DensityUtils.px2dp(BaseApplication.getApplication(), 0));
                }

                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A click on the tab that is already selected counts as a re-click and
                        // reverses its sort; the reassignment after it leaves the index unchanged.
                        if(mSelectedIndex == ((CategoryItemView)v).getmIndex()){
                            LogUtils.d(TAG, "OnItemReClick");
                            notifyOnItemReClick(v);
                            mSelectedIndex = ((CategoryItemView) v).getmIndex();
                        }else {
                            // The index must change before the notify pass, because that pass
                            // reads it to pick the tab to select.
                            mSelectedIndex = ((CategoryItemView) v).getmIndex();
                            notifyOnSelectedItemChanged();
                        }
                        // Runs on both paths, after the tabs' visuals have been updated.
                        if (mCategoryItemChangedListener != null) {
                            mCategoryItemChangedListener.OnCategoryItemChanged(mSelectedIndex, (CategoryItemView) v);
                        }
                    }
                });

                addView(view, params);
                mCategorys.add(view);
            }
            // The first item is always shown selected after a build, alongside any item matching
            // mSelectedIndex.
            mCategorys.get(0).setSelecteds(true);
        }
    }



    /**
     * Delegates to oppositeSort, which acts only on a tab currently in HIGH or LOW.
     */
    private void notifyOnItemReClick(View item) {
        CategoryItemView view = (CategoryItemView) item;
            view.oppositeSort();
    }

    @SuppressLint({"NewApi", "ResourceAsColor"})
    private void notifyOnSelectedItemChanged() {
        // Tab 0 is selected first, but the loop below reassigns it by index, so only its final
        // state depends on mSelectedIndex.
        mCategorys.get(0).setSelecteds(true);
        // Only the item whose index equals mSelectedIndex ends up selected. Every deselected
        // item also has its sort reset to DEFAULT.
        for (int i = 0; i < mCategoryList.size(); i++) {
            if (i == mSelectedIndex - 1) {
                mCategorys.get(i).setSelecteds(true);
            } else {
                mCategorys.get(i).setSelecteds(false);
            }
        }
    }

    /**
     * getCategorys is read once per rebuild, so changes to the returned list appear only after
     * setCategoryAdapter runs again.
     */
    public interface CategoryAdapter {
        List<FilterCategoryBean> getCategorys();

        int getSelectedCategoryCount();
    }

    /**
     * selectedIndex is the 1-based index of the selected item.
     */
    public interface OnCategoryItemChangedListener{
        /**
         * Invoked on every tab click, re-clicks of the selected tab included.
         */
        void OnCategoryItemChanged(int selectedIndex, CategoryItemView viewItem);
    }


}
