/*
 * Declares Retrofit endpoints for device status and file operations. Three methods post to the
 * same relative file path and differ only in the result model the reply is parsed into.
 */
package net.valnerel.nascommon.action.api;

import androidx.lifecycle.LiveData;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import io.obnolia.repo.files.data.FileEntry;
import libs.source.common.network.LiveResource;
import net.valnerel.nascommon.model.oneos.ActionResultModel;
import net.valnerel.nascommon.model.oneos.BaseResultModel;
import net.valnerel.nascommon.model.oneos.OneOSFile;
import net.valnerel.nascommon.model.oneos.OneStat;
import net.valnerel.nascommon.model.oneos.filelist.FileListData;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface FileApi {
    /**
     * 获取设备状态
     */
    @GET("/oneapi/stat")
    Observable<OneStat> getStat();

    /**
     * file接口：用于文件的相关操作
     * @param params 不定参数
     */
    @POST("file")
    LiveData<LiveResource<BaseResultModel<FileListData>>>  requestFile(@Body Map<String, Object> params);

    /**
     * file接口：用于文件的相关操作
     * @param params 不定参数
     */
    @POST("/oneapi/file")
    LiveData<LiveResource<BaseResultModel<FileListData>>> postOneApiFile(@Body Map<String, Object> params);

    /**
     * Same path as requestFile, but the reply is parsed as an action result wrapping a OneOSFile.
     */
    @POST("file")
    LiveData<LiveResource<ActionResultModel<OneOSFile>>> submitFileAction(@Body Map<String, Object> params);

    /**
     * Same path again, with the reply parsed as a list of FileEntry.
     */
    @POST("file")
    LiveData<LiveResource<BaseResultModel<List<FileEntry>>>> listFiles(@Body Map<String, Object> params);
}
