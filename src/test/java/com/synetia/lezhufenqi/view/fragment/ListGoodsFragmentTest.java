package com.synetia.lezhufenqi.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.synetia.lezhufenqi.AppTestCase;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.view.activity.SubActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ListGoodsFragmentTest extends AppTestCase {
    private SubActivity activity;

    private GridView goods() {
        return (GridView) activity.findViewById(R.id.gv_goods_classfication);
    }

    private String cell(int position, int id) {
        View cell = goods().getAdapter().getView(position, null, goods());
        return ((TextView) cell.findViewById(id)).getText().toString();
    }

    private double price(int position) {
        return Double.parseDouble(cell(position, R.id.tv_price));
    }

    private void scrollToBottom() {
        int count = goods().getAdapter().getCount();
        shadowOf(goods()).getOnScrollListener().onScroll(goods(), 0, count, count);
        shadowOf(goods()).getOnScrollListener().onScrollStateChanged(goods(), 0);
    }

    @Test
    public void browsesTheTreeToAListThatSortsPagesAndFilters() throws Exception {
        activity = startFragment(CategoryFragment.class);
        RecyclerView tree = (RecyclerView) activity.findViewById(R.id.rv_category);
        waitFor(() -> tree.getAdapter() != null && tree.getAdapter().getItemCount() == 2);
        GridView phones = (GridView) row(tree, 0).findViewById(R.id.gv_classification);
        phones.performItemClick(null, 0, 0);
        waitFor(() -> shown(activity) instanceof ListGoodsFragment && rows(goods()) == 10);

        scrollToBottom();
        waitFor(() -> rows(goods()) == 12);
        scrollToBottom();
        waitFor(() -> true);
        assertEquals(12, rows(goods()));

        ViewGroup sort = (ViewGroup) activity.findViewById(R.id.gv_sort);
        sort.getChildAt(2).performClick();
        waitFor(() -> rows(goods()) == 10 && price(0) <= price(1) && price(1) <= price(9));
        sort.getChildAt(2).performClick();
        waitFor(() -> rows(goods()) == 10 && price(0) >= price(1) && price(1) >= price(9));

        shown(activity).getView().findViewById(R.id.btn_filter).performClick();
        SubActivity filter = startedForResult(activity);
        GridView brands = (GridView) filter.findViewById(R.id.mgv_brand);
        waitFor(() -> rows(brands) == 5);
        brands.performItemClick(brands.getChildAt(1), 1, 1);
        type(filter, R.id.et_start, "1000");
        type(filter, R.id.et_end, "3000");
        click(filter, R.id.tv_confirm);
        returnResult(filter, activity);
        waitFor(() -> rows(goods()) > 0 && rows(goods()) < 10);
        for (int i = 0; i < rows(goods()); i++) {
            assertTrue(cell(i, R.id.tv_desc).contains("青禾"));
            assertTrue(price(i) >= 1000 && price(i) <= 3000);
        }
    }
}
