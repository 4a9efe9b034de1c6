/*
 * Declares the request surface a device client implements, plus a nested holder of static helpers
 * that fill in defaulted arguments. Each method returns either void, delivering its reply to the
 * Observer as a BaseProtocol wrapper, or an Observable of that wrapper. Defaults takes a RepoApi
 * instance and forwards to copyFile, copyFileWithSize or moveFile after replacing masked
 * arguments. Five declarations (getDiskStatus, fetchDeviceTime, fetchFileMeta, fetchDeviceStats,
 * listIntegers) throw the checked JSONException, so every caller of those must catch or rethrow
 * it.
 */
package app.data.repo;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.obnolia.repo.api.TagRequest;
import io.obnolia.repo.data.model.BaseProtocol;
import io.obnolia.repo.data.model.Brief;
import io.obnolia.repo.data.model.BriefTimeStamp;
import io.obnolia.repo.data.model.DLNAOptionResult;
import io.obnolia.repo.data.model.DLNAPathResult;
import io.obnolia.repo.data.model.DataDevMark;
import io.obnolia.repo.data.model.DataDiskStatus;
import io.obnolia.repo.data.model.DataSysInfoItem;
import io.obnolia.repo.data.model.LanScanVisibleResult;
import io.obnolia.repo.data.model.OptTagFileError;
import io.obnolia.repo.data.model.SafeBoxCheckData;
import io.obnolia.repo.data.model.SafeBoxStatus;
import io.obnolia.repo.data.model.ServiceInfo;
import io.obnolia.repo.data.model.ServiceItem;
import io.obnolia.repo.data.model.User;
import io.obnolia.repo.data.model.UserSpace;
import io.obnolia.repo.data.model.Users;
import io.obnolia.repo.data.model.VersionInfo;
import io.obnolia.repo.files.data.FileSourceType;
import io.obnolia.repo.files.data.FileTag;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests against a device. Every method takes the device id, the device's address and the
 * account token (named protocol, host and port); listBriefs takes no token and listIntegers only
 * the address. Results arrive either through the given Observer or through the returned
 * Observable, depending on the method.
 */
public interface RepoApi {
    /**
     * The reply payload is typed only as Object here, as in most callback methods, so the caller
     * has to cast or parse it itself.
     */
    void fetchSystemConfig(String protocol, String host, String port, Observer<BaseProtocol<Object>> observer);

    /**
     * The password travels as a plain String argument, and the reply is typed as SafeBoxCheckData,
     * the same type verifySafeBox uses.
     */
    void checkSafeBox(String protocol, String host, String port, String password, Observer<BaseProtocol<SafeBoxCheckData>> observer);

    void fetchDeviceStatus(String protocol, String host, String port, Observer<BaseProtocol<Object>> observer);

    /**
     * The caller builds body as an org.json JSONObject; the reply carries a typed list of
     * DLNAPathResult entries.
     */
    void fetchDlnaPaths(String protocol, String host, String port, JSONObject body, Observer<BaseProtocol<List<DLNAPathResult>>> observer);

    /**
     * flag and tagId are plain ints passed alongside the TagRequest, and files is a list of
     * strings; any failure detail comes back as OptTagFileError.
     */
    void tagFiles(String protocol, String host, String port, TagRequest request, int flag, int tagId, List<String> files, Observer<BaseProtocol<OptTagFileError>> observer);

    void fetchDlnaOptions(String protocol, String host, String port, JSONObject body, Observer<BaseProtocol<DLNAOptionResult>> observer);

    /**
     * Overload with total and uploaded; Defaults passes -1L for either one when its mask bit is
     * set. moveFile takes the same parameters in the same order.
     */
    Observable<BaseProtocol<Object>> copyFileWithSize(String protocol, String host, String port, int count, String name, int profile, List<String> entries, int depth, Boolean overwrite, long total, long uploaded);

    /**
     * updateServices has exactly the same parameter types in the same order, so calling one in
     * place of the other still compiles.
     */
    void modifySystemItem(String protocol, String host, String port, String path, String key, String value, Observer<BaseProtocol<Object>> observer);

