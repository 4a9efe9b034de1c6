/*
 * Shows the user's current score balance and links to recharge, transfer and three record screens.
 * Every button's click goes through a small forwarding method into onViewClicked, which switches
 * on the view id to go back, reload the score or start the matching activity. The balance is
 * fetched by loadScore on each onStart, on swipe refresh and from the right title button, and the
 * loader state callbacks toggle the refresh spinner.
 */
package net.cylavo.app.ui.activity.mine.score;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.reactivex.disposables.Disposable;
import io.obnolia.mobile.R;

import java.math.BigDecimal;

import net.cylavo.app.base.BaseActivity;
import net.cylavo.app.base.ResultCallback;
import net.cylavo.app.view.TipsBar;
import net.valnerel.common.internet.core.GsonBaseProtocol;
import net.valnerel.common.internet.core.HttpLoader;
import net.valnerel.common.internet.protocol.scorepay.UserScore;
import net.valnerel.scorepaylib.score.ScoreAPIUtil;

public class ScoreActivity extends BaseActivity implements HttpLoader.HttpLoaderStateListener {
    /**
     * Holds either the formatted balance or the load-failed message.
     */
    private TextView scoreText;
    private SwipeRefreshLayout refreshLayout;
    private ImageView backIcon;
    private LinearLayout titleLayout;
    private View backButton, rightButton, rechargeButton, transferButton,
            rechargeRecordButton, getRecordButton, expensesRecordButton;

    private void initViews(View view) {
        // backIcon and backButton are the same view looked up twice: one is used for its image and
        // visibility, the other for its click listener.
        backIcon = view.findViewById(R.id.score_iv_left);
        TextView titleText = view.findViewById(R.id.score_tv_title);
        titleLayout = view.findViewById(R.id.score_ll_title);
        scoreText = view.findViewById(R.id.score_tv_score);
        refreshLayout = view.findViewById(R.id.score_recode_srl);
        backButton = view.findViewById(R.id.score_iv_left);
        rightButton = view.findViewById(R.id.score_iv_right);
        rechargeButton = view.findViewById(R.id.score_ail_recharge);
        transferButton = view.findViewById(R.id.score_ail_score_transfer);
        rechargeRecordButton = view.findViewById(R.id.score_ail_recharge_record);
        getRecordButton = view.findViewById(R.id.score_ail_get_record);
        expensesRecordButton = view.findViewById(R.id.score_ail_expenses_record);
        backButton.setOnClickListener(this::onBackClick);
        rightButton.setOnClickListener(this::onRightClick);
        rechargeButton.setOnClickListener(this::onRechargeClick);
        transferButton.setOnClickListener(this::onTransferClick);
        rechargeRecordButton.setOnClickListener(this::onRechargeRecordClick);
        getRecordButton.setOnClickListener(this::onGetRecordClick);
        expensesRecordButton.setOnClickListener(this::onExpensesRecordClick);
    }

    /**
     * One switch keyed on the view id serves every button; an id matching no case does nothing.
     */
    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.score_iv_left:
                onBackPressed();
                break;
            case R.id.score_iv_right:
                // The right title button reloads the balance in place instead of opening a screen.
                loadScore();
                break;
            case R.id.score_ail_recharge:
                startActivity(new Intent(this, RechargeActivity.class));
                break;
            case R.id.score_ail_score_transfer:
                startActivity(new Intent(this, ScoreTransferActivity.class));
                break;
            case R.id.score_ail_expenses_record:
                startActivity(new Intent(this, ScoreUsedRecordActivity.class));
                break;
            case R.id.score_ail_get_record:
                startActivity(new Intent(this, ScoreGetRecordActivity.class));
                break;
            case R.id.score_ail_recharge_record:
                startActivity(new Intent(this, RechargeRecordActivity.class));
                break;

        }
    }

    private void loadScore() {
        ScoreAPIUtil.getScore(this, UserScore.class, new ResultCallback<UserScore>() {
            @Override
            public void onSuccess(Object o, UserScore result) {
                // Prints mbpoint without trailing zeros or exponent form: 12.50 shows as 12.5, and
                // 100.0 as 100 rather than 1E+2.
                scoreText.setText(BigDecimal.valueOf(result.data.mbpoint).stripTrailingZeros().toPlainString());
            }

            @Override
            public void onError(Object o, GsonBaseProtocol response) {
                super.onError(o, response);
                // On failure the balance text becomes the load-failed message, so an old value is
                // not left on screen.
                scoreText.setText(R.string.load_failed);

            }
        });

    }

    private void setupRefresh() {
        // Pull-to-refresh only reloads the balance; the spinner is switched by the loader state
        // callbacks below, not here.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadScore();
            }
        });
    }

    private void onBackClick(View view) {
        onViewClicked(view);
    }

    private void onRightClick(View view) {
        onViewClicked(view);
    }

    private void onRechargeClick(View view) {
        onViewClicked(view);
    }

    private void onTransferClick(View view) {
        onViewClicked(view);
    }

    private void onGetRecordClick(View view) {
        onViewClicked(view);
    }

    private void onExpensesRecordClick(View view) {
        onViewClicked(view);
    }

    private void onRechargeRecordClick(View view) {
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
        return titleLayout;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score);
        // Views are found in the decor view, so setContentView has to run first.
        View view = getWindow().getDecorView();
        initViews(view);
        backIcon.setVisibility(View.VISIBLE);
        backIcon.setImageResource(R.drawable.icon_return);
        // No load is started here, because onStart runs right after and calls loadScore.
        setupRefresh();
    }

    @Override
    public void onLoadComplete() {
        // Stops the spinner whether the score request succeeded or failed.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onLoadError() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onLoadStart(Disposable d) {
        // Shows the spinner for any score load, including those started from onStart or the right
        // button, not only from a pull.
        refreshLayout.setRefreshing(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Loading in onStart rather than onCreate refreshes the balance each time the screen
        // becomes visible again, for example after coming back from recharge or transfer.
        loadScore();
    }
}
