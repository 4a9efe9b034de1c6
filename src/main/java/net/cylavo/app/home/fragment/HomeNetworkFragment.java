/*
 * Shows the logged-in account's bound networks in a pull-to-refresh list, with an empty-state page
 * when there are none. A swipe or an outside refresh() call asks NetworkRepository for the bound
 * networks, passing this fragment as the loader's state listener so the spinner stops on
 * completion or error. The rows come from the NetworkListViewModel's LiveData, which is observed
 * from onCreate and routed through onNetworksLoaded into showNetworks. Between onStart and onStop
 * the fragment is also registered with DeviceManager and copies its device list on each change.
 */
package net.cylavo.app.home.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.disposables.Disposable;
import io.obnolia.mobile.R;

import java.util.ArrayList;
import java.util.List;

import net.cylavo.app.ui.viewmodel.NetworkListViewModel;
import net.cylavo.app.user.DeviceManager;
import net.cylavo.app.user.LoginManager;
import net.cylavo.app.user.StateViewHelper;
import net.cylavo.app.view.adapter.HomeNetModelRVAdapter;
import net.valnerel.cmapi.Network2;
import net.valnerel.common.internet.core.HttpLoader;
import net.valnerel.common.vo.NetworkModel;
import app.device.db.NetworkRepository;

public class HomeNetworkFragment extends BaseFragment implements DeviceManager.DeviceChangeListener, HttpLoader.HttpLoaderStateListener {


    /**
     * Optional outside handler, set through setOnItemChildClickListener2, that receives row child
     * clicks passed on by the adapter's own listener.
     */
    private BaseQuickAdapter.OnItemChildClickListener itemChildClickListener;
    private List<Network2> devices = new ArrayList<>();
    private HomeNetModelRVAdapter adapter;
    private StateViewHelper stateManager;
    private NetworkListViewModel viewModel;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;

    private void loadDevices() {
        // Clearing before copying makes each change callback mirror DeviceManager's list instead
        // of appending duplicates to earlier copies.
        devices.clear();
        devices.addAll(DeviceManager.getInstance().getDevices());
    }


    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // The adapter starts with no data, and rows appear only after showNetworks calls
        // setNewData.
        adapter = new HomeNetModelRVAdapter(null);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A child click is passed on only when the adapter has an item at that position
                // and an outside handler has been set; otherwise it is ignored.
                NetworkModel device = (NetworkModel) adapter.getItem(position);
                if (device != null) {
                    if (itemChildClickListener != null) {
                        itemChildClickListener.onItemChildClick(adapter, view, position);
                    }

                }
            }
        });
        recyclerView.setAdapter(adapter);
        // With no item animator, setNewData redraws the rows without change animations.
        recyclerView.setItemAnimator(null);
    }

    /**
     * Runs for every emission of the view model's list, stopping the spinner before choosing
     * between the empty page and the list.
     */
    private void onNetworksLoaded(List networkModels) {
        refreshLayout.setRefreshing(false);
        showNetworks(networkModels);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_network;
    }

    private void refreshNetworks() {
        // When logged out, no request is made and any spinner a swipe started is turned off; the
        // null check covers a call made before initViews has bound the layout.
        if (LoginManager.getInstance().isLoggedIn()) {
            // The loader reports back through onLoadStart, onLoadComplete and onLoadError on this
            // fragment.
            NetworkRepository.INSTANCE.requestBindNets().execute(this);
        } else if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    private void showNetworks(List<NetworkModel> networkModels) {
        // Null and empty are treated alike. For example, a list of zero networks shows the empty
        // page with the no-network tip, and the adapter keeps its previous rows.
        if (networkModels == null || networkModels.size() == 0) {
            stateManager.showEmpty().setTextRes(R.id.tv_tips, R.string.tips_no_network);
        } else {
            stateManager.showContent();
            adapter.setNewData(networkModels);
        }
    }


    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        refreshLayout = rootView.findViewById(R.id.home_srl_device);
        recyclerView = rootView.findViewById(R.id.home_rv_devices);

        setupRecyclerView();
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshNetworks();
            }
        });
        // The state helper is built around the swipe layout and must exist before the first
        // showNetworks call, which uses it unconditionally.
        StateViewHelper.StateViewBuilder builder = StateViewHelper.with(refreshLayout);
        builder.setEmptyLayout(R.layout.pager_empty_text);
        stateManager = builder.build();

    }

    @Override
    public void refresh() {
        this.refreshNetworks();
    }

    public void setOnItemChildClickListener2(BaseQuickAdapter.OnItemChildClickListener itemChildClickListener) {
        this.itemChildClickListener = itemChildClickListener;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(NetworkListViewModel.class);
        // Observing with the fragment itself as owner ties delivery to the fragment's lifecycle;
        // LiveData delivers values only while that owner is at least started.
        viewModel.getNetworkList().observe(this, networkModels -> {
            onNetworksLoaded(networkModels);
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onLoadComplete() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onLoadError() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onLoadStart(Disposable d) {
        // The request's subscription is handed to the base class through addDisposable.
        this.addDisposable(d);
    }

    @Override
    public void onStart() {
        super.onStart();
        // This registration is paired with the removal in onStop. The immediate onDevicesChanged
        // call copies any devices that changed while the fragment was stopped.
        DeviceManager.getInstance().addDeviceChangeListener(this);
        onDevicesChanged();
    }

    @Override
    public void onStop() {
        super.onStop();
        DeviceManager.getInstance().removeDeviceChangeListener(this);
    }

    @Override
    public void onDevicesChanged() {
        loadDevices();

    }

}
