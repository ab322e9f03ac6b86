// Stands for com.google.android.gms.tapandpay.TapAndPayStatusCodes (Google's Tap and Pay SDK, which no registry serves): the failure codes the stand-in client reports.
package com.google.android.gms.tapandpay

object TapAndPayStatusCodes {
    const val TAP_AND_PAY_NO_ACTIVE_WALLET = 15002
    const val TAP_AND_PAY_TOKEN_NOT_FOUND = 15003
}