    /**
     * Unlike copy, there is no shorter moveFile overload; moveFileWithDefaults below is its only
     * defaulting wrapper.
     */
    Observable<BaseProtocol<Object>> moveFile(String protocol, String host, String port, int count, String name, int profile, List<String> entries, int depth, Boolean overwrite, long total, long uploaded);

    void verifySafeBox(String protocol, String host, String port, String code, Observer<BaseProtocol<SafeBoxCheckData>> observer);

    /**
     * minimum is a primitive long, so unlike the boxed Long parameters elsewhere it cannot be
     * null.
     */
    void fetchUserSpace(String protocol, String host, String port, String path, long minimum, Observer<BaseProtocol<UserSpace>> observer);

    void restartDevice(String protocol, String host, String port, Observer<BaseProtocol<Object>> observer);

    /**
     * key is an int here, while modifySystemItem takes key as a String.
     */
    void setSystemOption(String protocol, String host, String port, String path, int key, Observer<BaseProtocol<Object>> observer);

    void setDeviceEnabled(String protocol, String host, String port, boolean isOpen, Observer<BaseProtocol<Object>> observer);

    /**
     * JSONException is thrown from the call itself, before the caller receives any Observable.
     */
    Observable<BaseProtocol<DataDiskStatus>> getDiskStatus(String protocol, String host, String port) throws JSONException;

    void fetchDeviceState(String protocol, String host, String port, Observer<BaseProtocol<Object>> observer);

    void fetchFileInfo(String protocol, String host, String port, Observer<BaseProtocol<Object>> observer);

    /**
     * unit, count and volume are boxed Long, so null can be passed for any of them; contactId is a
     * primitive int and always has a value.
     */
    Observable<BaseProtocol<Brief>> fetchBrief(String protocol, String host, String port, int contactId, String messageCode, Long unit, Long count, Long volume);

    /**
     * Overload without total and uploaded; the shorter copyFileWithDefaults forwards here.
     */
    Observable<BaseProtocol<Object>> copyFile(String protocol, String host, String port, int count, String name, int profile, List<String> entries, int depth, Boolean overwrite);

    /**
     * body is a caller-built JSONObject, as in fetchDlnaPaths and fetchDlnaOptions.
     */
    void fetchLanScan(String protocol, String host, String port, JSONObject body, Observer<BaseProtocol<LanScanVisibleResult>> observer);

    /**
     * entries is a JSONArray here, while copyFile and moveFile take a List of strings; count comes
     * before name.
     */
    void transferFiles(String protocol, String host, String port, String path, JSONArray entries, int count, String name, int profile, Observer<BaseProtocol<Object>> observer);

    void updateUserInfo(String protocol, String host, String port, String path, String request, Observer<BaseProtocol<Object>> observer);

    void fetchDeviceInfo(String protocol, String host, String port, Observer<BaseProtocol<Object>> observer);

    Observable<BaseProtocol<List<ServiceInfo>>> listCategories(String protocol, String host, String port);

    void updateServices(String protocol, String host, String port, String path, String key, String value, Observer<BaseProtocol<Object>> observer);

    void fetchDeviceLog(String protocol, String host, String port, Observer<BaseProtocol<Object>> observer);

    /**
     * Only protocol and host are taken, and the reply is typed as VersionInfo.
     */
    Observable<BaseProtocol<VersionInfo>> listBriefs(String protocol, String host);

    void fetchDeviceDisks(String protocol, String host, String port, Observer<BaseProtocol<Object>> observer);

    void shareFiles(String protocol, String host, String port, String path, List<String> entries, int count, Observer<BaseProtocol<Object>> observer);

    /**
     * depth is an int and comes last, after profile, unlike copyFile where it follows entries.
     */
    void uploadFiles(String protocol, String host, String port, JSONArray entries, int count, String name, int profile, int depth, Observer<BaseProtocol<Object>> observer);

    void fetchSafeBoxStatus(String protocol, String host, String port, Observer<BaseProtocol<Object>> observer);

    /**
     * name comes before count here, the reverse of transferFiles, so two swapped arguments would
     * not compile only because their types differ; total is a boxed Long and may be null.
     */
    void syncFiles(String protocol, String host, String port, String path, JSONArray entries, String name, int count, Long total, Observer<BaseProtocol<Object>> observer);

