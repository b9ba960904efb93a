/*
 * Reads two device identifiers: the system's Android id, and a key derived from build fields.
 */
package com.engine.core.device;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.util.UUID;

public class DeviceUtil {

    public static String getDeviceId(Context ctx) {
        return Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** A key made from the device's build data: the same on every start of this device. */
    public static String getDeviceKey() {
        // nameUUIDFromBytes hashes the joined fields into a name-based UUID, so equal build data
        // gives an equal key.
        return UUID.nameUUIDFromBytes((Build.MANUFACTURER + Build.MODEL + Build.FINGERPRINT).getBytes()).toString();
    }
}
