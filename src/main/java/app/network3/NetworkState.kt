/*
 * Pairs a connected flag with the transport type reported by the connectivity checker.
 */
package app.network3

data class NetworkState(val isConnected: Boolean, val networkType: NetworkType)
