// Stands for com.google.android.gms.tapandpay.issuer.TokenStatus (Google's Tap and Pay SDK, which no registry serves): a token's state and whether it is the default, with the renamed getters the app calls.
package com.google.android.gms.tapandpay.issuer

class TokenStatus(val tokenState: Int, val isSelected: Boolean) {
    /** getTokenState under its renamed name. */
    fun f(): Int = tokenState

    /** isSelected under its renamed name. */
    fun h(): Boolean = isSelected
}
