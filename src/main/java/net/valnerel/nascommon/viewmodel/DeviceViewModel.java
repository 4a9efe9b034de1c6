package net.valnerel.nascommon.viewmodel;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import libs.source.common.network.Resource;
import net.valnerel.cmapi.CmApi;
import net.valnerel.cmapi.Device;
import net.valnerel.common.internet.callback.ProtocolCallback;
import net.valnerel.common.internet.core.BaseHttpLoader;
import net.valnerel.common.internet.core.GsonBaseProtocol;
import net.valnerel.common.internet.core.HttpLoader;
import net.valnerel.common.internet.protocol.HardWareInfo;
import net.valnerel.common.internet.protocol.entity.HardWareDevice;
import net.valnerel.nascommon.SessionManager;
import net.valnerel.nascommon.callback.ApiResult;
import net.valnerel.nascommon.callback.BaseRequestCallback;
import net.valnerel.nascommon.model.DeviceModel;
import net.valnerel.nascommon.model.oneos.session.DeviceSession;

/**
 * The NAS devices for the screens: the models of the current network with the account's
 * bindings (the account server's device list), their names, and the login to one of them.
 */
public class DeviceViewModel extends ViewModel {

    public LiveData<List<DeviceModel>> getLiveDevices() {
        return SessionManager.getInstance().deviceModelsLiveData;
    }

    /**
     * Reads the devices from the SDK again and the account's bindings from the account server;
     * the listener (may be null) hears the request's start and end.
     */
    public void refreshDevices(@Nullable HttpLoader.HttpLoaderStateListener listener) {
        CmApi.getInstance().refreshDevices();
        SessionManager.getInstance().postDeviceModels();
        new BaseHttpLoader(HardWareInfo.class, "device/list").execute(listener, new ProtocolCallback<HardWareInfo>() {
            @Override
            public void onSuccess(Object tag, HardWareInfo info) {
                if (info.data != null && info.data.list != null) {
                    for (HardWareDevice binding : info.data.list) {
                        DeviceModel model = SessionManager.getInstance().getDeviceModel(binding.deviceid);
                        if (model != null) {
                            model.setHardWareDevice(binding);
                        }
                    }
                }
                SessionManager.getInstance().postDeviceModels();
            }

            @Override
            public void onError(Object tag, GsonBaseProtocol protocol) {
            }
        });
    }

    /** The name the device is shown by, or its id while the network does not list it. */
    public Observable<String> getDeviceName(String devId) {
        DeviceModel model = SessionManager.getInstance().getDeviceModel(devId);
        return model == null ? Observable.just(devId) : model.observeDevMarkName().map(name -> name);
    }

    /** The names of the current network's NAS devices, by id. */
    public Map<String, String> getDeviceNames() {
        Map<String, String> names = new HashMap<>();
        for (DeviceModel model : SessionManager.getInstance().getDeviceModels()) {
            names.put(model.getDevId(), model.getDisplayName());
        }
        return names;
    }

    /**
     * Logs in to the device (a new session when refresh is set): success, or an error whose data
     * holds the device's code and message.
     */
    public Observable<Resource<ApiResult<?>>> connectDevice(Device device, boolean refresh) {
        return Observable.create(emitter -> {
            if (refresh) {
                SessionManager.getInstance().removeDeviceSession(device.getId());
            }
            SessionManager.getInstance().getLoginSession(device.getId(), new BaseRequestCallback(false) {
                @Override
                public void onSuccess3(String tag, DeviceSession session) {
                    emitter.onNext(Resource.Companion.success(new ApiResult<>(session)));
                    emitter.onComplete();
                }

                @Override
                public void onFailure(String tag, int code, String msg) {
                    super.onFailure(tag, code, msg);
                    emitter.onNext(Resource.Companion.error(msg, new ApiResult<>(code, msg), code));
                    emitter.onComplete();
                }
            });
        });
    }
}
