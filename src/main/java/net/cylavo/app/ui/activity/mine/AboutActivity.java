/*
 * Shows the about screen: a toolbar with a back button, a version label, a terms line with two
 * tappable links and a check-update entry. Tapping check-update passes a fast-click filter, shows
 * a loading indicator and asks AppUpdateViewModel for update info. The returned LiveData is
 * observed with one reused observer that hides the indicator and then shows a toast or the update
 * dialog. onCreate has to set the layout before initViews looks up the views, and the view model
 * is fetched last, before any click can reach checkUpdate.
 */
package net.cylavo.app.ui.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import io.obnolia.mobile.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import libs.source.common.network.Resource;
import libs.source.common.network.Status;

import net.cylavo.app.base.AppUtils;
import net.cylavo.app.base.BaseActivity;
import net.cylavo.app.ui.activity.WebViewActivity;
import net.cylavo.app.ui.viewmodel.AppUpdateViewModel;
import net.cylavo.app.util.ToastUtils;
import net.cylavo.app.view.TipsBar;
import net.valnerel.common.internet.protocol.UpdateInfo;
import net.valnerel.nascommon.utils.ClickUtils;

import org.prirarel.libwidget.SpannableTextBuilder;

public class AboutActivity extends BaseActivity {

    private RelativeLayout toolbarLayout;
    private ImageView ivBack;
    private TextView titleView;
    private TextView versionNameView;
    private TextView termsView;
    private View checkUpdateView;
    private AppUpdateViewModel viewModel;
    private Observer<Resource<UpdateInfo>> updateObserver;

    @Override
    @Nullable
    protected TipsBar getTipsBar() {
        // Returns null when the layout has no view with this id, which the Nullable marker allows.
        return findViewById(R.id.tipsBar);
    }

    @Override
    protected View getTopView() {
        // The toolbar container serves as the top view and stays null until initViews runs.
        return toolbarLayout;
    }

    private void initViews() {
        ivBack = findViewById(R.id.itb_iv_left);
        titleView = findViewById(R.id.itb_tv_title);
        toolbarLayout = findViewById(R.id.itb_rl);
        versionNameView = findViewById(R.id.about_tv_version_name);
        TextView tvPermissionDetail = findViewById(R.id.about_tv_news);
        termsView = findViewById(R.id.terms_private);
        checkUpdateView = findViewById(R.id.about_tv_check_update);

        checkUpdateView.setOnClickListener(this::onCheckUpdateClicked);
    }

    private void checkUpdate() {
        // The indicator goes up before the request, and handleUpdateResult hides it again on every
        // outcome it receives.
        showLoading(R.string.checking_for_updates);
        LiveData<Resource<UpdateInfo>> data = viewModel.checkUpdate(true);
        if (data != null) {
            // The observer is created once and reused, so repeated checks register the same
            // instance instead of a new lambda each time.
            if (updateObserver == null)
                updateObserver = this::handleUpdateResult;
            data.observe(this, updateObserver);
        }
    }

    private void setupAgreementText() {
        versionNameView.setText("3.1.7");
        String subAgreement = getString(R.string.sub_agreement);
        String privacyPolicy = getString(R.string.privacy_policy);
        int blue = getResources().getColor(R.color.link_blue);

        // The terms line is appended in display order (sub-agreement link, gray separator, privacy
        // link), each link routed to its page opener, and build() is called only after all parts
        // are added.
        SpannableTextBuilder builder = SpannableTextBuilder.Companion.create(termsView);
        Function1<String, Unit> click1 = this::openSubAgreement;
        builder.appendClickable(subAgreement, blue, true, click1);
        builder.appendColored("|",  getResources().getColor(R.color.gray));
        Function1<String, Unit> click2 = this::openPrivacyPolicy;
        builder.appendClickable(privacyPolicy, blue, true, click2);
        builder.build();

        findViewById(R.id.about_tv_check_update).setVisibility(View.VISIBLE);
    }

    /**
     * Click target for the check-update row; it only forwards to onViewClicked, which holds the
     * fast-click guard.
     */
    private void onCheckUpdateClicked(View view) {
        onViewClicked(view);
    }

    /**
     * Every branch calls hideLoading. Only a SUCCESS with non-null data and result 0 can open the
     * update dialog. Any status other than ERROR or SUCCESS falls to the last branch and shows the
     * failure toast.
     */
    private void handleUpdateResult(Resource<UpdateInfo> resource) {
        Status status = resource.getStatus();
        if (status == Status.ERROR) {
            hideLoading();
            ToastUtils.showToast(getString(R.string.update_fail));
        } else if (status == Status.SUCCESS) {
            UpdateInfo update = resource.getData();
            if (update == null) {
                hideLoading();
                ToastUtils.showToast(getString(R.string.update_fail));
                return;
            }
            // 109: no update available, 0: update found
            if (update.result == 109) {
                hideLoading();
                ToastUtils.showToast(getString(R.string.no_update));
            } else if (update.result == 0) {
                hideLoading();
                // With result 0 but an empty version, the indicator is hidden and nothing else is
                // shown.
                if (!TextUtils.isEmpty(update.getVersion())) {
                    viewModel.showUpdateDialog(update, this);
                }
            } else {
                hideLoading();
                ToastUtils.showToast(getString(R.string.update_fail));
            }
        } else {
            hideLoading();
            ToastUtils.showToast(getString(R.string.update_fail));
        }
    }

    /**
     * Adapts the String-taking click callback to the page opener; the clicked text is ignored.
     */
    private Unit openSubAgreement(String s) {
        return openSubAgreementPage();
    }
    private Unit openPrivacyPolicy(String s) {
        return openPrivacyPolicyPage();
    }

    private Unit openPrivacyPolicyPage() {
        // The web page is titled with the same string shown as the link text.
        WebViewActivity.open(this, getString(R.string.privacy_policy), AppUtils.getPrivacyPolicyUrl(this));
        return null;
    }
    private Unit openSubAgreementPage() {
        WebViewActivity.open(this, getString(R.string.sub_agreement), AppUtils.getSubAgreementUrl(this));
        return null;
    }

    private void onViewClicked(View view) {
        // The fast-click check runs first, so a quick double tap does not start two update checks;
        // only the check-update id is acted on.
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        int id = view.getId();
        if (id == R.id.about_tv_check_update) {
            checkUpdate();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initViews();
        titleView.setText(R.string.about);
        titleView.setTextColor(getResources().getColor(R.color.title_text_color));

        ivBack.setVisibility(View.VISIBLE);
        ivBack.setImageResource(R.drawable.icon_return);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setupAgreementText();
        // Obtained through ViewModelProviders, so the same instance survives configuration
        // changes; checkUpdate depends on this field being set.
        viewModel = ViewModelProviders.of(this).get(AppUpdateViewModel.class);
    }
}
