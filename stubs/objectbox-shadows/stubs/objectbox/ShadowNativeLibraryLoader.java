package stubs.objectbox;

// Stands in for ObjectBox's loading of its native library: nothing is loaded, the shadows in this package answer
// the natives instead (see StandInDb).

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "io.objectbox.internal.NativeLibraryLoader", isInAndroidSdk = false)
public class ShadowNativeLibraryLoader {
    @Implementation
    protected static void __staticInitializer__() {
    }
}
