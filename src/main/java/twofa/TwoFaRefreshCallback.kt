/*
 * Single callback to request a refresh; implementers choose what reloads.
 */
package twofa

interface TwoFaRefreshCallback {
    
    fun onRefresh()
}
