/*
 * Reports network connectivity two ways: as a shared stream and as an on-demand snapshot, each
 * reduced to a NetworkState made of a connected flag and a transport type. The stream is chosen
 * once, at construction, by SDK level. API 26+ registers a NetworkCallback for internet-capable,
 * validated networks, while older devices listen for the connectivity broadcast. Each callbackFlow
 * registers its listener when collection starts and unregisters it in awaitClose, and shareIn
 * keeps one registration alive only while subscribers exist. The snapshot reads
 * NetworkCapabilities on API 23+ and NetworkInfo below that.
 */
package app.network3

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.NetworkRequest
import android.os.Build
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.shareIn

class NetworkConnectivityCheckerImpl(
    private val context: Context,
    private val coroutineScope: CoroutineScope
) : NetworkConnectivityChecker {
    /**
     * The as? cast gives null if the service is missing or of another type; every use goes through
     * ?., so snapshots then read disconnected/NONE and the stream registers nothing.
     */
    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

    /**
     * Evaluated once during construction, so the SDK branch is fixed for the object's lifetime;
     * the upstream of either shared flow starts only when the first subscriber arrives.
     */
    override val networkStateFlow: Flow<NetworkState> =
        if (DeviceInfo.sdkVersion >= Build.VERSION_CODES.O) {
            registerNetworkCallbackFlow()
        } else {
            registerBroadcastReceiverFlow()
        }

    // Helper function to create a callback flow
    private fun registerBroadcastReceiverFlow(): Flow<NetworkState> {
        // No initial state is sent here, so subscribers see nothing until the first broadcast is
        // received.
        return callbackFlow {
            val broadcastReceiver = ConnectivityBroadcastReceiver(this)

            val intentFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
            context.registerReceiver(broadcastReceiver, intentFilter)

            // callbackFlow requires awaitClose to keep the producer suspended; cancellation of the
            // upstream, when the last subscriber leaves, runs this block and unregisters the
            // receiver.
            awaitClose {
                context.unregisterReceiver(broadcastReceiver)
            }
        }.shareIn(coroutineScope, SharingStarted.WhileSubscribed())
    }

    private fun registerNetworkCallbackFlow(): Flow<NetworkState> {
        return callbackFlow {
            val networkCallback = NetworkCallbackListener(this)

            // Both capabilities are required, so callbacks only concern networks the system
            // reports as internet-capable and validated.
            val networkRequest = NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                .build()

            // With a null manager nothing is registered, and the flow stays open but never emits
            // until it is cancelled.
            connectivityManager?.registerNetworkCallback(networkRequest, networkCallback)

            awaitClose {
                connectivityManager?.unregisterNetworkCallback(networkCallback)
            }
        }.shareIn(coroutineScope, SharingStarted.WhileSubscribed())
    }

    override val currentNetworkState: NetworkState
        get() {
            // The snapshot switches at API 23 while the stream switches at API 26, so API 23–25
            // devices get a validation-based snapshot but broadcast updates whose flag means
            // connected or connecting.
            return if (DeviceInfo.sdkVersion >= Build.VERSION_CODES.M) {
                getNetworkStateApi23()
            } else {
                getNetworkStateLegacy()
            }
        }

    /**
     * Connected here requires NET_CAPABILITY_VALIDATED, not just an attached network; missing
     * capabilities give false and NONE.
     */
    private fun getNetworkStateApi23(): NetworkState {
        val network = connectivityManager?.activeNetwork
        val networkCapabilities = connectivityManager?.getNetworkCapabilities(network)
        val isConnected =
            networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                ?: false

        // The first matching branch wins, so capabilities listing both Wi-Fi and cellular report
        // WIFI; capabilities with none of the three transports, such as Bluetooth-only, report
        // OTHER.
        val networkType = when {
            networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true -> NetworkType.WIFI
            networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true -> NetworkType.CELLULAR
            networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) == true -> NetworkType.ETHERNET
            networkCapabilities != null -> NetworkType.OTHER
            else -> NetworkType.NONE
        }

        return NetworkState(isConnected, networkType)
    }

    /**
     * isConnectedOrConnecting counts a network still being set up as connected, which is looser
     * than the validated check on API 23+.
     */
    private fun getNetworkStateLegacy(): NetworkState {
        val activeNetworkInfo = connectivityManager?.activeNetworkInfo
        val isConnected = activeNetworkInfo?.isConnectedOrConnecting ?: false

        // A null NetworkInfo, from no active network or no manager, maps to NONE; legacy types
        // other than the three listed map to OTHER.
        val networkType = when (activeNetworkInfo?.type) {
            null -> NetworkType.NONE
            ConnectivityManager.TYPE_WIFI -> NetworkType.WIFI
            ConnectivityManager.TYPE_MOBILE -> NetworkType.CELLULAR
            ConnectivityManager.TYPE_ETHERNET -> NetworkType.ETHERNET
            else -> NetworkType.OTHER
        }

        return NetworkState(isConnected, networkType)
    }

    /**
     * Not an inner class: it needs only the producer, not the outer checker, and onAvailable is
     * not overridden, so a new network is first reported when its capabilities arrive.
     */
    private class NetworkCallbackListener(private val producer: ProducerScope<NetworkState>) :
        ConnectivityManager.NetworkCallback() {
        /**
         * Capability changes and network loss emit. trySend drops the state instead of blocking if
         * the flow is closed or its buffer is full.
         */
        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities
        ) {
            val connected =
                networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)

            // Uses the same Wi-Fi, cellular, Ethernet priority as getNetworkStateApi23, but NONE
            // cannot occur here because the capabilities are non-null.
            val networkType = when {
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkType.WIFI
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkType.CELLULAR
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> NetworkType.ETHERNET
                else -> NetworkType.OTHER
            }

            // Emit the network state to the producer
            producer.trySend(NetworkState(isConnected = connected, networkType = networkType))
        }

        /**
         * Fires for whichever matching network is lost, so with two matching networks, losing one
         * emits disconnected/NONE even while the other remains.
         */
        override fun onLost(network: Network) {
            producer.trySend(NetworkState(isConnected = false, networkType = NetworkType.NONE))
        }
    }

    /**
     * Declared inner so it can read the outer connectivityManager; the broadcast intent's extras
     * are ignored, and the state is read again from the manager on each receipt.
     */
    private inner class ConnectivityBroadcastReceiver(private val producer: ProducerScope<NetworkState>) :
        BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val cm = connectivityManager
            val activeNetwork: NetworkInfo? = cm?.activeNetworkInfo
            val connected = activeNetwork?.isConnectedOrConnecting ?: false

            // Mirrors the mapping in getNetworkStateLegacy, so the two must stay in step for the
            // stream and the snapshot to agree below API 26.
            val networkType = when (activeNetwork?.type) {
                null -> NetworkType.NONE
                ConnectivityManager.TYPE_WIFI -> NetworkType.WIFI
                ConnectivityManager.TYPE_MOBILE -> NetworkType.CELLULAR
                ConnectivityManager.TYPE_ETHERNET -> NetworkType.ETHERNET
                else -> NetworkType.OTHER
            }

            // Emit the network state to the producer
            producer.trySend(NetworkState(isConnected = connected, networkType = networkType))
        }
    }
}
