package net.valnerel.nascommon.model.oneos.api.file;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.obnolia.repo.net.RetrofitSingleton;
import net.valnerel.nascommon.model.oneos.session.DeviceSession;
import net.valnerel.nascommon.model.oneos.transfer.TransferElement2;
import net.valnerel.nascommon.model.oneos.transfer.TransferException;
import net.valnerel.nascommon.model.oneos.transfer.TransferListener;
import net.valnerel.nascommon.model.oneos.transfer.TransferState;
import net.valnerel.nascommon.url.FileUrlBuilder;
import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the NAS file of an element from the device's download URL into its folder on the
 * phone, in the calling thread: under the element's temporary name while it comes, then under
 * its own name. A partial temporary file is resumed with a Range request. The element's state,
 * length and error follow the transfer; the listener hears start, progress and the end.
 */
public class FileRequest {
    private final DeviceSession session;
    private final TransferElement2 element;
    private TransferListener<TransferElement2> listener;
    private volatile Call call;
    private volatile boolean canceled;

    public FileRequest(DeviceSession session, TransferElement2 element) {
        this.session = session;
        this.element = element;
    }

    public void setListener(TransferListener<TransferElement2> listener) {
        this.listener = listener;
    }

    public void cancel() {
        canceled = true;
        Call current = call;
        if (current != null) {
            current.cancel();
        }
    }

    public void start() {
        String url = FileUrlBuilder.getDownloadUrl(session, element.getFile().getShare_path_type(), element.getSrcPath());
        File dir = new File(element.getToPath());
        String tmpName = element.getTmpName() != null ? element.getTmpName() : element.getSrcName() + ".tmp";
        File tmp = new File(dir, tmpName);
        if (!dir.exists() && !dir.mkdirs()) {
            finish(TransferState.FAILED, TransferException.IO_EXCEPTION, url);
            return;
        }
        long offset = tmp.exists() ? tmp.length() : 0;
        element.setLength(offset);
        element.setState(TransferState.START);
        if (listener != null) {
            listener.onStart(url, element);
        }
        Request.Builder request = new Request.Builder().url(url);
        if (offset > 0) {
            request.header("Range", "bytes=" + offset + "-");
        }
        call = RetrofitSingleton.instance.getClient().newCall(request.build());
        try (Response response = call.execute()) {
            if (response.code() == 404) {
                finish(TransferState.FAILED, TransferException.SERVER_FILE_NOT_FOUND, url);
                return;
            }
            if (!response.isSuccessful() || response.body() == null) {
                finish(TransferState.FAILED, TransferException.FAILED_REQUEST_SERVER, url);
                return;
            }
            boolean append = response.code() == 206;
            long length = append ? offset : 0;
            try (InputStream in = response.body().byteStream();
                 OutputStream out = new FileOutputStream(tmp, append)) {
                byte[] buffer = new byte[16 * 1024];
                int read;
                while (!canceled && (read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    length += read;
                    element.setLength(length);
                    if (listener != null) {
                        listener.onProgress(url, element);
                    }
                }
            }
            if (canceled) {
                finish(TransferState.CANCELED, TransferException.NONE, url);
            } else if (tmp.renameTo(new File(dir, element.getSrcName()))) {
                finish(TransferState.COMPLETE, TransferException.NONE, url);
            } else {
                finish(TransferState.FAILED, TransferException.TEMPORARY_FILE_NOT_FOUND, url);
            }
        } catch (IOException e) {
            finish(canceled ? TransferState.CANCELED : TransferState.FAILED,
                    canceled ? TransferException.NONE : TransferException.IO_EXCEPTION, url);
        }
    }

    private void finish(TransferState state, TransferException exception, String url) {
        element.setState(state);
        element.setException(exception);
        if (listener != null) {
            listener.onComplete(url, element);
        }
    }
}
