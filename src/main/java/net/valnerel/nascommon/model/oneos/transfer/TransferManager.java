package net.valnerel.nascommon.model.oneos.transfer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.objectbox.Box;
import net.valnerel.nascommon.SessionManager;
import net.valnerel.nascommon.callback.BaseRequestCallback;
import net.valnerel.nascommon.db.objecbox.TransferHistory;
import net.valnerel.nascommon.db.objecbox.TransferHistoryEntityInfo;
import net.valnerel.nascommon.helper.TransferTypeHelper;
import net.valnerel.nascommon.model.oneos.api.file.FileRequest;
import net.valnerel.nascommon.model.oneos.session.DeviceSession;
import net.valnerel.nascommon.objectbox.AppServiceStarter;

/**
 * The account's transfers of one direction (downloads or uploads) between the phone and its NAS
 * devices. Each element runs as a FileRequest in the session of its device, at most two at once;
 * its TransferHistory row follows its state, and the list holds the account's stored rows too
 * (read once per account), so that a transfer of an earlier run can go on. Listeners hear each
 * change of an element, count listeners how many transfers are unfinished.
 */
public abstract class TransferManager<T extends TransferElement> implements TransferListener<T> {
    /** size transfers of the kind success (true: downloads) are unfinished. */
    public interface OnTransferCountListener {
        void onTransferCountChanged(boolean success, int size);
    }

    private final boolean download;
    private final List<T> elements = new CopyOnWriteArrayList<>();
    private final Map<T, FileRequest<T>> requests = new ConcurrentHashMap<>();
    /** What a stopped request leaves its element in: PAUSE, or CANCELED once it is removed. */
    private final Map<T, TransferState> stops = new ConcurrentHashMap<>();
    private final List<net.valnerel.nascommon.model.oneos.transfer.listener.TransferListener<? super T>> listeners =
            new CopyOnWriteArrayList<>();
    private final List<Transfer.Listener> countListeners = new CopyOnWriteArrayList<>();
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private String loadedFor;

    protected TransferManager(boolean download) {
        this.download = download;
    }

    /** A live element of a stored row. */
    protected abstract T fromHistory(TransferHistory history);

    /** The account's transfers of this kind, newest first. */
    public List<T> getTransferList() {
        load();
        return new ArrayList<>(elements);
    }

    /** Adds a transfer and starts it; one already listed under its tag is started again instead. */
    public void addTask(T element) {
        load();
        T known = find(element.getTag());
        if (known != null) {
            if (known.getState() != TransferState.COMPLETE) resume(known.getTag());
            return;
        }
        element.setPriority(-elements.size());
        elements.add(0, element);
        start(element);
    }

    /** Stops a waiting or running transfer where it is. */
    public void pause(String tag) {
        T element = find(tag);
        if (element == null || !isActive(element)) return;
        stop(element, TransferState.PAUSE);
    }

    /** Starts a paused, failed or canceled transfer again. */
    public void resume(String tag) {
        T element = find(tag);
        if (element != null && !isActive(element) && element.getState() != TransferState.COMPLETE) {
            start(element);
        }
    }

    /** Stops a transfer and forgets it with its record. */
    public void remove(String tag) {
        T element = find(tag);
        if (element == null) return;
        elements.remove(element);
        stop(element, TransferState.CANCELED);
        if (element.getId() > 0) box().remove(element.getId());
        changed(element);
    }

    /** Hears the element changes of this kind (true: a change, false: a removal). */
    public void addTransferListener(net.valnerel.nascommon.model.oneos.transfer.listener.TransferListener<? super T> listener) {
        listeners.add(listener);
    }

    public void removeTransferListener(net.valnerel.nascommon.model.oneos.transfer.listener.TransferListener<? super T> listener) {
        listeners.remove(listener);
    }

    /** Hears how many transfers of this kind are unfinished, now and after each change. */
    public void register(Transfer.Listener listener) {
        countListeners.add(listener);
        listener.onCountChanged(download, unfinished());
    }

    public void unregister(Transfer.Listener listener) {
        countListeners.remove(listener);
    }

    @Override
    public void onStart(String url, T element) {
        save(element);
        changed(element);
    }

    @Override
    public void onProgress(String url, T element) {
        changed(element);
    }

