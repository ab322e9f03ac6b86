/*
 * Answers internet connectivity from Android's ConnectivityManager by reading the capabilities of
 * the current active network.
 */
package app.devicehealth

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

class ConnectivityManagerChecker(context: Context) : ConnectivityChecker {
    private val connectivityManager: ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    override fun isConnected(): Boolean {
        // No active network, or no capabilities reported for it, is treated as disconnected rather
        // than as an error.
        val network: Network = connectivityManager.activeNetwork ?: return false
        val networkCapabilities: NetworkCapabilities =
            connectivityManager.getNetworkCapabilities(network) ?: return false
        // Only NET_CAPABILITY_INTERNET is tested; whether the connection has been validated is not
        // checked.
        return networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
