package io.obnolia.mobile;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * The runner of every Robolectric test here: ObjectBox's JNI library can be loaded by one class loader only,
 * so its classes are shared by all sandboxes instead of being loaded again in each. Its Android part
 * (io.objectbox.android: ObjectBoxLiveData and the main-thread scheduler) stays in the sandbox, with the
 * LiveData and Looper it builds on.
 */
public class AppTestRunner extends RobolectricTestRunner {
    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        InstrumentationConfiguration.Builder builder =
                new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method));
        for (char initial = 'A'; initial <= 'Z'; initial++) {
            builder.doNotAcquirePackage("io.objectbox." + initial);
        }
        for (String part : new String[]{"annotation", "converter", "exception", "ideasonly", "internal", "model",
                "query", "reactive", "relation", "sync"}) {
            builder.doNotAcquirePackage("io.objectbox." + part);
        }
        return builder.build();
    }
}