    @Override
    public void onComplete(String url, T element) {
        requests.remove(element);
        TransferState stop = stops.remove(element);
        if (stop == TransferState.CANCELED) return;
        if (stop != null) element.setState(stop);
        save(element);
        changed(element);
    }

    private void start(T element) {
        stops.remove(element);
        element.setException(TransferException.NONE);
        element.setState(TransferState.WAIT);
        save(element);
        changed(element);
        SessionManager.getInstance().getLoginSession(element.getDevId(), new BaseRequestCallback(false) {
            @Override
            public void onSuccess3(String tag, DeviceSession session) {
                executor.execute(() -> run(session, element));
            }

            @Override
            public void onFailure(String tag, int code, String msg) {
                super.onFailure(tag, code, msg);
                if (element.getState() != TransferState.WAIT) return;
                element.setException(TransferException.FAILED_REQUEST_SERVER);
                element.setState(TransferState.FAILED);
                save(element);
                changed(element);
            }
        });
    }

    private void run(DeviceSession session, T element) {
        FileRequest<T> request = new FileRequest<>(session, element);
        request.setListener(this);
        synchronized (this) {
            if (element.getState() != TransferState.WAIT || !elements.contains(element) || requests.containsKey(element)) {
                return;
            }
            requests.put(element, request);
        }
        request.start();
    }

    private void stop(T element, TransferState state) {
        synchronized (this) {
            FileRequest<T> request = requests.get(element);
            if (request != null) {
                stops.put(element, state);
                request.cancel();
            } else {
                element.setState(state);
            }
        }
        if (state == TransferState.PAUSE) {
            save(element);
            changed(element);
        }
    }

    private static boolean isActive(TransferElement element) {
        TransferState state = element.getState();
        return state == TransferState.WAIT || state == TransferState.START;
    }

    private T find(String tag) {
        for (T element : elements) {
            if (element.getTag().equals(tag)) return element;
        }
        return null;
    }

    private int unfinished() {
        int count = 0;
        for (T element : elements) {
            if (element.getState() != TransferState.COMPLETE) count++;
        }
        return count;
    }

    private void changed(T element) {
        boolean listed = elements.contains(element);
        for (net.valnerel.nascommon.model.oneos.transfer.listener.TransferListener<? super T> listener : listeners) {
            listener.onTransferChanged(listed, element);
        }
        int count = unfinished();
        for (Transfer.Listener listener : countListeners) {
            listener.onCountChanged(download, count);
        }
    }

    private static String userId() {
        String userId = SessionManager.getInstance().getUserId();
        return userId == null ? "" : userId;
    }

    private static Box<TransferHistory> box() {
        return AppServiceStarter.boxStore().boxFor(TransferHistory.class);
    }

    /** Reads the account's rows when the account changed; a running row of a past run is paused. */
    private synchronized void load() {
        String userId = userId();
        if (userId.equals(loadedFor)) return;
        loadedFor = userId;
        for (T element : elements) stop(element, TransferState.CANCELED);
        elements.clear();
        List<TransferHistory> rows = box().query()
                .equal(TransferHistoryEntityInfo.userId, userId)
                .equal(TransferHistoryEntityInfo.type, TransferTypeHelper.getTransferType(download))
                .orderDesc(TransferHistoryEntityInfo.time)
                .build().find();
        for (TransferHistory row : rows) {
            T element = fromHistory(row);
            element.setId(row.getId());
            element.setLength(row.getLength() == null ? 0 : row.getLength());
            element.setGroup(row.getGroupId());
            TransferState state = Boolean.TRUE.equals(row.getIsComplete()) ? TransferState.COMPLETE : row.getState();
            if (state == null || state == TransferState.NONE || state == TransferState.WAIT || state == TransferState.START) {
                state = TransferState.PAUSE;
            }
            element.setState(state);
            elements.add(element);
        }
    }

    private void save(T element) {
        TransferHistory row = new TransferHistory(element.getId() > 0 ? element.getId() : null, null,
                TransferTypeHelper.getTransferType(download), element.getSrcName(), element.getSrcPath(),
                element.getDevId(), element.getToPath() == null ? "" : element.getToPath(), element.getSize(),
                element.getLength(), 0L, System.currentTimeMillis(), element.getState() == TransferState.COMPLETE,
                element.getTmpName(), false, element.getGroup());
        row.setUserId(userId());
        row.setState(element.getState());
        element.setId(box().put(row));
    }
}
