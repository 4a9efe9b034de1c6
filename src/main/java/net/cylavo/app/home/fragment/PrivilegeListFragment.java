/*
 * Shows the account's privileges in a pull-to-refresh grid, first from PrivilegeManager's cached
 * copy and then from a fresh request started once the views are set up. initViews fixes the order:
 * bind views, fill the local list, build the adapter, build the state helper, show the list, then
 * refresh. showPrivileges needs both the adapter and the state helper, so both must exist before
 * its first call. A successful request refills the same local list from the manager and redraws
 * it.
 */
package net.cylavo.app.home.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.obnolia.mobile.R;

import java.util.ArrayList;
import java.util.List;

import net.cylavo.app.user.PrivilegeManager;
import net.cylavo.app.user.StateViewHelper;
import net.cylavo.app.view.adapter.PrivilegeRVAdapter;
import net.valnerel.common.internet.core.GsonBaseProtocol;
import net.valnerel.common.internet.listener.ProtocolCallback;
import net.valnerel.common.internet.protocol.AccountPrivilegeInfo;

public class PrivilegeListFragment extends BaseFragment {

    /**
     * Local copy of PrivilegeManager's list. The adapter is constructed with this list object, and
     * setNewData is later given the same object again.
     */
    private List<AccountPrivilegeInfo.PrivilegeItem> privileges = new ArrayList<>();
    private PrivilegeRVAdapter adapter;
    private StateViewHelper stateManager;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;

    private void bindViews(View rootView) {
        recyclerView = rootView.findViewById(R.id.home_rv_devices);
        refreshLayout = rootView.findViewById(R.id.home_srl_device);
    }

    private void loadPrivileges() {
        // Clearing before copying makes each reload mirror the manager exactly instead of
        // appending to earlier results.
        privileges.clear();
        privileges.addAll(PrivilegeManager.getInstance().getPrivileges());
    }

    private void setupRecyclerView() {
        adapter = new PrivilegeRVAdapter(privileges);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        // Every item spans 2 of the grid's 2 columns, so each privilege takes a full row and the
        // grid lays out as a single column.
        adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                return 2;
            }
        });
        int spanCount = 2;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), spanCount, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Stores the flag as the "isExpiringSoon" argument; the presence of any arguments also makes
     * initViews fill the list from the cache.
     */
    public static PrivilegeListFragment newInstance(boolean isExpiringSoon) {

        Bundle args = new Bundle();
        args.putBoolean("isExpiringSoon", isExpiringSoon);
        PrivilegeListFragment fragment = new PrivilegeListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        // Reuses the device-list layout, whose ids home_rv_devices and home_srl_device are the
        // ones bindViews looks up.
        return R.layout.fragment_home_device;
    }

    private void refreshPrivileges() {
        // The spinner is turned on here because this method is also called from initViews, not
        // only from a swipe.
        refreshLayout.setRefreshing(true);
        PrivilegeManager.getInstance().requestPrivileges(new ProtocolCallback<AccountPrivilegeInfo>() {
            @Override
            public void onError(Object reqFlg, GsonBaseProtocol response) {
                // On error the spinner stops and the list already on screen stays as it was.
                if (refreshLayout != null) refreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(Object reqFlg, AccountPrivilegeInfo response) {
                // The list is reloaded from the manager rather than from the response object, and
                // shown only while the fragment is still on screen.
                loadPrivileges();
                if (isAdded()) showPrivileges();
                if (refreshLayout != null)
                    refreshLayout.setRefreshing(false);
            }
        });
    }

    private void showPrivileges() {
        // An empty list shows the empty page with the not-opened-service text. A list of two
        // items, for example, shows the content and passes the list to the adapter.
        if (privileges.size() == 0) {
            stateManager.showEmpty().setText(R.id.tv_tips, getString(R.string.not_opened_service));
        } else {
            stateManager.showContent();
            adapter.setNewData(privileges);
        }
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        bindViews(rootView);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshPrivileges();
            }
        });
        Bundle arguments = getArguments();
        // Without arguments the cache is not read, and the list stays empty until the first
        // successful request.
        if (arguments != null) {
            arguments.getBoolean("isExpiringSoon");
            loadPrivileges();
        }
        setupRecyclerView();

        // The state helper is built around the recycler view rather than the swipe layout.
        StateViewHelper.StateViewBuilder builder = StateViewHelper.with(recyclerView);
        builder.setEmptyLayout(R.layout.pager_empty_text);
        stateManager = builder.build();
        showPrivileges();
        refreshPrivileges();
        // refreshPrivileges has already turned the spinner on; this check turns it on again when
        // the manager reports that a request is in progress.
        if (PrivilegeManager.getInstance().isLoading()) {
            refreshLayout.setRefreshing(true);
        }
    }

}