    void fetchUserAccount(String protocol, String host, String port, String path, String request, Observer<BaseProtocol<Object>> observer);

    void fetchDeviceUsage(String protocol, String host, String port, Observer<BaseProtocol<Object>> observer);

    /**
     * source is a FileSourceType and key an int; the result is an Observable, not a callback.
     */
    Observable<BaseProtocol<Object>> fetchFileItem(String protocol, String host, String port, String path, FileSourceType source, int key);

    void updateSafeBox(String protocol, String host, String port, String path, String code, Observer<BaseProtocol<Object>> observer);

    void fetchFileTags(String protocol, String host, String port, Observer<BaseProtocol<List<FileTag>>> observer);

    Observable<BaseProtocol<BriefTimeStamp>> fetchBriefTimeStamp(String protocol, String host, String port, int limit, String path, String from);

    /**
     * Callback style, yet it still declares JSONException, so the call site needs a catch even
     * though the reply goes to the observer.
     */
    void fetchDeviceTime(String protocol, String host, String port, Observer<BaseProtocol<Object>> observer) throws JSONException;

    void fetchUser(String protocol, String host, String port, Observer<BaseProtocol<Users>> observer);

    /**
     * Unlike the other callback methods, the Observer is not the last parameter here: total
     * follows it.
     */
    void deleteFiles(String protocol, String host, String port, String path, JSONArray entries, int count, Observer<BaseProtocol<Object>> observer, Long total);

    /**
     * Besides the shared prefix, this takes a long id and a second String named token.
     */
    void fetchTaskStatus(String protocol, String host, String port, long id, String token, Observer<BaseProtocol<Object>> observer);

    void fetchFileDetails(String protocol, String host, String port, Long id, Observer<BaseProtocol<Object>> observer);

    void fetchDeviceBackup(String protocol, String host, String port, Observer<BaseProtocol<Object>> observer);

    void cancelDeviceTask(String protocol, String host, String port, String path, String code, int source, List<String> payload, Observer<BaseProtocol<Object>> observer);

    void renameFile(String protocol, String host, String port, String path, int itemType, String name, int profile, Observer<BaseProtocol<Object>> observer);

    void fetchUserProfile(String protocol, String host, String port, String path, Observer<BaseProtocol<User>> observer);

    void fetchServiceList(String protocol, String host, String port, Observer<BaseProtocol<List<ServiceItem>>> observer);

    /**
     * useTrash is a String, not a boolean, and trashId is an int.
     */
    void removeFiles(String protocol, String host, String port, List<String> entries, int count, String useTrash, int trashId, Observer<BaseProtocol<Object>> observer);

    /**
     * Takes a single String and throws JSONException.
     */
    Observable<BaseProtocol<List<Integer>>> listIntegers(String protocol) throws JSONException;

    /**
     * depth is a boxed Long here, so null is possible, while copyFile takes depth as an int.
     */
    void fetchFileList(String protocol, String host, String port, int profile, List<String> entries, Long depth, Observer<BaseProtocol<Object>> observer);

    void resetSafeBox(String protocol, String host, String port, String path, Observer<BaseProtocol<Object>> observer);

    void fetchSafeBoxState(String protocol, String host, String port, Observer<BaseProtocol<SafeBoxStatus>> observer);

    void fetchUserQuota(String protocol, String host, String port, String path, Observer<BaseProtocol<UserSpace>> observer);

    void fetchUserToken(String protocol, String host, String port, String path, Observer<BaseProtocol<Object>> observer);

    void fetchTaskResult(String protocol, String host, String port, String taskId, Observer<BaseProtocol<Object>> observer);

    /**
     * Takes protocol, baseUrl and path only, so its argument list does not follow the protocol,
     * host, port prefix.
     */
    void fetchUserSession(String protocol, String baseUrl, String path, Observer<BaseProtocol<Object>> observer);

    void fetchDeviceHealth(String protocol, String host, String port, String path, Observer<BaseProtocol<Object>> observer);

    Observable<BaseProtocol<DataSysInfoItem>> fetchSysInfo(String protocol, String host, String port, boolean priority, String id, int taskId);

    /**
     * request is a caller-built JSONObject; JSONException is declared on the call.
     */
    void fetchFileMeta(String protocol, String host, String port, JSONObject request, Observer<BaseProtocol<Object>> observer) throws JSONException;

