package net.valnerel.nascommon.model.oneos.transfer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.valnerel.nascommon.model.oneos.OneOSFile;

/**
 * One file moving between the phone and a NAS. length is the bytes moved so far, offset where the
 * transfer (re)started, size the whole file. The tag names the transfer the way its stored
 * TransferHistory row does: device, source and destination for a download, source, device and
 * destination for an upload.
 */
public abstract class TransferElement {
    /** Told of every state change; the value is the new TransferState. */
    public interface StateObserver {
        void onChanged(Object value);
    }

    private long id;
    /** The NAS file of a download; null for an upload. */
    protected OneOSFile file;
    protected String srcPath;
    protected String srcName;
    private String toPath;
    private String tmpName;
    protected long size;
    private long length;
    private long offset;
    private long speed;
    private int priority;
    private Long group;
    private TransferState state = TransferState.NONE;
    private TransferException exception = TransferException.NONE;
    private final List<StateObserver> observers = new CopyOnWriteArrayList<>();

    public abstract boolean isDownload();

    /** The NAS at the other end. */
    public abstract String getDevId();

    public String getTag() {
        return isDownload() ? getDevId() + srcPath + toPath : srcPath + getDevId() + toPath;
    }

    public OneOSFile getFile() {
        return file;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getSrcPath() {
        return srcPath;
    }

    public String getSrcName() {
        return srcName;
    }

    public String getToPath() {
        return toPath;
    }

    public void setToPath(String toPath) {
        this.toPath = toPath;
    }

    public String getTmpName() {
        return tmpName;
    }

    public void setTmpName(String tmpName) {
        this.tmpName = tmpName;
    }

    public long getSize() {
        return size;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public long getOffset() {
        return offset;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public long getSpeed() {
        return speed;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public Long getGroup() {
        return group;
    }

    public void setGroup(Long group) {
        this.group = group;
    }

    public TransferException getException() {
        return exception;
    }

    public void setException(TransferException exception) {
        this.exception = exception;
    }

    public TransferState getState() {
        return state;
    }

    public void setState(TransferState state) {
        this.state = state;
        for (StateObserver observer : observers) {
            observer.onChanged(state);
        }
    }

    public void addTransferStateObserver(StateObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeTransferStateObserver(StateObserver observer) {
        observers.remove(observer);
    }
}
