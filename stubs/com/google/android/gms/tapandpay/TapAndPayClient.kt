// Stands for com.google.android.gms.tapandpay.TapAndPayClient (Google's Tap and Pay SDK, which no registry serves): a small stand-in that keeps one wallet and its tokens in memory, with the renamed members the app calls.
package com.google.android.gms.tapandpay

import android.app.Activity
import android.content.Context
import android.provider.Settings
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tapandpay.issuer.PushTokenizeRequest
import com.google.android.gms.tapandpay.issuer.TokenStatus
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

/**
 * The wallet client. There is no wallet app behind it: creating a wallet gives the device one,
 * pushing a card adds an active token to it, selecting marks that token as the default and
 * deleting removes it. Nothing is shown and no activity result is sent.
 */
class TapAndPayClient internal constructor(private val context: Context) {

    fun createWallet(activity: Activity, requestCode: Int) {
        synchronized(Wallet) {
            if (Wallet.id == null) Wallet.id = UUID.randomUUID().toString()
        }
    }

    fun getActiveWalletId(): Task<String> = synchronized(Wallet) {
        Wallet.id?.let { Tasks.forResult(it) } ?: failure(TapAndPayStatusCodes.TAP_AND_PAY_NO_ACTIVE_WALLET)
    }

    fun getStableHardwareId(): Task<String> =
        Tasks.forResult(Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty())

    fun getTokenStatus(tokenServiceProvider: Int, issuerTokenId: String): Task<TokenStatus> = synchronized(Wallet) {
        val token = Wallet.tokens[issuerTokenId]
        when {
            Wallet.id == null -> failure(TapAndPayStatusCodes.TAP_AND_PAY_NO_ACTIVE_WALLET)
            token == null || token.tokenServiceProvider != tokenServiceProvider ->
                failure(TapAndPayStatusCodes.TAP_AND_PAY_TOKEN_NOT_FOUND)
            else -> Tasks.forResult(TokenStatus(TapAndPay.TOKEN_STATE_ACTIVE, issuerTokenId == Wallet.selected))
        }
    }

    fun pushTokenize(activity: Activity, request: PushTokenizeRequest, requestCode: Int) {
        synchronized(Wallet) {
            if (Wallet.id == null) Wallet.id = UUID.randomUUID().toString()
            val tokenId = UUID.randomUUID().toString()
            Wallet.tokens[tokenId] = Wallet.Token(request.network, request.tokenServiceProvider, request.displayName, request.lastDigits)
            if (Wallet.selected == null) Wallet.selected = tokenId
        }
    }

    fun requestSelectToken(activity: Activity, issuerTokenId: String, tokenServiceProvider: Int, requestCode: Int) {
        synchronized(Wallet) {
            if (Wallet.tokens[issuerTokenId]?.tokenServiceProvider == tokenServiceProvider) Wallet.selected = issuerTokenId
        }
    }

    fun requestDeleteToken(activity: Activity, issuerTokenId: String, tokenServiceProvider: Int, requestCode: Int) {
        synchronized(Wallet) {
            if (Wallet.tokens[issuerTokenId]?.tokenServiceProvider == tokenServiceProvider) {
                Wallet.tokens.remove(issuerTokenId)
                if (Wallet.selected == issuerTokenId) Wallet.selected = null
            }
        }
    }

    private fun <T> failure(statusCode: Int): Task<T> = Tasks.forException(ApiException(Status(statusCode)))

    /** The device's one wallet, for as long as the process lives. */
    private object Wallet {
        class Token(val network: Int, val tokenServiceProvider: Int, val displayName: String?, val lastDigits: String?)

        var id: String? = null
        var selected: String? = null
        val tokens = LinkedHashMap<String, Token>()
    }
}
