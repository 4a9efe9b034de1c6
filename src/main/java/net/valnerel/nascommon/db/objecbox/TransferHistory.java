/*
 * Holds one upload or download record for ObjectBox: names, source device and paths, sizes,
 * timing, completion, and a transfer state stored as a string through TransferStateConverter. It
 * also carries a selection flag and an optional group id. The integer status is not kept on its
 * own, because getStatus derives it from the current state and the cursor saves that value. equals
 * and hashCode use the same nine fields, so length, duration, time, state and the flags never
 * affect them. getTag builds a key from the device id and both paths, ordered by transfer type.
 */
package net.valnerel.nascommon.db.objecbox;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.objectbox.annotation.Convert;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Transient;

import java.util.Objects;

import net.valnerel.nascommon.helper.TransferTypeHelper;
import net.valnerel.nascommon.model.oneos.transfer.TransferState;

@Entity
@Keep
public class TransferHistory {
	/**
	 * 传输任务类型
	 */
	@Transient
	public final static int TYPE_DOWNLOAD = 1;
	@Transient
	public final static int TYPE_UPLOAD = 2;

	@Id
	private Long id;
	private String uid;
	private Integer type;
	@NonNull
	private String name;
	@NonNull
	private String srcPath;
	private String srcDevId;
	@NonNull
	private String toPath;
	private Long size; //文件的大小
	private Long length; //已上传或下载多少
	private Long duration;//传输时长
	private Long time;//时间戳

	private Boolean isComplete;//是否已完成

	/**
	 * New records start in WAIT. The converter maps the enum to the String column named by dbType
	 * and back.
	 */
	@Convert(converter = TransferState.TransferStateConverter.class, dbType = String.class)
	private TransferState state = TransferState.WAIT;

	/**
	 * This is set from WAIT's ordinal at construction only. getStatus ignores this field and reads
	 * state, so setState is what changes the saved status.
	 */
	private int status = state.ordinal();//任务当前状态
	private String tmpName;
	private int feature;
	private String userId;
	private boolean check;	//标记是否选中
	@Nullable
	private Long groupId;

	/**
	 * state stays WAIT, while feature and userId are not set here and keep 0 and null.
	 */
	public TransferHistory(Long id, String uid, Integer type, @NonNull String name,
			@NonNull String srcPath, String srcDevId, @NonNull String toPath, Long size,
			Long length, Long duration, Long time, Boolean isComplete, String tmpName,
			boolean check, @Nullable Long groupId) {
		this.id = id;
		this.uid = uid;
		this.type = type;
		this.name = name;
		this.srcPath = srcPath;
		this.srcDevId = srcDevId;
		this.toPath = toPath;
		this.size = size;
		this.length = length;
		this.duration = duration;
		this.time = time;
		this.isComplete = isComplete;
		this.tmpName = tmpName;
		this.check = check;
		this.groupId = groupId;
	}

	public TransferHistory(Long id, String uid, Integer type, @NonNull String name,
			@NonNull String srcPath, String srcDevId, @NonNull String toPath, Long size,
			Long length, Long duration, Long time, Boolean isComplete, String tmpName) {
		// Delegates with check set to false and no group.
		this(id, uid, type, name, srcPath, srcDevId, toPath, size, length, duration, time, isComplete, tmpName, false, null);
	}

	public TransferHistory() {
	}


	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (!(obj instanceof TransferHistory)) return false;
		TransferHistory o = (TransferHistory) obj;
		// name, srcPath and toPath are compared by calling equals on this object's values, so
		// those three must be non-null. The other fields go through Objects.equals and may be
		// null.
		return Objects.equals(id, o.id) &&
				Objects.equals(uid, o.uid) && Objects.equals(type, o.type)
				&& name.equals(o.name) && srcPath.equals(o.srcPath) && Objects.equals(srcDevId, o.srcDevId)
				&& toPath.equals(o.toPath) && Objects.equals(size, o.size)
				&& Objects.equals(isComplete, o.isComplete);
	}

	public boolean getCheck() {
		return this.check;
	}

	public Long getDuration() {
		return this.duration;
	}

	public int getFeature() {
		return this.feature;
	}

	@Nullable
	public Long getGroupId() {
		return this.groupId;
	}

	public Long getId() {
		return this.id;
	}

	public Boolean getIsComplete() {
		return this.isComplete;
	}

	public Long getLength() {
		return this.length;
	}

	@NonNull
	public String getName() {
		return this.name;
	}

	public Long getSize() {
		return this.size;
	}

	public String getSrcDevId() {
		return this.srcDevId;
	}

	@NonNull
	public String getSrcPath() {
		return this.srcPath;
	}

	public TransferState getState() {
		return this.state;
	}

	/**
	 * state must be non-null, because its ordinal is read directly.
	 */
	public int getStatus() {
		return this.state.ordinal();
	}

	public String getTag() {
		String tag;
		// Example: srcDevId "d1", srcPath "/a" and toPath "/b" give "d1/a/b" when the type matches
		// the helper's value for true, and "/ad1/b" otherwise. A null part appears as the text
		// null.
		if (TransferTypeHelper.getTransferType(true) == getType()) {
			tag = getSrcDevId() + getSrcPath() + getToPath();
		} else {
			tag = getSrcPath() + getSrcDevId() + getToPath();
		}
		return tag;
	}

	public Long getTime() {
		return this.time;
	}

	public String getTmpName() {
		return this.tmpName;
	}

	@NonNull
	public String getToPath() {
		return this.toPath;
	}

	public Integer getType() {
		return this.type;
	}

	public String getUid() {
		return this.uid;
	}

	public String getUserId() {
		return this.userId;
	}

	@Override
	public int hashCode() {
		// Uses the same fields as equals, so equal records have equal hash codes. Objects.hash
		// accepts nulls.
		return Objects.hash(id, uid, type, name, srcPath, srcDevId, toPath, size, isComplete);
	}

	public boolean isDownload() {
		// Unboxes type, so type must be non-null. Only the value 1 counts as a download.
		return type == TYPE_DOWNLOAD;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}

	public void setDuration(Long duration) {
		this.duration = duration;
	}

	public void setFeature(int feature) {
		this.feature = feature;
	}

	public void setGroupId(@Nullable Long groupId) {
		this.groupId = groupId;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setIsComplete(Boolean isComplete) {
		this.isComplete = isComplete;
	}

	public void setLength(Long length) {
		this.length = length;
	}

	public void setName(@NonNull String name) {
		this.name = name;
	}

	public void setSize(Long size) {
		this.size = size;
	}

	public void setSrcDevId(String srcDevId) {
		this.srcDevId = srcDevId;
	}

	public void setSrcPath(@NonNull String srcPath) {
		this.srcPath = srcPath;
	}

	public void setState(TransferState state) {
		this.state = state;
	}

	public void setTime(Long time) {
		this.time = time;
	}

	public void setTmpName(String tmpName) {
		this.tmpName = tmpName;
	}

	public void setToPath(@NonNull String toPath) {
		this.toPath = toPath;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
