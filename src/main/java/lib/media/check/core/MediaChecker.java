package lib.media.check.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.obnolia.devhelper.DeviceTypes;

import net.cylavo.app.bean.Device2;
import net.cylavo.app.user.DevManager;

/**
 * Tells, per device, whether it is a media box (a TV-type device class) rather than a NAS with
 * file spaces. Answers are kept until reset, which a new login calls.
 */
public class MediaChecker {
    private static final MediaChecker INSTANCE = new MediaChecker();

    private final Map<String, Boolean> answers = new ConcurrentHashMap<>();

    public static MediaChecker getInstance() {
        return INSTANCE;
    }

    public void reset() {
        answers.clear();
    }

    /** False for a device the network does not list (yet); such an answer is not kept. */
    public boolean isMedia(String deviceId) {
        Boolean known = answers.get(deviceId);
        if (known != null) {
            return known;
        }
        Device2 device = DevManager.getInstance().getDevice(deviceId);
        if (device == null) {
            return false;
        }
        boolean media = DeviceTypes.isTypeD(device.getDevClass());
        answers.put(deviceId, media);
        return media;
    }
}
