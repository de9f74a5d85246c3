/*
 * Walks the skill-training course list through these steps: the city taken from the location,
 * price sorting in both directions, a failed pull-to-refresh, a new city chosen through two
 * pickers, opening a course, and the saved city on a second start. course builds a row's view from
 * the adapter and reads one text from it. price parses that row's price text, and sorted checks
 * every neighbouring pair of prices for one direction. The activity field is set first and is read
 * by every helper.
 */
package com.synetia.lezhufenqi.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.synetia.lezhufenqi.AppTestCase;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.http.SingleRequestQueue;
import com.synetia.lezhufenqi.view.activity.SubActivity;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class SkillTrainFragmentTest extends AppTestCase {
    private SubActivity activity;

    private ListView courses() {
        return (ListView) activity.findViewById(R.id.lv_content);
    }

    private String course(int position, int id) {
        // A null convertView makes the adapter build a fresh row, so rows that are off screen can
        // be read too.
        return ((TextView) courses().getAdapter().getView(position, null, courses()).findViewById(id)).getText().toString();
    }

    private double price(int position) {
        // Drops the first character, the price sign, and the rest must parse as a number.
        return Double.parseDouble(course(position, R.id.tv_price).substring(1));
    }

    /**
     * A direction of 1 means ascending and -1 descending. A pair fails when compare times
     * direction is positive; for example, prices 5 then 3 with direction 1 give 1 * 1 > 0. Lists
     * with zero or one row count as sorted both ways.
     */
    private boolean sorted(int direction) {
        for (int i = 1; i < rows(courses()); i++) {
            if (Double.compare(price(i - 1), price(i)) * direction > 0) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void findsTheCitySortsChangesTheCityAndOpensACourse() throws Exception {
        activity = startFragment(SkillTrainFragment.class);
        // no saved city: the one of the location (the fallback position lies in Shenzhen)
        waitFor(() -> text(activity, R.id.tv_city).equals("深圳市") && rows(courses()) == 7);

        // one tap asks for its own order alone, so no other answer can come after it
        List<String> asked = new ArrayList<>();
        // Records the URL of every request queued while the listener is attached; the click runs
        // between the add and the remove.
        RequestQueue.RequestEventListener listener = (request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) asked.add(request.getUrl());
        };
        SingleRequestQueue.getRequestQueue(activity).addRequestEventListener(listener);
        click(activity, R.id.rl_price_sort);
        SingleRequestQueue.getRequestQueue(activity).removeRequestEventListener(listener);
        assertEquals(asked.toString(), 1, asked.size());
        // The order that the first tap gives is not assumed, so either direction passes; the next
        // line records which one it was.
        waitFor(() -> sorted(1) || sorted(-1));
        int direction = sorted(1) ? 1 : -1;
        click(activity, R.id.rl_price_sort);
        // The !sorted(direction) part rules out a list of equal prices, which counts as sorted
        // both ways.
        waitFor(() -> sorted(-direction) && !sorted(direction));

        // a refresh that fails ends, and says why
        PtrFrameLayout refresh = (PtrFrameLayout) activity.findViewById(R.id.load_more_list_view_ptr_frame);
        // With zero minimum loading time and zero close time, the header closes at once, so
        // isRefreshing is already false when the toast appears.
        refresh.setLoadingMinTime(0);
        refresh.setDurationToCloseHeader(0);
        cutNetwork();
        refresh.autoRefresh(true, 0);
        waitForToast("网络不给力，请检查网络连接");
        assertFalse(refresh.isRefreshing());
        // The network must be back before the city pickers, which load their lists from the
        // server.
        restoreNetwork();

        click(activity, R.id.tv_city);
        // The tap opens a province picker for a result, and a province row opens a city picker in
        // the same way.
        SubActivity provinces = startedForResult(activity);
        RecyclerView provinceList = (RecyclerView) provinces.findViewById(R.id.rv_province_name);
        waitFor(() -> provinceList.getAdapter() != null);
        clickRow(provinceList, 0);
        SubActivity cities = startedForResult(provinces);
        RecyclerView cityList = (RecyclerView) cities.findViewById(R.id.rv_province_name);
        waitFor(() -> cityList.getAdapter() != null);
        clickRow(cityList, 0);
        // Results go back in reverse: first from cities to provinces, then from provinces to the
        // course list.
        returnResult(cities, provinces);
        returnResult(provinces, activity);
        waitFor(() -> text(activity, R.id.tv_city).equals("北京市") && rows(courses()) == 5);
        // The chosen city's code is saved in the preferences, and the last start reads it from
        // there.
        assertEquals(110100, prefs().getInt("city_code", 0));

        String title = course(0, R.id.tv_title);
        // Clicks the inner item layout of a freshly built first row to open its detail.
        courses().getAdapter().getView(0, null, courses()).findViewById(R.id.ll_skill_item).performClick();
        waitFor(() -> shown(activity) instanceof SkillDetailFragment);
        assertEquals(title, text(activity, R.id.tv_skill_title));

        // the saved city next time
        SubActivity again = startFragment(SkillTrainFragment.class);
        assertEquals("北京市", text(again, R.id.tv_city));
    }
}
