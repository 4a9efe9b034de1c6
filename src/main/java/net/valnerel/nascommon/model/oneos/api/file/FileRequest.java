/*
 * Runs one transfer as a blocking sequence in the calling thread. start chooses download or
 * upload. Each one calls begin to reset the element's counters, tells the listener onStart,
 * streams in 16 KB blocks while progress updates the length and speed, and ends in finish, which
 * sets the final state and calls onComplete. Failures found before streaming (no folder, no source
 * file) skip begin and onStart and go straight to finish. cancel may be called from another
 * thread: it sets a flag that the copy loops check and aborts the live OkHttp call, and the
 * interrupted transfer is then reported as CANCELED rather than FAILED.
 */
package net.valnerel.nascommon.model.oneos.api.file;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.obnolia.repo.net.RetrofitSingleton;
import net.valnerel.nascommon.model.FileSpaceHelper;
import net.valnerel.nascommon.model.oneos.session.DeviceSession;
import net.valnerel.nascommon.model.oneos.transfer.TransferElement;
import net.valnerel.nascommon.model.oneos.transfer.TransferException;
import net.valnerel.nascommon.model.oneos.transfer.TransferListener;
import net.valnerel.nascommon.model.oneos.transfer.TransferState;
import net.valnerel.nascommon.url.FileUrlBuilder;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Moves the file of an element between the phone and the device, in the calling thread. A
 * download comes from the device's download URL into its folder on the phone: under the
 * element's temporary name while it comes, then under its own name; a partial temporary file is
 * resumed with a Range request. An upload posts the phone file to the device's upload URL, into
 * the element's folder (a path with its space prefix) under the file's name. The element's
 * state, length, speed and error follow the transfer; the listener hears start, progress and the
 * end.
 */
public class FileRequest<T extends TransferElement> {
    private final DeviceSession session;
    private final T element;
    private TransferListener<T> listener;
    /**
     * Volatile because cancel reads it from another thread while start runs.
     */
    private volatile Call call;
    /**
     * Only ever set to true, so a cancelled request stays cancelled. It is checked before each
     * block is read and again in the error handlers.
     */
    private volatile boolean canceled;
    /**
     * Set by begin; progress measures speed from this point.
     */
    private long startTime;

    public FileRequest(DeviceSession session, T element) {
        this.session = session;
        this.element = element;
    }

    public void setListener(TransferListener<T> listener) {
        this.listener = listener;
    }

    /**
     * The flag is set first, so a cancel that comes before the call exists still stops the copy
     * loop at its first check.
     */
    public void cancel() {
        canceled = true;
        Call current = call;
        if (current != null) {
            current.cancel();
        }
    }

    public void start() {
        if (element.isDownload()) {
            download();
        } else {
            upload();
        }
    }

    /**
     * Resumes from whatever the temporary file already holds, then renames it to the source name
     * when the body ends.
     */
    private void download() {
        String url = FileUrlBuilder.getDownloadUrl(session, element.getFile().getShare_path_type(), element.getSrcPath(),
                element.getGroup());
        File dir = new File(element.getToPath());
        // Without a temporary name, the source name plus ".tmp" is used, for example "a.mp4.tmp".
        String tmpName = element.getTmpName() != null ? element.getTmpName() : element.getSrcName() + ".tmp";
        File tmp = new File(dir, tmpName);
        // If the folder cannot be created, the transfer fails with IO_EXCEPTION before the
        // listener hears onStart.
        if (!dir.exists() && !dir.mkdirs()) {
            finish(TransferState.FAILED, TransferException.IO_EXCEPTION, url);
            return;
        }
        // The existing temporary size becomes the resume point. For example, a 4096-byte partial
        // file gives the header "bytes=4096-".
        long offset = tmp.exists() ? tmp.length() : 0;
        begin(offset);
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
            // Only 206 means the range was honoured, so the body is appended after offset. Any
            // other success, such as 200, carries the whole file: the temporary file is
            // overwritten from byte 0, and offset and length go back to 0 so that the speed counts
            // only new bytes.
            boolean append = response.code() == 206;
            long length = append ? offset : 0;
            element.setOffset(length);
            element.setLength(length);
            try (InputStream in = response.body().byteStream();
                 OutputStream out = new FileOutputStream(tmp, append)) {
                byte[] buffer = new byte[16 * 1024];
                int read;
                // A cancel stops the loop between blocks and leaves the partial temporary file for
                // a later resume.
                while (!canceled && (read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    length += read;
                    progress(url, length);
                }
            }
            // A cancelled download keeps its temporary file. Otherwise a failed rename is reported
            // as TEMPORARY_FILE_NOT_FOUND, and the bytes stay under the temporary name.
            if (canceled) {
                finish(TransferState.CANCELED, TransferException.NONE, url);
            } else if (tmp.renameTo(new File(dir, element.getSrcName()))) {
                finish(TransferState.COMPLETE, TransferException.NONE, url);
            } else {
                finish(TransferState.FAILED, TransferException.TEMPORARY_FILE_NOT_FOUND, url);
            }
        } catch (IOException e) {
            // Aborting the call makes the stream throw, so with the flag set the error is reported
            // as CANCELED with no exception.
            finish(canceled ? TransferState.CANCELED : TransferState.FAILED,
                    canceled ? TransferException.NONE : TransferException.IO_EXCEPTION, url);
        }
    }

