package app.data.repo;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.obnolia.repo.api.UploadSelectPathFragmentArgs;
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
 * Requests against a device. Every method takes the device ip, and all but getProtocols also take
 * a baseUrl; getLatestInfo and getProtocols take no token. Results arrive either through the given
 * Observer or through the returned Observable, depending on the method.
 */
public interface RepoApi {
    void queryCredential(String ip, String baseUrl, String token, Observer<BaseProtocol<Object>> callback);

    void verifySafeBox(String ip, String baseUrl, String token, String password, Observer<BaseProtocol<SafeBoxCheckData>> callback);

    void closeSafeBox(String ip, String baseUrl, String token, Observer<BaseProtocol<Object>> callback);

    void getDlnaPaths(String ip, String baseUrl, String token, JSONObject params, Observer<BaseProtocol<List<DLNAPathResult>>> callback);

    void setFileTags(String ip, String baseUrl, String token, UploadSelectPathFragmentArgs args, int tagId, int type, List<String> paths,
            Observer<BaseProtocol<OptTagFileError>> callback);

    void setDlnaOptions(String ip, String baseUrl, String token, JSONObject options, Observer<BaseProtocol<DLNAOptionResult>> callback);

    /**
     * Overload with size and chunkNumber; Defaults passes -1L for either one when its mask bit is
     * set. moveFile takes the same parameters in the same order.
     */
    Observable<BaseProtocol<Object>> copyFile(
            String ip,
            String baseUrl,
            String token,
            int toId,
            String toPath,
            int toType,
            List<String> fromIds,
            int clipDataType,
            Boolean cover,
            long size,
            long chunkNumber
    );

    void stopTag(String ip, String baseUrl, String token, String taskId, String type, String args, Observer<BaseProtocol<Object>> callback);

    Observable<BaseProtocol<Object>> moveFile(
            String ip,
            String baseUrl,
            String token,
            int toId,
            String toPath,
            int toType,
            List<String> fromIds,
            int clipDataType,
            Boolean cover,
            long size,
            long chunkNumber
    );

    void checkSafeBox(String ip, String baseUrl, String token, String password, Observer<BaseProtocol<SafeBoxCheckData>> callback);

    void setUserSpace(String ip, String baseUrl, String token, String userId, long space, Observer<BaseProtocol<UserSpace>> callback);

    void getUserSpaceInfo(String ip, String baseUrl, String token, Observer<BaseProtocol<Object>> callback);

    void enableSafeBox(String ip, String baseUrl, String token, String password, int type, Observer<BaseProtocol<Object>> callback);

    void unbindSid(String ip, String baseUrl, String token, boolean bound, Observer<BaseProtocol<Object>> callback);

    /**
     * Declares JSONException, so callers must handle it even though the result is delivered
     * through an Observable.
     */
    Observable<BaseProtocol<DataDiskStatus>> getDiskStatus(String ip, String baseUrl, String token) throws JSONException;

    void getBrowsedFileInfo(String ip, String baseUrl, String token, Observer<BaseProtocol<Object>> callback);

    void clearCredential(String ip, String baseUrl, String token, Observer<BaseProtocol<Object>> callback);

    Observable<BaseProtocol<Brief>> getBrief(String ip, String baseUrl, String token, int type, String path, Long start, Long end, Long size);

    /**
     * Overload without size and chunkNumber; the shorter copyFileWithDefaults forwards here.
     */
    Observable<BaseProtocol<Object>> copyFile(String ip, String baseUrl, String token, int toId, String toPath,
            int toType, List<String> fromIds, int clipDataType, Boolean cover);

    void getLanScanVisible(String ip, String baseUrl, String token, JSONObject params, Observer<BaseProtocol<LanScanVisibleResult>> callback);

    void setSyncSettings(String ip, String baseUrl, String token, String path, JSONArray items, int mode, String uid, int type,
            Observer<BaseProtocol<Object>> callback);

    void addUser(String ip, String baseUrl, String token, String userId, String name, Observer<BaseProtocol<Object>> callback);

    void getDeviceId(String ip, String baseUrl, String token, Observer<BaseProtocol<Object>> callback);

    Observable<BaseProtocol<List<ServiceInfo>>> queryServices(String ip, String baseUrl, String token);

    void getShareAuth(String ip, String baseUrl, String token, String sids, String suid, String realName, Observer<BaseProtocol<Object>> callback);

    void getShareList(String ip, String baseUrl, String token, Observer<BaseProtocol<Object>> callback);

    Observable<BaseProtocol<VersionInfo>> getLatestInfo(String ip, String baseUrl);

    void cancelShare(String ip, String baseUrl, String token, Observer<BaseProtocol<Object>> callback);

    void startBackup(String ip, String baseUrl, String token, String name, List<String> ids, int type, Observer<BaseProtocol<Object>> callback);

    void resetIdentity(String ip, String baseUrl, String token, JSONArray items, int mode, String uid, int type, int flag,
            Observer<BaseProtocol<Object>> callback);

    void sendCommand(String ip, String baseUrl, String token, Observer<BaseProtocol<Object>> callback);

    void syncCopyFile(String ip, String baseUrl, String token, String fromPath, JSONArray files, String fromType, int index, Long timestamp,
            Observer<BaseProtocol<Object>> callback);

    void matchCredential(String ip, String baseUrl, String token, String routerId, String password, Observer<BaseProtocol<Object>> callback);

    void getReportStatus(String ip, String baseUrl, String token, Observer<BaseProtocol<Object>> callback);

    Observable<BaseProtocol<Object>> getFileSourceType(String ip, String baseUrl, String token, String fileId, FileSourceType sourceType,
            int cmd);

    void resetSafeBoxPassword(String ip, String baseUrl, String token, String oldPassword, String newPassword, Observer<BaseProtocol<Object>> callback);

