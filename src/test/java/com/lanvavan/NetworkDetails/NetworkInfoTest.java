/*
 * Checks NetworkInfo against shadowed connectivity and telephony services. Constructing one is
 * enough for each CONNECTIVITY_ACTION broadcast to reach native code. The connection type maps the
 * active network's type to a short name, and the carrier name comes from the operator name.
 */
package com.lanvavan.NetworkDetails;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.DetailedState;
import android.net.NetworkInfo.State;
import android.telephony.TelephonyManager;

import com.lanvavan.LaunchedApp;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

public class NetworkInfoTest extends LaunchedApp {

    @Test
    public void eachConnectivityChangeReachesNative() {
        // The instance is not kept; construction alone is enough for each of the two broadcasts to
        // give exactly one callback once the looper is idled.
        new NetworkInfo();
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals(List.of("OnConnectivityEventJniCallback", "OnConnectivityEventJniCallback"), nativeCalls());
    }

    @Test
    public void connectionTypeNamesTheActiveNetwork() {
        NetworkInfo info = new NetworkInfo();
        ConnectivityManager connectivity = main.getSystemService(ConnectivityManager.class);
        // WiMAX counts as wifi, and a type outside the named ones, here Ethernet, gives unknown.
        Map<Integer, String> expected = Map.of(ConnectivityManager.TYPE_WIFI, "wifi", ConnectivityManager.TYPE_WIMAX, "wifi",
                ConnectivityManager.TYPE_MOBILE, "mobile", ConnectivityManager.TYPE_BLUETOOTH, "bluetooth",
                ConnectivityManager.TYPE_ETHERNET, "unknown");
        expected.forEach((type, name) -> {
            shadowOf(connectivity).setActiveNetworkInfo(
                    ShadowNetworkInfo.newInstance(DetailedState.CONNECTED, type, 0, true, State.CONNECTED));
            assertEquals(name, info.NetworkInfo_ConnectionType());
        });
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // With no active network the result is the empty string, not unknown.
        assertEquals("", info.NetworkInfo_ConnectionType());
    }

    @Test
    public void carrierNameIsTheOperatorName() {
        // Whatever operator name the telephony service reports comes back unchanged.
        shadowOf(main.getSystemService(TelephonyManager.class)).setNetworkOperatorName("Jigsaw Mobile");
        assertEquals("Jigsaw Mobile", new NetworkInfo().NetworkInfo_CarrierName());
    }
}
