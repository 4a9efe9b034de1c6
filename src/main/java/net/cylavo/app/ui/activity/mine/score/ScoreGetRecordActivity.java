/*
 * Shows the user's score earning history as a paged, newest-first list grouped by month, where a
 * month header carries that month's statistics when the server returns them. Loading runs in two
 * steps: loadStats fetches the monthly stats, replaces stats and only then calls loadRecords, so
 * headers are built against the latest stat list. Load-more skips the stats step and reuses them.
 * Each record page is appended to rawRecords, and the whole display list is rebuilt, deduplicated,
 * sorted and given headers from every page fetched so far. Swipe refresh and the error view
 * restart the chain from page 1, and the right title text switches to the expenses screen.
 */
package net.cylavo.app.ui.activity.mine.score;

import android.content.Intent;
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
import net.cylavo.app.bean.ScoreGetRecordItem;
import net.cylavo.app.util.dialog.RecordDetailDialog;
import net.cylavo.app.view.TipsBar;
import net.cylavo.app.view.adapter.ScoreGetRecordRVAdapter;
import net.valnerel.common.internet.core.GsonBaseProtocol;
import net.valnerel.common.internet.core.HttpLoader;
import net.valnerel.common.internet.loader.ProtocolLoader;
import net.valnerel.common.internet.protocol.scorepay.ScoreGetRecordList;
import net.valnerel.common.internet.protocol.scorepay.ScoreStat;
import net.valnerel.nascommon.utils.ClickUtils;
import net.valnerel.scorepaylib.score.ScoreAPIUtil;

public class ScoreGetRecordActivity extends BaseActivity implements HttpLoader.HttpLoaderStateListener {

    /**
     * Display list shared with the adapter, holding record rows interleaved with month headers; it
     * is rebuilt after every successful page.
     */
    private List<ScoreGetRecordItem> items = new ArrayList<>();
    private ScoreGetRecordRVAdapter adapter;
    private RelativeLayout emptyView, errorView;
    private boolean hasMorePages;
    /**
     * Monthly stats from the last successful loadStats, read only when choosing month headers.
     */
    private List<ScoreStat.DataBean.ListBean> stats = new ArrayList<>();
    /**
     * Records from every page since the last reset; it is cleared together with resetting
     * currentPage to 1.
     */
    private List<ScoreGetRecordList.DataBean.ListBean> rawRecords = new ArrayList<>();
    /**
     * Passed as the first parameter of the stats request.
     */
    private String period = "month";
    /**
     * 1-based page of the latest record request; it is raised for load-more and stepped back on
     * failure.
     */
    private int currentPage = 1;
    private ImageView backIcon, rightIcon;
    private TextView titleText, rightText;
    private RelativeLayout titleBar;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private View backButton, rightButton;

    private void initViews(View view) {
        backIcon = view.findViewById(R.id.itb_iv_left);
        titleText = view.findViewById(R.id.itb_tv_title);
        rightText = view.findViewById(R.id.itb_tv_right);
        rightIcon = view.findViewById(R.id.itb_iv_right);
        titleBar = view.findViewById(R.id.itb_rl);
        // This screen uses the recharge record layout, so its ids are the recharge ones.
        refreshLayout = view.findViewById(R.id.recharge_recode_srl);
        recyclerView = view.findViewById(R.id.recharge_recode_rv);
        backButton = view.findViewById(R.id.itb_iv_left);
        rightButton = view.findViewById(R.id.itb_tv_right);
        backButton.setOnClickListener(this::onBackClick);
        rightButton.setOnClickListener(this::onRightClick);
    }

