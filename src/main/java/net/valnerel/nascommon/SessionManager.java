package net.valnerel.nascommon;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.obnolia.repo.net.RetrofitSingleton;
import libs.source.common.utils.ClickUtils;
import net.valnerel.cmapi.BaseInfo;
import net.valnerel.cmapi.CmApi;
import net.valnerel.cmapi.Device;
import net.valnerel.cmapi.callback.EventAdapter;
import net.valnerel.common.internet.utils.LoginTokenUtil;
import net.valnerel.nascommon.callback.BaseRequestCallback;
import net.valnerel.nascommon.model.DeviceHelper;
import net.valnerel.nascommon.model.DeviceModel;
import net.valnerel.nascommon.model.oneos.OneOSFile;
import net.valnerel.nascommon.model.oneos.api.user.OneOSLoginAPI;
import net.valnerel.nascommon.model.oneos.session.DeviceSession;
import net.valnerel.nascommon.service.NasService;

/**
 * The NAS devices of the virtual network and the app's login session on each. A device model is
 * made for each device the SDVN SDK lists; a session is opened with the account token on the
 * device's virtual address (OneOSLoginAPI) and reused until it expires or the device refuses it.
 */
public class SessionManager {
    /** The reply code for a device that the network does not list, or that has no address. */
    public static final int DEVICE_UNREACHABLE = 5001;

    private static final SessionManager INSTANCE = new SessionManager();

    /** The NAS devices of the current network, updated when the SDK's devices change. */
    public final MutableLiveData<List<DeviceModel>> deviceModelsLiveData = new MutableLiveData<>();

    private final Map<String, DeviceModel> models = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String loginName;
    private String defaultDownloadPath;
    private boolean watching;
    private NasService service;

    private final EventAdapter deviceEvents = new EventAdapter() {
        @Override
        public void onDeviceChanged(Device device) {
            mainHandler.post(SessionManager.this::postDeviceModels);
        }
    };

    /** The photo backup of the account, made on first use. */
    public synchronized NasService getService() {
        if (service == null) service = new NasService();
        return service;
    }

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    /** Follows the SDK's device changes from now on (NasAppManager's start). */
    public synchronized void watchDevices() {
        if (!watching) {
            watching = true;
            CmApi.getInstance().addCallback(deviceEvents);
        }
    }

    /** The account logged in to the virtual network, or null. */
    @Nullable
    public String getUserId() {
        BaseInfo info = CmApi.getInstance().getBaseInfo();
        return info == null ? null : info.getUserId();
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    /** The account's login name, as the account server gave it. */
    public String getLoginName() {
        return loginName;
    }

    /** The NAS devices of the current network; their models are kept. */
    public List<DeviceModel> getDeviceModels() {
        List<DeviceModel> list = new ArrayList<>();
        List<Device> devices = CmApi.getInstance().getDevices();
        if (devices != null) {
            for (Device device : devices) {
                if (DeviceHelper.isNas(device.getDevClass())) {
                    list.add(modelOf(device));
                }
            }
        }
        return list;
    }

    /** Hands the NAS devices of the current network to deviceModelsLiveData's observers. */
    public void postDeviceModels() {
        deviceModelsLiveData.postValue(getDeviceModels());
    }

    /** The model of a device the network lists (made on first use), or null. */
    @Nullable
    public DeviceModel getDeviceModel(@Nullable String devId) {
        if (devId == null) {
            return null;
        }
        DeviceModel model = models.get(devId);
        if (model != null) {
            return model;
        }
        List<Device> devices = CmApi.getInstance().getDevices();
        if (devices != null) {
            for (Device device : devices) {
                if (devId.equals(device.getId())) {
                    return modelOf(device);
                }
            }
        }
        return null;
    }

    private DeviceModel modelOf(Device device) {
        DeviceModel model = models.get(device.getId());
        if (model == null) {
            model = new DeviceModel(device.getId());
            models.put(device.getId(), model);
        }
        model.setDevice(device);
        return model;
    }

    /** The device's session while it is valid, or null. */
    @Nullable
    public DeviceSession getLoginSession(@Nullable String devId) {
        DeviceModel model = devId == null ? null : models.get(devId);
        DeviceSession session = model == null ? null : model.getLoginSession();
        return session != null && session.isSessionValid() ? session : null;
    }

    /**
     * Hands the device's valid session to the callback, or logs in to the device with the account
     * token first. The callback hears onStart, then onSuccess3 or onFailure, on the main thread.
     */
    public void getLoginSession(final String devId, final BaseRequestCallback callback) {
        callback.onStart(devId);
        DeviceSession session = getLoginSession(devId);
        if (session != null) {
            callback.onSuccess3(devId, session);
            return;
        }
        final DeviceModel model = getDeviceModel(devId);
        String host = model == null || model.getDevice() == null ? null : model.getDevice().getVip();
        if (TextUtils.isEmpty(host)) {
            callback.onFailure(devId, DEVICE_UNREACHABLE, "device not reachable");
            return;
        }
        OneOSLoginAPI api = new OneOSLoginAPI(host, RetrofitSingleton.devicePort("80"),
                LoginTokenUtil.getToken(), devId);
        api.setOnLoginListener(new OneOSLoginAPI.OnLoginListener() {
            @Override
            public void onStart(String id) {
            }

            @Override
            public void onSuccess(String id, DeviceSession newSession) {
                newSession.setReachable(true);
                model.setLoginSession(newSession);
                callback.onSuccess3(id, newSession);
            }

            @Override
            public void onFailure(String id, int code, String msg) {
                callback.onFailure(id, code, msg);
            }
        });
        api.tokenLogin(3);
    }

    /** The token of the device's valid session, or null. */
    @Nullable
    public String getDeviceToken(String devId) {
        DeviceSession session = getLoginSession(devId);
        return session == null ? null : session.getToken();
    }

    /** Thumbnails need a session on the device, whose token their URLs carry. */
    public boolean canLoadThumbnail(@Nullable String devId) {
        return getDeviceToken(devId) != null;
    }

    /** Forgets the device's session; the next request logs in again. */
    public void removeDeviceSession(@Nullable String devId) {
        DeviceModel model = devId == null ? null : models.get(devId);
        if (model != null) {
            model.setLoginSession(null);
        }
    }

    /** The device refused the session (ticket) of a request tagged with its id. */
    public void onTicketInvalid(@Nullable String devId) {
        removeDeviceSession(devId);
    }

    /** Forgets every device and session (logout). */
    public void clear() {
        models.clear();
        deviceModelsLiveData.postValue(new ArrayList<>());
    }

    /** Where files of the device are downloaded to: a folder per device under the default path. */
    public String getDownloadPath(@Nullable String devId, OneOSFile file) {
        File dir = new File(getDefaultDownloadPath(), devId == null ? "" : devId);
        return dir.getAbsolutePath();
    }

    /** The app's download folder on the shared storage, or in its own files while that is absent. */
    public synchronized String getDefaultDownloadPath() {
        if (defaultDownloadPath == null) {
            File base = ClickUtils.INSTANCE.appContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            if (base == null) {
                base = new File(ClickUtils.INSTANCE.appContext().getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
            }
            defaultDownloadPath = base.getAbsolutePath();
        }
        return defaultDownloadPath;
    }

    /** The storage changed (LocalDeviceStateManager): the download folder is looked up again. */
    public synchronized void setDefaultDownloadPath(@Nullable String path) {
        defaultDownloadPath = path;
    }
}
