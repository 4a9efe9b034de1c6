/*
 * Shows the user's recharge history as a paged, newest-first list grouped under month headers.
 * onCreate wires the views, builds the empty and error views and the adapter, then calls
 * loadRecords for page 1. Scrolling to the end raises currentPage and calls loadRecords again. A
 * swipe refresh or a tap on the error view resets to page 1 and clears the collected records
 * first. Each successful response appends its page to records and rebuilds the whole displayed
 * list from every page fetched so far, while the loader state callbacks at the end drive the
 * refresh spinner.
 */
package net.cylavo.app.ui.activity.mine.score;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.disposables.Disposable;
import io.obnolia.mobile.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.cylavo.app.base.BaseActivity;
import net.cylavo.app.base.ResultCallback;
import net.cylavo.app.bean.RechargeRecordItem;
import net.cylavo.app.util.dialog.RecordDetailDialog;
import net.cylavo.app.view.TipsBar;
import net.cylavo.app.view.adapter.RechargeRecordRVAdapter;
import net.valnerel.common.internet.core.GsonBaseProtocol;
import net.valnerel.common.internet.core.HttpLoader;
import net.valnerel.common.internet.protocol.scorepay.UseRechargeRecordList;
import net.valnerel.nascommon.utils.ClickUtils;
import net.valnerel.scorepaylib.score.ScoreAPIUtil;

public class RechargeRecordActivity extends BaseActivity implements HttpLoader.HttpLoaderStateListener {

    /**
     * Display list handed to the adapter; it holds record rows plus inserted month headers and is
     * refilled in full after each successful load.
     */
    private List<RechargeRecordItem> items = new ArrayList<>();
    private RechargeRecordRVAdapter adapter;
    private RelativeLayout emptyView, errorView;
    /**
     * Set from the last response, and true while the page just loaded is below the server's total
     * page count.
     */
    private boolean hasMorePages;
    /**
     * Raw records from every page fetched since the last reset; the display list is rebuilt from
     * this, so it must be cleared whenever currentPage goes back to 1.
     */
    private List<UseRechargeRecordList.DataBean.ListBean> records = new ArrayList<>();
    /**
     * 1-based page number of the latest request; it is raised before a load-more request and
     * stepped back if that request fails.
     */
    private int currentPage = 1;
    private ImageView backIcon;
    private TextView titleText;
    private RelativeLayout titleBar;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private View leftButton;

    private void initViews(View view) {
        backIcon = view.findViewById(R.id.itb_iv_left);
        titleText = view.findViewById(R.id.itb_tv_title);
        titleBar = view.findViewById(R.id.itb_rl);
        refreshLayout = view.findViewById(R.id.recharge_recode_srl);
        recyclerView = view.findViewById(R.id.recharge_recode_rv);
        // Same id as backIcon, so the back arrow image is also the click target.
        leftButton = view.findViewById(R.id.itb_iv_left);
        leftButton.setOnClickListener(this::onBackClick);
    }

    private void loadRecords() {
        // Asks for 10 records of currentPage; this activity is passed in and implements the loader
        // state callbacks that show and hide the refresh spinner.
        ScoreAPIUtil.UserRechargeRecord(currentPage, 10, this, UseRechargeRecordList.class, new ResultCallback<UseRechargeRecordList>() {
            @Override
            public void onSuccess(Object o, UseRechargeRecordList result) {
                // Puts the no-record view back for a successful but empty result, replacing the
                // error view an earlier failure may have set.
                adapter.setEmptyView(emptyView);
                // For example, page 2 of a total of 3 keeps paging on, while page 3 of 3 ends it
                // below with loadMoreEnd.
                hasMorePages = currentPage < result.data.totalPage;
                records.addAll(result.data.list);
                List<RechargeRecordItem> allItems = new ArrayList<>();
                for (UseRechargeRecordList.DataBean.ListBean record : records) {
                    RechargeRecordItem item = new RechargeRecordItem(record);
                    // Skips an item that contains() already finds, so repeats are dropped as far
                    // as the item type's equality matches them.
                    if (!allItems.contains(item)) {
                        allItems.add(item);
                    }
                }
                // Orders newest first by createdate: a record at 200 compared with one at 100 gets
                // -1 and comes before it; equal times keep their order because Collections.sort is
                // stable.
                Collections.sort(allItems, new Comparator<RechargeRecordItem>() {
                    @Override
                    public int compare(RechargeRecordItem o1, RechargeRecordItem o2) {
                        long s1 = o1.record.createdate;
                        long s2 = o2.record.createdate;
                        if (s1 == s2) {
                            return 0;
                        } else if (s1 - s2 > 0) {
                            return -1;
                        } else {
                            return 1;
                        }
                    }
                });
                // Insert a month header before the first item of each month
                for (int i = 0; i < allItems.size(); i++) {
                    RechargeRecordItem item = allItems.get(i);
                    if (i == 0 || !isSameMonth(allItems.get(i - 1).record.createdate, item.record.createdate)) {
                        // Inserting at i shifts the current record to i+1, which the next
                        // iteration examines with the new header as its predecessor.
                        allItems.add(i, new RechargeRecordItem(item.record.createdate));
                    }
                }

                items.clear();
                items.addAll(allItems);
                // Giving the adapter the same items list keeps the click listener's items.get(i)
                // aligned with adapter positions.
                adapter.setNewData(items);
                // loadMoreComplete lets the adapter request the next page again, while
                // loadMoreEnd(true) stops further requests.
                if (hasMorePages) {
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd(true);
                }
            }

            @Override
            public void onError(Object o, GsonBaseProtocol response) {
                super.onError(o, response);
                adapter.setEmptyView(errorView);
                // Only a failed load-more rolls the page back, so the next scroll retries the same
                // page; a failed first page stays at 1 and shows the error view, whose tap
                // restarts from page 1.
                if (currentPage > 1) {
                    currentPage--;
                    adapter.loadMoreFail();
                }
            }
        });

    }

