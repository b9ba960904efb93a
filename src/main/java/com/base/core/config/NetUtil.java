/*
 * Reads the device's first non-loopback six-byte hardware address and formats it as lowercase hex.
 */
package com.base.core.config;

import java.net.NetworkInterface;
import java.util.Collections;

public class NetUtil {

    /** The first hardware address as "aa:bb:cc:dd:ee:ff", or "" when none can be read. */
    public static String getMac() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                // Skips interfaces that have no address or whose address is not six bytes long.
                if (ni.isLoopback() || mac == null || mac.length != 6) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    // Puts a colon before every byte but the first, and %02x pads each one, so
                    // byte 0x0A becomes "0a".
                    sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            // Any failure is logged and then falls through to the "" return.
            AppConfig.log("getMac " + e);
        }
        return "";
    }
}
