package com.privevan

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.NetworkRequest
import android.os.Handler
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowConnectivityManager
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo

/**
 * The host's network, as a device has one: a connected, validated Wi-Fi network that is announced to each callback the
 * app registers (at once, as the platform does), and that a test may take away and give back. Names resolve only
 * through the tests' hosts file (surefire's argLine), which answers the app's one reachability probe on this machine.
 */
@Implements(ConnectivityManager::class)
class HostNetwork : ShadowConnectivityManager() {

    @Implementation
    override fun registerNetworkCallback(request: NetworkRequest, callback: ConnectivityManager.NetworkCallback, handler: Handler?) {
        super.registerNetworkCallback(request, callback, handler)
        if (up) announce()
    }

    companion object {
        private var up = false
        private val cm get() = AppHost.app.getSystemService(ConnectivityManager::class.java)
        private val shadow get() = Shadow.extract<ShadowConnectivityManager>(cm)
        private val network: Network get() = cm.activeNetwork!!

        /** Connects the device to a validated Wi-Fi network and tells every registered callback. */
        fun connect() {
            up = true
            shadow.setNetworkCallbacksEnabled(true)
            shadow.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
            announce()
        }

        /** Takes the network away: it loses its internet, and the callbacks that asked for internet hear of its loss. */
        fun disconnect() {
            up = false
            shadow.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED))
            shadow.setNetworkCapabilities(network, ShadowNetworkCapabilities.newInstance())
        }

        private fun announce() {
            val capabilities = ShadowNetworkCapabilities.newInstance()
            Shadow.extract<ShadowNetworkCapabilities>(capabilities).apply {
                addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                listOf(NetworkCapabilities.NET_CAPABILITY_INTERNET, NetworkCapabilities.NET_CAPABILITY_VALIDATED,
                    NetworkCapabilities.NET_CAPABILITY_NOT_METERED, NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED,
                    NetworkCapabilities.NET_CAPABILITY_TRUSTED, NetworkCapabilities.NET_CAPABILITY_NOT_VPN,
                    NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING, NetworkCapabilities.NET_CAPABILITY_NOT_SUSPENDED,
                    NetworkCapabilities.NET_CAPABILITY_NOT_CONGESTED, NetworkCapabilities.NET_CAPABILITY_FOREGROUND,
                    NetworkCapabilities.NET_CAPABILITY_NOT_VCN_MANAGED
                ).forEach { addCapability(it) }
            }
            shadow.setNetworkCapabilities(network, capabilities)
        }
    }
}
