/*
 * The host's part: on a device, InetAddresses.isNumericAddress is true only for an address
 * literal; under Robolectric it also resolves host names, so "localhost" counts as an IP. The
 * OSS SDK (upload.OssUploader) treats an IP endpoint as a path-style one and sends a Host header
 * the app never configured. This shadow, named in robolectric.properties, answers as a device does.
 */
package standin;

import android.net.InetAddresses;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.net.InetAddress;

@Implements(value = InetAddresses.class, minSdk = 29)
public class HostInetAddresses {

    @Implementation
    protected static boolean isNumericAddress(String address) {
        // Android parses the literal directly; this stub screens by pattern, then lets
        // InetAddress.getByName parse it.
        if (!address.matches("\\d{1,3}(\\.\\d{1,3}){3}") && !address.contains(":")) {
            return false;
        }
        try {
            // a literal is parsed, never looked up
            InetAddress.getByName(address);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