    private void onViewClicked(View view) {
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.itb_iv_left:
                onBackPressed();
                break;
            // The right text opens the expenses record screen and finishes this one, so going back
            // from there does not return here.
            case R.id.itb_tv_right:
                startActivity(new Intent(this, ScoreUsedRecordActivity.class));
                finish();
                break;
        }
    }

    private void loadRecords() {
        // Asks for 10 records of currentPage; the activity is passed in twice and implements the
        // loader state callbacks that drive the spinner.
        ScoreAPIUtil.ScoreGetRecord(ScoreGetRecordActivity.this, currentPage, 10, this, ScoreGetRecordList.class, new ResultCallback<ScoreGetRecordList>() {
            @Override
            public void onSuccess(Object o, ScoreGetRecordList result) {
                adapter.setEmptyView(emptyView);
                // For example, page 1 of a total of 2 keeps load-more on, while page 2 of 2 ends
                // it below.
                hasMorePages = currentPage < result.data.totalPage;
                rawRecords.addAll(result.data.list);
                List<ScoreGetRecordItem> allItems = new ArrayList<>();
                for (ScoreGetRecordList.DataBean.ListBean record : rawRecords) {
                    ScoreGetRecordItem item = new ScoreGetRecordItem(record);
                    // Drops an item that contains() already finds, as far as the item type's
                    // equality matches it.
                    if (!allItems.contains(item)) {
                        allItems.add(item);
                    }
                }
                // Sorts newest first by billdate: comparing a record at 300 with one at 100 gives
                // -1, so the 300 record is listed first.
                Collections.sort(allItems, new Comparator<ScoreGetRecordItem>() {
                    @Override
                    public int compare(ScoreGetRecordItem o1, ScoreGetRecordItem o2) {
                        long s1 = o1.record.billdate;
                        long s2 = o2.record.billdate;
                        if (s1 == s2) {
                            return 0;
                        } else if (s1 - s2 > 0) {
                            return -1;
                        } else {
                            return 1;
                        }
                    }
                });
                // Insert a month header before the first item of each month,
                // built from that month's stat if there is one
                for (int i = 0; i < allItems.size(); i++) {
                    ScoreGetRecordItem item = allItems.get(i);
                    if (i == 0 || !isSameMonth(allItems.get(i - 1).record.billdate, item.record.billdate)) {
                        // Uses the first stat whose billtime falls in this record's year and month
                        // for the header; with no match, a plain date header is inserted instead.
                        boolean statFound = false;
                        for (ScoreStat.DataBean.ListBean stat : stats) {
                            if (isSameMonth(stat.billtime, item.record.billdate)) {
                                // Inserting at i moves the current record to i+1, where the next
                                // iteration picks it up with the header as its predecessor.
                                allItems.add(i, new ScoreGetRecordItem(stat));
                                statFound = true;
                                break;
                            }
                        }
                        if (!statFound) {
                            allItems.add(i, new ScoreGetRecordItem(item.record.billdate));
                        }
                    }
                }

                items.clear();
                items.addAll(allItems);
                // Giving the adapter the same items list keeps items.get(i) in the click listener
                // aligned with adapter positions.
                adapter.setNewData(items);
                if (hasMorePages) {
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd(true);
                }
            }

            @Override
            public void onError(Object o, GsonBaseProtocol response) {
                super.onError(o, response);
                // Only a failed load-more rolls the page back, so the next scroll retries it; the
                // error view is set in either case, and tapping it restarts from stats and page 1.
                if (currentPage > 1) {
                    currentPage--;
                    adapter.loadMoreFail();
                }
                adapter.setEmptyView(errorView);
            }
        });

    }

    private void setupRecyclerView() {
        adapter = new ScoreGetRecordRVAdapter(items);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // items includes month headers, so header taps reach here and are filtered by the
                // type check below.
                ScoreGetRecordItem item = items.get(i);
                // only items of type 2 open the detail dialog
                if (item.itemType == 2) {
                    RecordDetailDialog dialog = new RecordDetailDialog(ScoreGetRecordActivity.this,
                            item, getSupportFragmentManager());
                    dialog.show();
                }
            }
        });
        // Placeholder empty view until the first response, replaced by emptyView or errorView in
        // the callbacks.
        RelativeLayout view = (RelativeLayout) View.inflate(this, R.layout.pager_empty_text, null);
        TextView tv = view.findViewById(R.id.tv_tips);
        tv.setText(R.string.no_record);
        adapter.setEmptyView(view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // With no item animator, swapping the whole data set per page runs no change animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);
        // Load-more goes straight to loadRecords without refreshing stats, so later pages reuse
        // the stats from the last loadStats.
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

    private void loadStats() {
        // The loader reports start, completion and errors to this activity, which drives the
        // refresh spinner from them.
        final ProtocolLoader loader = new ProtocolLoader(ScoreStat.class);
        loader.setHttpLoaderStateListener(this);
        loader.setParams(period, "", 1, 24);
        loader.execute(new ResultCallback<ScoreStat>() {
            @Override
            public void onSuccess(Object o, ScoreStat result) {
                // Clearing before adding keeps only the latest stats, and records are requested
                // only after this, so headers see them.
                stats.clear();
                stats.addAll(result.data.list);
                loadRecords();
            }

            @Override
            public void onError(Object o, GsonBaseProtocol response) {
                super.onError(o, response);
                // A failed stats request loads no records and leaves currentPage unchanged; only
                // the error view is shown.
                adapter.setEmptyView(errorView);
            }
        });
    }

    private void setupEmptyViewsAndRefresh() {
        emptyView = (RelativeLayout) View.inflate(this, R.layout.pager_empty_text, null);
        ((TextView) emptyView.findViewById(R.id.tv_tips)).setText(R.string.no_record);
        errorView = (RelativeLayout) View.inflate(this,R.layout.layout_error_view, null);
        // Retry resets the page and the fetched records, while stats stay until loadStats replaces
        // them on success.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPage = 1;
                rawRecords.clear();
                loadStats();
            }
        });
        // Refresh takes the same reset-and-reload path as the retry.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currentPage = 1;
                rawRecords.clear();
                loadStats();
            }
        });


    }

    /**
     * Year-and-month match of two epoch-millisecond times in the default time zone, used between
     * neighbouring records and between a stat's billtime and a record; the same month of different
     * years returns false.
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

    private void onRightClick(View view) {
        onViewClicked(view);
    }

    @Override
    @Nullable
    protected TipsBar getTipsBar() {
        // Returns null when the layout has no view with this id, as @Nullable allows.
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
        View view = getWindow().getDecorView();
        initViews(view);
        titleText.setText(R.string.score_get_record);
        titleText.setTextColor(getResources().getColor(R.color.title_text_color));
        backIcon.setVisibility(View.VISIBLE);
        backIcon.setImageResource(R.drawable.icon_return);
        // The right side of the title bar shows the expenses text instead of the icon.
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(R.string.expenses);
        rightIcon.setVisibility(View.GONE);
        // Views and the adapter must exist before loadStats, because its callbacks touch adapter,
        // emptyView and errorView.
        setupEmptyViewsAndRefresh();
        setupRecyclerView();
        loadStats();
    }

    @Override
    public void onLoadComplete() {
        // Completion and error both stop the spinner started in onLoadStart, for the stats request
        // as well as record pages.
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
