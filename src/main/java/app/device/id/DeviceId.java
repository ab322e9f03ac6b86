package app.device.id;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * This installation's device id, as the app module reads it from the device (ANDROID_ID), and the
 * id the authenticator registers its push installation under (mblauthId). One instance is shared
 * through the app's graph; the ids never change once made.
 */
public final class DeviceId {

    private static final String AUTHENTICATOR_PREFIX = "mblauth:";

    private final String deviceId;

    public DeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /** The same value as {@link #getDeviceId()}. */
    public String get() {
        return deviceId;
    }

    /**
     * The authenticator's installation id: a name-based UUID of the device id, so it is the same on
     * every start and differs from the device id that the banking registration uses.
     */
    public String getMblauthId() {
        return UUID.nameUUIDFromBytes((AUTHENTICATOR_PREFIX + deviceId).getBytes(StandardCharsets.UTF_8)).toString();
    }

    @Override
    public String toString() {
        return deviceId;
    }
}
