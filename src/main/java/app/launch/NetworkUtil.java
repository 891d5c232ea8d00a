/*
 * Network helpers: reports whether an active connected network exists, and returns the device's
 * first non-loopback IPv4 address, or an empty string if there is none.
 */
package app.launch;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * 网络工具类
 */
public class NetworkUtil {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no ConnectivityManager available, the network is reported as unavailable.
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network, or one that is not connected, counts as unavailable.
        return info != null && info.isConnected();
    }

    /**
     * 本机的IPv4地址，回环地址除外
     */
    public static String getClientIp() throws SocketException {
        // Interfaces and addresses are scanned in enumeration order and the first match wins. IPv6
        // addresses are skipped, and a SocketException from the enumeration goes to the caller.
        for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                    return address.getHostAddress();
                }
            }
        }
        return "";
    }
}