    private void setupRecyclerView() {
        adapter = new RechargeRecordRVAdapter(items);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Positions index items directly, and items includes month headers, so header taps
                // reach here too and are filtered by type.
                RechargeRecordItem item = items.get(i);
                // only items of type 2 open the detail dialog
                if (item.itemType == 2) {
                    RecordDetailDialog dialog = new RecordDetailDialog(RechargeRecordActivity.this,
                            item, getSupportFragmentManager());
                    dialog.show();
                }
            }
        });
        // Placeholder empty view shown until the first response arrives; onSuccess and onError
        // later replace it with emptyView or errorView.
        RelativeLayout view = (RelativeLayout) View.inflate(this, R.layout.pager_empty_text, null);
        TextView tv = view.findViewById(R.id.tv_tips);
        tv.setText(R.string.no_record);
        adapter.setEmptyView(view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // With no item animator, replacing the whole data set after each page runs no change
        // animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);
        // Passing recyclerView ties load-more to scrolling that list; requests after the last page
        // only confirm the end instead of fetching.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (hasMorePages) {
                    currentPage++;
                    loadRecords();
                } else {
                    adapter.loadMoreEnd(true);
                }
            }
        }, recyclerView);
    }

    private void onViewClicked(View view) {
        // Returns early when ClickUtils.isFastClick reports the click as too quick, so a rapid
        // double tap does not go back twice.
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.itb_iv_left:
                onBackPressed();
                break;

        }
    }

    private void setupEmptyViewsAndRefresh() {
        emptyView = (RelativeLayout) View.inflate(this, R.layout.pager_empty_text, null);
        ((TextView) emptyView.findViewById(R.id.tv_tips)).setText(R.string.no_record);
        errorView = (RelativeLayout) View.inflate(this,R.layout.layout_error_view, null);
        // Retry from the error view resets paging and clears the fetched records before reloading,
        // so pages are not appended twice.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPage = 1;
                records.clear();
                loadRecords();
            }
        });
        // Swipe refresh reloads from scratch by the same steps as the error-view retry.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currentPage = 1;
                records.clear();
                loadRecords();
            }
        });


    }

    /**
     * Compares the year and month of two epoch-millisecond times in the default time zone; the
     * same month number in different years returns false.
     */
    static public boolean isSameMonth(long date1, long date2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(date1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(date2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) &&
                c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH);
    }

    private void onBackClick(View view) {
        onViewClicked(view);
    }

    @Override
    @Nullable
    protected TipsBar getTipsBar() {
        // Returns null when the layout has no view with this id, which the @Nullable annotation
        // allows.
        return findViewById(R.id.tipsBar);
    }

    @Override
    protected View getTopView() {
        return titleBar;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_record);
        // Views are looked up in the decor view, so setContentView must run first.
        View view = getWindow().getDecorView();
        initViews(view);
        titleText.setText(R.string.recharge_record);
        titleText.setTextColor(getResources().getColor(R.color.title_text_color));
        backIcon.setVisibility(View.VISIBLE);
        backIcon.setImageResource(R.drawable.icon_return);
        // Empty and error views and the refresh listener come before the adapter, and both before
        // the first load, because the load callbacks use adapter, emptyView and errorView.
        setupEmptyViewsAndRefresh();
        setupRecyclerView();
        loadRecords();
    }

    @Override
    public void onLoadComplete() {
        // Both onLoadComplete and onLoadError stop the spinner that onLoadStart turned on.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onLoadError() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onLoadStart(Disposable d) {
        refreshLayout.setRefreshing(true);
    }
}
