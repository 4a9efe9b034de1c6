package libs.source.common.executor;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The app's shared thread pools: one thread for disk work, a small pool for network requests and
 * the main thread.
 */
public class AppExecutors {
    private static final Executor NETWORK_IO = Executors.newFixedThreadPool(3);
    private static volatile AppExecutors instance;

    private final Executor diskIO = Executors.newSingleThreadExecutor();
    private final Executor mainThread = new MainThreadExecutor();

    public static AppExecutors getInstance() {
        if (instance == null) {
            synchronized (AppExecutors.class) {
                if (instance == null) {
                    instance = new AppExecutors();
                }
            }
        }
        return instance;
    }

    public static Executor networkIO() {
        return NETWORK_IO;
    }

    public Executor diskIO() {
        return diskIO;
    }

    /**
     * Posts each command to the main thread's queue, even when called from the main thread.
     */
    public Executor mainThread() {
        return mainThread;
    }

    private static class MainThreadExecutor implements Executor {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(@NonNull Runnable command) {
            handler.post(command);
        }
    }
}
