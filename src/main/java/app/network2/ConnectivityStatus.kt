/*
 * Connectivity states reported by the network state flow, in the order listed.
 */
package app.network2

enum class ConnectivityStatus(value: Int) {
    Unknown(0),
    Offline(1),
    Connected(2)
}
