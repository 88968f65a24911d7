package stubs.server;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.InetAddresses;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The host's part of the stand-in (Robolectric's shadows): the phone is on Wi-Fi (mobile data off) and the Wi-Fi's
 * DHCP gateway is the stand-in gateway on 127.0.0.1, where the SDK looks for the gateway on the LAN.
 */
public final class StandInNetwork {
    /** 127.0.0.2 in the DhcpInfo byte order: a loopback address where no gateway listens. */
    public static final int NO_GATEWAY = 0x0200007F;

    private StandInNetwork() {
    }

    public static void joinGatewayWifi(Context context) {
        joinWifi(context, StandInServer.LOOPBACK_DHCP_GATEWAY);
    }

    public static void joinWifi(Context context, int dhcpGateway) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        // Mobile is set too, as disconnected, so code that checks the mobile network finds it down
        // rather than absent.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE,
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0,
                true, NetworkInfo.State.DISCONNECTED));
        // The active network must be this same Wi-Fi info, or checks on the active connection
        // would not see Wi-Fi.
        shadowOf(cm).setActiveNetworkInfo(wifi);
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wm.setWifiEnabled(true);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = dhcpGateway;
        // Address and mask use the same byte order as the gateway field, first octet in the lowest
        // byte.
        dhcp.ipAddress = 0x6401A8C0;
        dhcp.netmask = 0x00FFFFFF;
        shadowOf(wm).setDhcpInfo(dhcp);
        // The connection holds the phone's leased address too (IpUtils.getIpAddress reads it from there).
        shadowOf(wm.getConnectionInfo()).setInetAddress(InetAddresses.parseNumericAddress("192.168.1.100"));
    }
}
