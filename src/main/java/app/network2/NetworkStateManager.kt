/*
 * Reports whether the device has a usable network as a flow of connectivity states. Each
 * collection of the flow first emits a status read from the active network, then registers a
 * platform network callback that records every matching network's availability in a map keyed by
 * network handle. Every change re-emits a status that is Connected when any recorded network is
 * available. A shared instance comes from the companion, created from a Context.
 */
package app.network2

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import java.util.logging.Level
import java.util.logging.Logger
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class NetworkStateManager(
    context: Context,
    private val connectivityManager: ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
) {
    private val logger = Logger.getLogger(TAG)
    /**
     * Lost networks stay in the map as false rather than being removed, so the aggregated status
     * only checks for any true value.
     */
    private val networkStatusByNetwork = mutableMapOf<Long, Boolean>()

    /**
     * getInstance(context) returns the cached manager, but passing a context different from the
     * one it was built with drops it and builds a new one.
     */
    companion object : ArgumentSingletonHolder<NetworkStateManager, Context>(
        creator = { context ->
            NetworkStateManager(context)
        }
    ) {
        private val TAG: String = NetworkStateManager::class.java.name

        fun newRequestBuilder() = NetworkRequest.Builder()
    }

    val connectivityStatusFlow: Flow<ConnectivityStatus> = callbackFlow {
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                logger.log(Level.INFO, "Network available: ${network.networkHandle}")
                networkStatusByNetwork[network.networkHandle] = true
                trySend(aggregatedStatus)
            }

            override fun onLost(network: Network) {
                super.onLost(network)
                logger.log(Level.INFO, "Network lost: ${network.networkHandle}")
                networkStatusByNetwork[network.networkHandle] = false
                trySend(aggregatedStatus)
            }
        }

        // Callbacks fire only for networks with internet and validated capabilities on the listed
        // transports.
        val req = newRequestBuilder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .addTransportType(NetworkCapabilities.TRANSPORT_VPN)
            .addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET)
            .build()

        // Emit current status
        trySend(queryCapabilityStatus())

        // Clearing the map before registering means earlier entries do not leak into this
        // collection's aggregate.
        networkStatusByNetwork.clear()
        connectivityManager.registerNetworkCallback(req, callback)
        // Keeps the flow open until the collector cancels, then unregisters so the callback does
        // not outlive collection.
        awaitClose { connectivityManager.unregisterNetworkCallback(callback) }
    }

    private fun queryCapabilityStatus(): ConnectivityStatus {
        // A missing active network gives null capabilities, which falls through to Offline.
        val caps = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        return if (caps?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true) {
            ConnectivityStatus.Connected
        } else {
            ConnectivityStatus.Offline
        }
    }

    private val aggregatedStatus: ConnectivityStatus
        get() = when (networkStatusByNetwork.containsValue(true)) {
            true -> ConnectivityStatus.Connected
            false -> ConnectivityStatus.Offline
        }
}