    void getTagList(String ip, String baseUrl, String token, Observer<BaseProtocol<List<FileTag>>> callback);

    Observable<BaseProtocol<BriefTimeStamp>> getBriefTimeStamp(String ip, String baseUrl, String token, int type, String path, String name);

    void setDmOptions(String ip, String baseUrl, String token, Observer<BaseProtocol<Object>> callback) throws JSONException;

    void getUsers(String ip, String baseUrl, String token, Observer<BaseProtocol<Users>> callback);

    /**
     * Unlike the other callback methods, the Observer is not the last parameter here: tagId
     * follows it.
     */
    void removeFileTag(String ip, String baseUrl, String token, String id, JSONArray files, int type, Observer<BaseProtocol<Object>> callback, Long tagId);

    void getBackupStatus(String ip, String baseUrl, String token, long flag, String args, Observer<BaseProtocol<Object>> callback);

    void cleanFileTag(String ip, String baseUrl, String token, Long id, Observer<BaseProtocol<Object>> callback);

    void getDiskInfo(String ip, String baseUrl, String token, Observer<BaseProtocol<Object>> callback);

    void repullFileInfo(String ip, String baseUrl, String token, String path, String flag, int max, List<String> paths,
            Observer<BaseProtocol<Object>> callback);

    void setDefaultRouter(String ip, String baseUrl, String token, String routerId, int type, String wan, int mode, Observer<BaseProtocol<Object>> callback);

    void getUser(String ip, String baseUrl, String token, String userId, Observer<BaseProtocol<User>> callback);

    void getServiceList(String ip, String baseUrl, String token, Observer<BaseProtocol<List<ServiceItem>>> callback);

    void manageLan(String ip, String baseUrl, String token, List<String> ids, int type, String path, int mode,
            Observer<BaseProtocol<Object>> callback);

    Observable<BaseProtocol<List<Integer>>> getProtocols(String ip) throws JSONException;

    void getUserTag(String ip, String baseUrl, String token, int content, List<String> types, Long userId, Observer<BaseProtocol<Object>> callback);

    void getBackupSettings(String ip, String baseUrl, String token, String id, Observer<BaseProtocol<Object>> callback);

    void getUserSpace(String ip, String baseUrl, String token, String userId, Observer<BaseProtocol<UserSpace>> callback);

    void getSafeBoxStatus(String ip, String baseUrl, String token, Observer<BaseProtocol<SafeBoxStatus>> callback);

    void startTag(String ip, String baseUrl, String token, String userId, Observer<BaseProtocol<Object>> callback);

    void getTagStatus(String ip, String baseUrl, String token, String taskId, Observer<BaseProtocol<Object>> callback);

    void editFileTag(String ip, String baseUrl, String token, Observer<BaseProtocol<Object>> callback);

    void submitShare(String ip, String baseUrl, String token, String id, Observer<BaseProtocol<Object>> callback);

    Observable<BaseProtocol<DataSysInfoItem>> getSysInfo(String ip, String baseUrl, String token, boolean isDiff, String boxId, int page);

    void setSearchOptions(String ip, String baseUrl, String token, JSONObject options, Observer<BaseProtocol<Object>> callback) throws JSONException;

    void getDeviceMark(String ip, String baseUrl, String token, Observer<BaseProtocol<DataDevMark>> callback);

    void setPortMap(String ip, String baseUrl, String token, String func, String flag, String key, int port, String value, Integer mode,
            Observer<BaseProtocol<Object>> callback);

    void addFileTag(String ip, String baseUrl, String token, String id, JSONArray files, int type, Observer<BaseProtocol<Object>> callback);

    void syncShare(String ip, String baseUrl, String token, Observer<BaseProtocol<Object>> callback);

    Observable<BaseProtocol<Object>> fetchFileTag(String ip, String baseUrl, String token, int type) throws JSONException;

    void disableSafeBox(String ip, String baseUrl, String token, Observer<BaseProtocol<Object>> callback);

    /**
     * Fills in the default arguments of copyFile and moveFile; each bit of the mask marks a parameter left at its default.
     */
    public static final class Defaults {

        /**
         * Mask bits: 128 replaces clipDataType with 0 and 256 replaces cover with null. All other
         * bits are ignored, so ip through fromIds are always passed as given. Example: mask 384
         * sends clipDataType 0 and cover null.
         */
        public static Observable copyFileWithDefaults(RepoApi repoApi, String ip, String baseUrl, String token, int toId, String toPath,
                int toType, List fromIds, int clipDataType, Boolean cover, int mask, Object superCall) {
            // Only a null superCall is accepted; any other value always throws.
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: copyFile");
            }
            return repoApi.copyFile(ip, baseUrl, token, toId, toPath, toType, fromIds, (mask & 128) != 0 ? 0 : clipDataType,
                    (mask & 256) != 0 ? null : cover);
        }

        /**
         * Adds bits 512 and 1024, which set size and chunkNumber to -1L. Example: mask 1536 keeps
         * clipDataType and cover but sends -1L for both; mask 0 passes every argument unchanged.
         */
        public static Observable copyFileWithDefaults(RepoApi repoApi, String ip, String baseUrl, String token, int toId, String toPath,
                int toType, List fromIds, int clipDataType, Boolean cover, long size, long chunkNumber, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: copyFile");
            }
            return repoApi.copyFile(ip, baseUrl, token, toId, toPath, toType, fromIds, (mask & 128) != 0 ? 0 : clipDataType,
                    (mask & 256) != 0 ? null : cover, (mask & 512) != 0 ? -1L : size, (mask & 1024) != 0 ? -1L : chunkNumber);
        }

        /**
         * Same mask layout as the longer copyFileWithDefaults, forwarded to moveFile instead.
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
