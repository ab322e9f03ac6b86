// Stands for com.google.android.gms.tapandpay.TapAndPay (Google's Tap and Pay SDK, which no registry serves): hands out the client.
package com.google.android.gms.tapandpay

import android.content.Context

/** The entry point of the Tap and Pay SDK. */
object TapAndPay {
    /** The state of a token that can be paid with. */
    const val TOKEN_STATE_ACTIVE = 5

    fun getClient(context: Context): TapAndPayClient = TapAndPayClient(context.applicationContext ?: context)
}