    private void upload() {
        File file = new File(element.getSrcPath());
        // A missing target folder means the root "/". The space id comes from the folder path's
        // prefix.
        String dir = element.getToPath() == null ? "/" : element.getToPath();
        String url = FileUrlBuilder.getUploadUrl(session, FileSpaceHelper.spaceIdOfPath(dir), dir,
                element.getSrcName(), element.getGroup());
        // A missing source file fails before begin, so the listener hears onComplete without
        // onStart.
        if (!file.isFile()) {
            finish(TransferState.FAILED, TransferException.FILE_NOT_FOUND, element.getSrcPath());
            return;
        }
        begin(0);
        if (listener != null) {
            listener.onStart(element.getSrcPath(), element);
        }
        // Streams the file as OkHttp writes the request, so progress follows the bytes actually
        // sent.
        RequestBody body = new RequestBody() {
            @Override
            public MediaType contentType() {
                return MediaType.parse("application/octet-stream");
            }

            @Override
            public long contentLength() {
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                byte[] buffer = new byte[16 * 1024];
                long length = 0;
                int read;
                try (InputStream in = new java.io.FileInputStream(file)) {
                    while (!canceled && (read = in.read(buffer)) != -1) {
                        sink.write(buffer, 0, read);
                        length += read;
                        progress(element.getSrcPath(), length);
                    }
                }
                // Throwing here aborts the request; execute then fails and the catch reports
                // CANCELED.
                if (canceled) throw new IOException("canceled");
            }
        };
        call = RetrofitSingleton.instance.getClient().newCall(new Request.Builder().url(url).post(body).build());
        try (Response response = call.execute()) {
            // A body that is not JSON throws JSONException and is reported as IO_EXCEPTION.
            JSONObject reply = response.body() == null ? null : new JSONObject(response.body().string());
            if (reply != null && reply.optBoolean("result")) {
                finish(TransferState.COMPLETE, TransferException.NONE, element.getSrcPath());
                return;
            }
            // The device's error code, or 0 if there is none, chooses the reason: -40098 gives
            // NO_PERM, -40003 gives SERVER_SPACE_INSUFFICIENT, and any other code gives
            // FAILED_REQUEST_SERVER.
            int code = reply == null || reply.optJSONObject("error") == null ? 0 : reply.getJSONObject("error").optInt("code");
            finish(TransferState.FAILED, code == -40098 ? TransferException.NO_PERM
                    : code == -40003 ? TransferException.SERVER_SPACE_INSUFFICIENT
                    : TransferException.FAILED_REQUEST_SERVER, element.getSrcPath());
        } catch (IOException | JSONException e) {
            finish(canceled ? TransferState.CANCELED : TransferState.FAILED,
                    canceled ? TransferException.NONE : TransferException.IO_EXCEPTION, element.getSrcPath());
        }
    }

    /**
     * Starts a run: offset and length both hold the first byte of this run, with no speed or
     * exception, in state START.
     */
    private void begin(long offset) {
        startTime = System.currentTimeMillis();
        element.setOffset(offset);
        element.setLength(offset);
        element.setSpeed(0);
        element.setException(TransferException.NONE);
        element.setState(TransferState.START);
    }

    /** length bytes are through; the speed is that of this run, in bytes a second. */
    private void progress(String url, long length) {
        element.setLength(length);
        long elapsed = Math.max(1, System.currentTimeMillis() - startTime);
        // Speed counts only bytes of this run, and elapsed is at least 1 ms to avoid a division by
        // zero. For example, offset 1000 and length 6000 after 500 ms give 5000 × 1000 / 500 =
        // 10000 bytes a second.
        element.setSpeed((length - element.getOffset()) * 1000 / elapsed);
        if (listener != null) {
            listener.onProgress(url, element);
        }
    }

    /**
     * The only place onComplete is called; the speed is cleared before the listener reads the
     * element.
     */
    private void finish(TransferState state, TransferException exception, String url) {
        element.setSpeed(0);
        element.setException(exception);
        element.setState(state);
        if (listener != null) {
            listener.onComplete(url, element);
        }
    }
}
