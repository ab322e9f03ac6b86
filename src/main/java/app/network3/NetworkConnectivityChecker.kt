package app.network3

import kotlinx.coroutines.flow.Flow

/**
 * Provides a flow that emits the connectivity state of the network and the current [NetworkState].
 * Uses a [android.content.BroadcastReceiver] for [android.net.ConnectivityManager.CONNECTIVITY_ACTION]
 * on devices with SDK < 26 and [android.net.ConnectivityManager.NetworkCallback] on devices with SDK >= 26.
 */
interface NetworkConnectivityChecker {

    /**
     * currentNetworkState is a one-off read and needs no collector.
     */
    val networkStateFlow: Flow<NetworkState>
    val currentNetworkState: NetworkState
}
