package io.obnolia.mobile;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.junit.runners.model.Statement;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import stubs.objectbox.ShadowBoxStore;
import stubs.objectbox.ShadowCursor;
import stubs.objectbox.ShadowNativeLibraryLoader;
import stubs.objectbox.ShadowQuery;
import stubs.objectbox.ShadowQueryBuilder;
import stubs.objectbox.ShadowTransaction;

/**
 * The runner of every Robolectric test here. ObjectBox's JNI library (served for Linux x86_64 only) can be loaded
 * by one class loader only, so its classes are shared by all sandboxes instead of being loaded again in each (but
 * for its Android LiveData, which must extend the sandbox's). Where that library cannot load (any other machine),
 * or with the system property objectbox.standin=true, each sandbox instruments ObjectBox's classes instead and
 * the shadows of stubs/objectbox-shadows answer its natives from an in-memory store.
 */
public class AppTestRunner extends RobolectricTestRunner {
    private static final boolean OBJECTBOX_STAND_IN = Boolean.getBoolean("objectbox.standin")
            || !Arrays.asList("amd64", "x86_64").contains(System.getProperty("os.arch"));

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        InstrumentationConfiguration.Builder builder =
                new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method));
        if (OBJECTBOX_STAND_IN) return builder.addInstrumentedPackage("io.objectbox").build();
        // all of io.objectbox but io.objectbox.android
        for (char c = 'A'; c <= 'z'; c++) {
            if (Character.isLetter(c) && c != 'a') builder.doNotAcquirePackage("io.objectbox." + c);
        }
        return builder.doNotAcquirePackage("io.objectbox.annotation").build();
    }

    /**
     * Runs what is still queued on the main looper when a test method returns, before its rules and @After methods
     * clean up. The looper is reset for the next test, and the app's singletons outlive the test: a LiveData whose post
     * was dropped there would never post again.
     */
    @Override
    protected HelperTestRunner getHelperTestRunner(Class<?> bootstrappedTestClass) throws InitializationError {
        return new RobolectricTestRunner.HelperTestRunner(bootstrappedTestClass) {
            @Override
            protected Statement methodInvoker(FrameworkMethod method, Object test) {
                Statement invoker = super.methodInvoker(method, test);
                return new Statement() {
                    @Override
                    public void evaluate() throws Throwable {
                        invoker.evaluate();
                        try {
                            test.getClass().getClassLoader().loadClass("org.robolectric.shadows.ShadowLooper")
                                    .getMethod("idleMainLooper").invoke(null);
                        } catch (InvocationTargetException e) {
                            throw e.getCause();
                        }
                    }
                };
            }
        };
    }

    @Override
    protected Class<?>[] getExtraShadows(FrameworkMethod method) {
        Class<?>[] shadows = super.getExtraShadows(method);
        if (!OBJECTBOX_STAND_IN) return shadows;
        Class<?>[] standIn = {ShadowNativeLibraryLoader.class, ShadowBoxStore.class, ShadowTransaction.class,
                ShadowCursor.class, ShadowQueryBuilder.class, ShadowQuery.class};
        Class<?>[] all = Arrays.copyOf(shadows, shadows.length + standIn.length);
        System.arraycopy(standIn, 0, all, shadows.length, standIn.length);
        return all;
    }
}
