/*
 * Transport categories: NONE means no active network, OTHER an unrecognised transport.
 */
package app.network3

enum class NetworkType {
    WIFI, CELLULAR, ETHERNET, OTHER, NONE
}
