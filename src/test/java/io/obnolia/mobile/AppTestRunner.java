package io.obnolia.mobile;

import org.junit.Assume;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * The runner of every Robolectric test here: ObjectBox's JNI library can be loaded by one class loader only,
 * so its classes are shared by all sandboxes instead of being loaded again in each (but for its Android
 * LiveData, which must extend the sandbox's).
 */
public class AppTestRunner extends RobolectricTestRunner {
    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        InstrumentationConfiguration.Builder builder =
                new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method));
        // all of io.objectbox but io.objectbox.android
        for (char c = 'A'; c <= 'z'; c++) {
            if (Character.isLetter(c) && c != 'a') builder.doNotAcquirePackage("io.objectbox." + c);
        }
        return builder.doNotAcquirePackage("io.objectbox.annotation").build();
    }

    /** A test that opens an ObjectBox store runs only where ObjectBox serves its JVM library: Linux x86_64. */
    public static void assumeObjectBoxLibrary() {
        String arch = System.getProperty("os.arch");
        Assume.assumeTrue("amd64".equals(arch) || "x86_64".equals(arch));
    }
}