    void fetchDeviceMark(String protocol, String host, String port, Observer<BaseProtocol<DataDevMark>> observer);

    /**
     * token is an int here, entries is one String rather than a list, and type is a boxed Integer
     * that may be null.
     */
    void downloadFiles(String protocol, String host, String port, String path, String url, String content, int token, String entries, Integer type, Observer<BaseProtocol<Object>> observer);

    /**
     * entries is a JSONArray, the same shape deleteFiles takes, but with the observer last.
     */
    void removeFilesForever(String protocol, String host, String port, String path, JSONArray entries, int count, Observer<BaseProtocol<Object>> observer);

    void fetchDeviceLogs(String protocol, String host, String port, Observer<BaseProtocol<Object>> observer);

    /**
     * type selects what is fetched as an int; JSONException is thrown from the call.
     */
    Observable<BaseProtocol<Object>> fetchDeviceStats(String protocol, String host, String port, int type) throws JSONException;

    void fetchDeviceVersion(String protocol, String host, String port, Observer<BaseProtocol<Object>> observer);

    /** Powers the device off (isPowerOff) or restarts it. */
    void powerControl(String protocol, String host, String port, boolean isPowerOff, Observer<BaseProtocol<Object>> observer);

    /** Posts the notice content to the group groupId. */
    void postGroupNotice(String protocol, String host, String port, long groupId, String content, Observer<BaseProtocol<Object>> observer);

    /** Creates the group name; the reply carries the new group. */
    void createGroup(String protocol, String host, String port, String name, Observer<BaseProtocol<Object>> observer);

    /**
     * Fills in the default arguments of copyFile and moveFile; each bit of the mask marks a parameter left at its default.
     */
    public static final class Defaults {

        /**
         * Only bits 128 and 256 of mask are read, and every other argument is passed through
         * unchanged; for example mask 384 (128|256) turns any clipDataType into 0 and any cover
         * into null.
         */
        public static Observable copyFileWithDefaults(RepoApi repoApi, String ip, String baseUrl, String token, int toId, String toPath,
                int toType, List fromIds, int clipDataType, Boolean cover, int mask, Object superCall) {
            // A non-null superCall throws before repoApi is touched, so callers always pass null.
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: copyFile");
            }
            // ip, baseUrl and token fill the protocol, host and port slots by position, and
            // clipDataType and cover become depth and overwrite.
            return repoApi.copyFile(ip, baseUrl, token, toId, toPath, toType, fromIds, (mask & 128) != 0 ? 0 : clipDataType,
                    (mask & 256) != 0 ? null : cover);
        }

        /**
         * Reads bits 128, 256, 512 and 1024; for example mask 1536 (512|1024) with size 5000 and
         * chunkNumber 3 forwards -1L and -1L, while clipDataType and cover pass through.
         */
        public static Observable copyFileWithDefaults(RepoApi repoApi, String ip, String baseUrl, String token, int toId, String toPath,
                int toType, List fromIds, int clipDataType, Boolean cover, long size, long chunkNumber, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: copyFile");
            }
            // size and chunkNumber land in the total and uploaded slots.
            return repoApi.copyFileWithSize(ip, baseUrl, token, toId, toPath, toType, fromIds, (mask & 128) != 0 ? 0 : clipDataType,
                    (mask & 256) != 0 ? null : cover, (mask & 512) != 0 ? -1L : size, (mask & 1024) != 0 ? -1L : chunkNumber);
        }

        /**
         * Uses the same bit layout as the sized copy overload, forwarding to moveFile instead.
         */
        public static Observable moveFileWithDefaults(RepoApi repoApi, String ip, String baseUrl, String token, int toId, String toPath,
                int toType, List fromIds, int clipDataType, Boolean cover, long size, long chunkNumber, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: moveFile");
            }
            return repoApi.moveFile(ip, baseUrl, token, toId, toPath, toType, fromIds, (mask & 128) != 0 ? 0 : clipDataType,
                    (mask & 256) != 0 ? null : cover, (mask & 512) != 0 ? -1L : size, (mask & 1024) != 0 ? -1L : chunkNumber);
        }
    }
}
