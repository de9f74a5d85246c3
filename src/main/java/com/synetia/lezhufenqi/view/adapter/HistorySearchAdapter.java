/*
 * Lays out the search history as a title row, one row per stored history word, and a final button
 * row. getItemViewType derives each row's type from its position and the word count.
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder hands each word row its
 * word, shifted past the title.
 */
package com.synetia.lezhufenqi.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.view.viewholder.ClearHistoryHolder;
import com.synetia.lezhufenqi.view.viewholder.SearchHistoryHolder;
import com.synetia.lezhufenqi.view.viewholder.SearchHistoryTitleHolder;

import java.util.ArrayList;

/**
 * Description：历史搜索界面
 */
public class HistorySearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These type constants are shared by getItemViewType and both switches. Their values only need
     * to differ.
     */
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_HISTORY_WORDS = 1;
    private static final int TYPE_BUTTON = 2;
    private Context mContext;
    private ArrayList<String> mHistoryWords;

    /**
     * The word list is held by reference and must not be null, because both the row count and the
     * type mapping read its size.
     */
    public HistorySearchAdapter(Context context, ArrayList<String> historyWords) {
        mContext = context;
        this.mHistoryWords = historyWords;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        RecyclerView.ViewHolder holder;
        // Only the three types returned by getItemViewType are valid. Any other value throws.
        switch (viewType) {
            case TYPE_TITLE:
                holder = SearchHistoryTitleHolder.newInstance(LayoutInflater.from(context).inflate(R.layout.item_search_history_title, parent, false));
                break;
            case TYPE_HISTORY_WORDS:
                holder = SearchHistoryHolder.newInstance(LayoutInflater.from(context).inflate(R.layout.item_search_history, parent, false));
                break;
            case TYPE_BUTTON:
                holder = ClearHistoryHolder.newInstance(LayoutInflater.from(context).inflate(R.layout.item_search_clear_history, parent, false));
                break;
            default:
                throw new RuntimeException("There is no type that matches the type " + viewType + " + make sure your using types correctly");
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_TITLE:
                SearchHistoryTitleHolder searchHistoryTitleHolder = (SearchHistoryTitleHolder) holder;
                searchHistoryTitleHolder.setItemContent();
                break;
            case TYPE_HISTORY_WORDS:
                // position 0 is the title row
                ((SearchHistoryHolder) holder).setItemContent(mHistoryWords.get(position - 1));
                break;
            // The button row takes no data from the word list.
            case TYPE_BUTTON:
                ((ClearHistoryHolder) holder).setItemContent();
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example with 3 words, giving 5 rows: position 0 is the title, 1 to 3 are words (not
        // above the size), and 4 is the button. With no words, position 1 is already the button.
        return position == 0 ? TYPE_TITLE : position > mHistoryWords.size() ? TYPE_BUTTON : TYPE_HISTORY_WORDS;
    }

    /**
     * The count is the words plus one title row and one button row, so it is never below 2.
     */
    @Override
    public int getItemCount() {
        return mHistoryWords.size() + 2;
    }
}
