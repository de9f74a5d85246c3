/*
 * Shows shopping categories in a vertical list and loads them from the category endpoint in pages
 * of 10. The first page is requested once the view is created, and its response builds the inner
 * adapter around the response's own list. Scrolling down near the end calls loadPage, which
 * appends a loading row, advances index and requests the next page. Each response then appends its
 * categories and keeps or updates a trailing loading row. Together, index and isLoadingMore decide
 * which page is asked for next and whether another request may start.
 */
package com.synetia.lezhufenqi.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.synetia.lezhufenqi.BaseApplication;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.bean.Categories;
import com.synetia.lezhufenqi.bean.MainGoodsBean;
import com.synetia.lezhufenqi.http.LzfqApi;
import com.synetia.lezhufenqi.utils.LogUtils;
import com.synetia.lezhufenqi.utils.ToastUtils;
import com.synetia.lezhufenqi.view.base.BaseFragment;
import com.synetia.lezhufenqi.view.viewholder.CategoryShoppingHolder;
import com.synetia.lezhufenqi.view.viewholder.LoadingHolder;

import java.util.ArrayList;

public class CategoryShoppingFragment extends BaseFragment {
    /**
     * Holds the categories of the most recent response. After the first page it is the same list
     * object the adapter was built with; later pages replace this field, but their items are
     * appended to the adapter's list.
     */
    private ArrayList<Categories> mCategories;
    private RecyclerView mRecyclerView;
    private CategoryShoppingAdapter mCategoryShoppingAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * Page number last requested. It starts at 1, so page numbering begins at 1. A failed later
     * page steps it back, so that page is requested again.
     */
    private int index = 1;
    /**
     * Blocks overlapping page requests. loadPage and 1 to 9 item pages set it. The first page's
     * response, a page of exactly 10 items or a failed request clears it.
     */
    private boolean isLoadingMore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view and its layout manager are built only on the first call and reused when the
        // fragment's view is created again.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_category_shopping, null);
            mRecyclerView = (RecyclerView) mView.findViewById(R.id.rv_category_shopping);
            mLayoutManager = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(mLayoutManager);
        }
        // Paging starts only on downward scrolls (dy above 0) whose last visible position is
        // within 4 of the end. With 11 rows, position 7 or later qualifies, since 7 >= 11 - 4.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                int totalItemCount = mLayoutManager.getItemCount();
                if (lastVisibleItem >= totalItemCount - 4 && dy > 0) {
                    if (!isLoadingMore) {
                        loadPage();
                    } else {
                        LogUtils.d(getName(), "ignore manually update!");
                    }

                }
            }

        });


        super.onCreateView(inflater, container, savedInstanceState);


        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // Requests the page at index with 10 items. On the first creation that is page 1, whose
        // response creates the adapter.
        getCategoryData(index, 10);
    }

    /**
     * Sets the flag before the request, so further scroll events are ignored until a response or
     * error clears it. The adapter must already exist, since it is used directly. Pre-incrementing
     * index means that index 1 asks for page 2.
     */
    private void loadPage() {
        isLoadingMore = true;
        // The adapter appends this row only when its last row is already a loading row.
        mCategoryShoppingAdapter.addLoadingState(new Categories(CategoryShoppingAdapter.TYPE_LOADING_STATE, 1));
        getCategoryData(++index, 10);

    }


    /**
     * Sends the page request with the current time as a string. The error and response listeners
     * below adjust index and isLoadingMore for this page.
     */
    private void getCategoryData(int page, int size) {
        LzfqApi.getInstance(getBaseActivity()).getCategoryData(String.valueOf
                (System.currentTimeMillis()), page, size, MainGoodsBean
                .class, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A refusal comes as ParseError after its msg has been toasted.
                if (!(error instanceof ParseError)) {
                    ToastUtils.openToast(BaseApplication.getApplication(), "网络不给力，请检查网络连接");
                }
                // Worked example: a failed page 3 sets index to 2, and the next loadPage
                // pre-increments it back to 3.
                if (page > 1) {
                    index = page - 1;
                }
                isLoadingMore = false;
            }
        }, new Response.Listener<MainGoodsBean>() {
            @Override
            public void onResponse(MainGoodsBean response) {
                // Only code 0 touches the list. Any other code leaves the list, index and
                // isLoadingMore unchanged.
                int code = response.getCode();
                switch (code) {
                    case 0:
                        mCategories = response.getData().getCategories();
                        // The first successful response creates the adapter around this very list,
                        // so later addDatas calls grow that list in place.
                        if (mCategoryShoppingAdapter == null) {
                            mCategoryShoppingAdapter = new CategoryShoppingAdapter
                                    (getBaseActivity(), mCategories);
                            mRecyclerView.setAdapter(mCategoryShoppingAdapter);
                            if (mCategories.size() >= 1 && mCategories.size() < 10
                                    && mCategoryShoppingAdapter == null) {
                                mCategoryShoppingAdapter = new CategoryShoppingAdapter
                                        (getBaseActivity(), mCategories);
                                mRecyclerView.setAdapter(mCategoryShoppingAdapter);
                                //在list最后添加加载中的额外item
                                mCategoryShoppingAdapter.addLoadingState(new
                                        Categories(CategoryShoppingAdapter.TYPE_LOADING_STATE, 0));
                                mCategoryShoppingAdapter.changeLoadingState(0);

                            }
                            if (mCategories.size() == 10) {
                                isLoadingMore = false;
                            }
                        }
                        // For page 1 the categories are already shown through the adapter, so only
                        // the flag is cleared. Every other page goes through the branches below,
                        // chosen by how many items came back.
                        if (index == 1 && mCategoryShoppingAdapter != null) {
                            isLoadingMore = false;
                        } else {
                            if (mCategories == null || (mCategories.size() == 0 &&
                                    index != 1)) {
                                // Empty or missing page: the flag stays set, so scrolling no
                                // longer calls loadPage. addDatas with an empty list only drops a
                                // trailing loading row, and addLoadingState then adds one only if
                                // the last row is still a loading row.
                                isLoadingMore = true;
                                if (mCategories != null) {
                                    mCategoryShoppingAdapter.addDatas(response.getData()
                                            .getCategories());
                                }
                                //在list最后添加加载中的额外item
                                mCategoryShoppingAdapter.addLoadingState(new
                                        Categories(CategoryShoppingAdapter.TYPE_LOADING_STATE, 0));

                            } else if (mCategories.size() >= 1 && mCategories.size
                                    () < 10) {
                                // A page of 1 to 9 items keeps the flag set, which stops paging.
                                // The items are appended, and the last row becomes a loading row
                                // with flag 0, either added or rewritten by changeLoadingState.
                                isLoadingMore = true;
                                if (mCategoryShoppingAdapter == null) {
                                    mCategoryShoppingAdapter = new CategoryShoppingAdapter
                                            (getBaseActivity(), mCategories);
                                    mRecyclerView.setAdapter(mCategoryShoppingAdapter);
                                    //在list最后添加加载中的额外item
                                    mCategoryShoppingAdapter.addLoadingState(new
                                            Categories(CategoryShoppingAdapter.TYPE_LOADING_STATE, 0));
                                    mCategoryShoppingAdapter.changeLoadingState(0);

                                } else {
                                    mCategoryShoppingAdapter.addDatas(response.getData()
                                            .getCategories());
                                    mCategoryShoppingAdapter.changeLoadingState(0);
                                }

                            } else {
                                // A page of 10 or more items is appended. Only exactly 10 clears
                                // the flag, so a larger page leaves paging blocked.
                                if (mCategories.size() == 10) {
                                    isLoadingMore = false;
                                }
                                mCategoryShoppingAdapter.addDatas(response.getData()
                                        .getCategories());
                            }

                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Adapter over one list that mixes category rows and loading rows. Each item's getType picks
     * its row kind, and a loading row passes its getFlag value to its holder. The mutators below
     * read the last item, so the list must hold at least one item when they are called.
     */
    public class CategoryShoppingAdapter extends RecyclerView.Adapter<RecyclerView
            .ViewHolder> {
        private static final int TYPE_CATEGORY = 0;
        private static final int TYPE_LOADING_STATE = 1;
        private Context mContext;
        private ArrayList<Categories> mCategories;

        public CategoryShoppingAdapter(Context context, ArrayList<Categories>
                categories) {
            mContext = context;
            mCategories = categories;

        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int
                viewType) {
            RecyclerView.ViewHolder holder;


            Context context = parent.getContext();

            // Any other view type throws, so every item's getType must be TYPE_CATEGORY or
            // TYPE_LOADING_STATE.
            switch (viewType) {

                case TYPE_CATEGORY:
                    holder = CategoryShoppingHolder.newInstance
                            (LayoutInflater.from(context).inflate(R.layout
                                    .item_main_mobile, parent, false));
                    break;
                case TYPE_LOADING_STATE:
                    holder = LoadingHolder.newInstance(LayoutInflater.from(context)
                            .inflate(R.layout.item_state_loadmore, parent, false));
                    break;

                default:
                    throw new RuntimeException("There is no type that matches the " +
                            "type " + viewType + " + make sure your using types " +
                            "correctly");
            }
            return holder;
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // Category rows get the item and its goods; loading rows get only their flag.
            switch (getItemViewType(position)) {

                case TYPE_CATEGORY:
                    CategoryShoppingHolder categoryShoppingHolder =
                            (CategoryShoppingHolder) viewHolder;

                    categoryShoppingHolder.setItemContent(mContext,
                            mCategories.get(position),
                            mCategories.get(position).getGoods());

                    break;
                case TYPE_LOADING_STATE:
                    LoadingHolder loadingHolder = (LoadingHolder) viewHolder;
                    int state = mCategories.get(position).getFlag();
                    loadingHolder.setItemContent(state);
                    break;
            }
        }


        @Override
        public int getItemCount() {
            // Loading rows are counted too, since they live in the same list as the categories.
            return mCategories.size();

        }

        @Override
        public int getItemViewType(int position) {
            return mCategories.get(position).getType();
        }


        public void addDatas(ArrayList<Categories> datas) {
            // The trailing loading row is removed first, so new items follow the real data. For 10
            // categories plus a loading row, removal leaves 10 and adding 10 gives 20; the insert
            // range then starts at 20 - 10 = 10 with count 10.
            if (mCategories.get(mCategories.size() - 1).getType() == TYPE_LOADING_STATE) {

                this.removeLoadingState();
            }
            mCategories.addAll(datas);
            this.notifyItemRangeInserted(mCategories.size() - datas.size(),
                    datas.size());
        }

        public void refreshData(ArrayList<Categories> datas) {
            // Replaces the list reference. For 1 to 9 items it appends a loading row with flag 0
            // to the given list itself.
            mCategories = datas;
            if (mCategories.size() >= 1 && mCategories.size() < 10) {
                mCategories.add(new Categories(TYPE_LOADING_STATE, 0));
            }
            this.notifyDataSetChanged();
        }

        public void addLoadingState(Categories category) {
            int position = mCategories.size() - 1;
            // Appends the given row only when the last row is already a loading row; otherwise
            // nothing changes and no redraw happens.
            if (mCategories.get(position).getType() == TYPE_LOADING_STATE) {
                mCategories.add(category);
                notifyDataSetChanged();
            }
        }

        public void removeLoadingState() {
            int position = mCategories.size();
            // Removes at most one trailing loading row, then redraws the whole list.
            if (mCategories.get(position - 1).getType() == TYPE_LOADING_STATE) {
                mCategories.remove(position - 1);
                notifyDataSetChanged();
            }
        }


        public void changeLoadingState(int state) {
            int position = mCategories.size() - 1;
            // Leaves the last row as a loading row with the given state. It appends a new one when
            // the last row is a category, otherwise it rewrites the existing row's flag. Either
            // way the whole list is redrawn.
            if (mCategories.get(position).getType() != TYPE_LOADING_STATE) {
                mCategories.add(new Categories(TYPE_LOADING_STATE, state));
                notifyDataSetChanged();
            } else {
                mCategories.get(position).setFlag(state);
                notifyDataSetChanged();
            }

        }
    }

}
