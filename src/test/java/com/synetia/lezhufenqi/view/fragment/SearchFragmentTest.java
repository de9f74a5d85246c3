/*
 * Drives the search screen through three ways of searching: a hot-word tile, a typed word and a
 * history row; it then clears the history. After each search, resultsThenBack waits for the goods
 * list, counts its rows and goes back to the search screen. The activity field set at the start is
 * what every helper reads. After each search the test checks that the saved history string starts
 * with the word just searched, so history is kept newest first.
 */
package com.synetia.lezhufenqi.view.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.synetia.lezhufenqi.AppTestCase;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.view.activity.SubActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SearchFragmentTest extends AppTestCase {
    private SubActivity activity;

    /** The list that a search opened, with its rows, then back to the search screen. */
    private int resultsThenBack() throws Exception {
        // The grid id belongs to the results screen, so the lookup waits until that fragment is
        // shown.
        waitFor(() -> shown(activity) instanceof ListGoodsFragment);
        GridView goods = (GridView) activity.findViewById(R.id.gv_goods_classfication);
        // Rows arrive after the server answers; counting before this wait could return zero.
        waitFor(() -> rows(goods) > 0);
        int rows = rows(goods);
        activity.onBackPressed();
        // Waiting here lets the next step find the search screen's views again.
        waitFor(() -> shown(activity) instanceof SearchFragment);
        return rows;
    }

    private ListView history() {
        return (ListView) activity.findViewById(R.id.slv_search_history);
    }

    @Test
    public void searchesByHotWordTypedWordAndHistoryAndClearsTheHistory() throws Exception {
        activity = startFragment(SearchFragment.class);
        click(activity, R.id.tv_search);
        // With an empty field, tapping search only shows a toast and opens no results.
        assertEquals("请输入要搜索的内容", ShadowToast.getTextOfLatestToast());

        GridView hot = (GridView) activity.findViewById(R.id.mgv_hot_search);
        waitFor(() -> rows(hot) == 6);
        // Clicks the first hot word by position; no row view is needed.
        hot.performItemClick(null, 0, 0);
        assertEquals(10, resultsThenBack());
        assertTrue(prefs().getString("search_history", "").startsWith("手机,"));

        type(activity, R.id.et_search, "曜石黑");
        click(activity, R.id.tv_search);
        assertEquals(4, resultsThenBack());
        assertTrue(prefs().getString("search_history", "").startsWith("曜石黑,手机,"));

        waitFor(() -> rows(history()) >= 2);
        // Row 1 is the older word 手机, so searching it again moves it to the front, as checked
        // below.
        history().performItemClick(null, 1, 1);
        assertEquals(10, resultsThenBack());
        assertTrue(prefs().getString("search_history", "").startsWith("手机,曜石黑,"));

        click(activity, R.id.tv_clear_history);
        // A null default tells a removed key apart from one saved as an empty string; clearing
        // saves the empty string.
        assertEquals("", prefs().getString("search_history", null));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_search_history).getVisibility());
    }
}
