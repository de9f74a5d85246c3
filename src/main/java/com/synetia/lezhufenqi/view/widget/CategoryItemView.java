/*
 * A TextView that acts as one tab of a filter bar. It shows a FilterCategoryBean's title and swaps
 * its text color between the bean's selected and unselected attributes. When sortable, it draws a
 * right-side arrow for the current sort state. setData must run before setSelecteds, since the
 * color lookup there reads the stored bean. Selection moves the state to HIGH, each oppositeSort
 * call then flips HIGH and LOW, and deselection returns it to DEFAULT.
 */
package com.synetia.lezhufenqi.view.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.synetia.lezhufenqi.BaseApplication;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.bean.FilterCategoryBean;
import com.synetia.lezhufenqi.utils.LogUtils;

public class CategoryItemView extends TextView {

    private static final String TAG = "CategoryItemView";

    /**
     * Position assigned by the container; CategoryView numbers tabs from 1.
     */
    private int mIndex;

    private boolean isSelected = false;

    /**
     * Gates drawing of the sort arrow; false unless set through setCanLowHigh.
     */
    private boolean isCanLowHigh = false;

    /**
     * Holds a SortType constant. It is -1 until setData or setSelecteds assigns one, and
     * oppositeSort ignores negative values.
     */
    private int sortType = -1;

    /**
     * Supplies title, sortability and the text size and color attributes; null until setData.
     */
    private FilterCategoryBean mData;

    public CategoryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CategoryItemView(Context context) {
        this(context, null);
    }


    public void setIndex(int index) {
        this.mIndex = index;
    }

    public int getmIndex() {
        return mIndex;
    }

    // attribute keys: 0 text size, 3 selected text color, 4 normal text color
    public void setData(FilterCategoryBean been) {
        // A null bean is stored but leaves text, colors and sort state untouched.
        this.mData = been;
        if (mData != null) {
            setText(been.getTitle());
            // Only the tab titled 价格 copies sortability into isCanLowHigh. For every other title
            // the flag keeps its previous value, false by default, so no arrow is drawn.
            if ("价格".equals(been.getTitle())) {
                setCanLowHigh(been.isCanHighLow());
            }
            // The map values are cast directly, so the text-size entry must be a Float and the
            // color entries Integers, or a ClassCastException is thrown.
            setTextSize((Float) been.getmAttrs().get(FilterCategoryBean.Attrs.TEXTSIZE));
            setTextColor((Integer) been.getmAttrs().get(FilterCategoryBean.Attrs.TEXTCOLOR_UNSELECTED));
            // Sortable beans start at DEFAULT and others at NONE. A non-price bean can still be
            // DEFAULT here, but it shows no arrow.
            if (been.isCanHighLow()) {
                setSortType(SortType.DEFAULT);
            } else {
                setSortType(SortType.NONE);
            }
        }
    }

    /**
     * Selecting puts the tab straight into HIGH with the selected color. Deselecting returns it to
     * DEFAULT with the unselected color, so coming back to a tab always restarts at HIGH rather
     * than the last direction.
     */
    public void setSelecteds(boolean isSelected) {
        this.isSelected = isSelected;
        if (isSelected && mData != null) {
            setTextColor((Integer) mData.getmAttrs().get(FilterCategoryBean.Attrs.TEXTCOLOR_SELECTED));
            setSortType(SortType.HIGH);
        } else {
            setTextColor((Integer) mData.getmAttrs().get(FilterCategoryBean.Attrs.TEXTCOLOR_UNSELECTED));
            setSortType(SortType.DEFAULT);
        }
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
        // The state is recorded even when the tab cannot sort, so getSortType still reports it;
        // only the drawable depends on the flag.
        if (isCanLowHigh()) {
            switch (sortType) {
                case SortType.HIGH:
                    Drawable highDrawable = BaseApplication.getApplication().getResources().getDrawable(R.mipmap.sort_high);
                    // setCompoundDrawables needs bounds set beforehand, unlike the
                    // WithIntrinsicBounds variant, so each arrow is sized to its minimum
                    // dimensions.
                    highDrawable.setBounds(0, 0, highDrawable.getMinimumWidth(), highDrawable.getMinimumHeight());
                    setCompoundDrawables(null, null, highDrawable, null);
                    // Only the HIGH case resets the drawable padding to 0; the other cases keep
                    // whatever padding was set before.
                    setCompoundDrawablePadding(0);
                    break;
                case SortType.LOW:
                    Drawable lowDrawable = BaseApplication.getApplication().getResources().getDrawable(R.mipmap.sort_low);
                    lowDrawable.setBounds(0, 0, lowDrawable.getMinimumWidth(), lowDrawable.getMinimumHeight());
                    setCompoundDrawables(null, null, lowDrawable, null);
                    break;
                case SortType.DEFAULT:
                    Drawable defaultDrawable = BaseApplication.getApplication().getResources().getDrawable(R.mipmap.sort_default);
                    defaultDrawable.setBounds(0, 0, defaultDrawable.getMinimumWidth(), defaultDrawable.getMinimumHeight());
                    setCompoundDrawables(null, null, defaultDrawable, null);
                    break;
                case SortType.NONE:
                    setCompoundDrawables(null, null, null, null);
                    break;
            }
        }
    }

    /**
     * Flips only between HIGH and LOW and leaves DEFAULT and NONE as they are, so a tab must first
     * be selected (HIGH) before a re-click reverses it. Example: successive calls go HIGH, LOW,
     * HIGH.
     */
    public void oppositeSort(){
        if(sortType >= 0) {
            LogUtils.d(TAG, "oppositeSort" + sortType);
            if(sortType == SortType.HIGH){
                setSortType(SortType.LOW);
            }else if(sortType == SortType.LOW){
                setSortType(SortType.HIGH);
            }
        }
    }

    /**
     * Reports -1 while no bean is set, whatever sortType holds.
     */
    public int getSortType() {
        if(mData != null) {
            return sortType;
        }else{
            return -1;
        }
    }

    public boolean isCanLowHigh() {
        return isCanLowHigh;
    }

    public void setCanLowHigh(boolean isCanLowHigh) {
        this.isCanLowHigh = isCanLowHigh;
    }

    /**
     * Values stored in sortType: DEFAULT is the neutral arrow, LOW and HIGH are the two
     * directions, and NONE removes the arrow.
     */
    public static class SortType {
        public static final int DEFAULT = 0;
        public static final int LOW = 1;
        public static final int HIGH = 2;
        public static final int NONE = 3;
    }
}
