/*
 * Declares the wallet and card-token operations built on ValrevanService. The lookups for hardware
 * id, wallet id and token status return RxJava Singles. Wallet creation, push tokenization,
 * marking a card as default and card removal take an Activity and a request code and return
 * nothing.
 */
package com.valrevan.service.api.twofa

import android.app.Activity

import com.valrevan.service.api.ValrevanService
import com.valrevan.service.api.galvelia.TokenStatus

import io.reactivex.Single

interface GalveLiaService : ValrevanService {

    fun getHardwareId(): Single<String>

    fun getWalletId(): Single<String>

    fun createWallet(activity: Activity, requestCodeCreateWallet: Int)

    fun getTokenStatus(tokenRefId: String, isVisa: Boolean): Single<TokenStatus>

    fun getTokenServideProvider(visa: Boolean): Int

    fun getCardNetwork(visa: Boolean): Int

    fun pushTokenize(activity: Activity, requestCodePushTokenize: Int, opaquePaymentCardPayload: String, network: Int, tsp: Int, cardName: String, cardLast4Digits: String)

    fun markCardAsDefault(activity: Activity, requestCodeMarkAsDefault: Int, tokenReferenceId: String, tsp: Int)

    fun removeCardFromWallet(activity: Activity, requestCodeRemoveCard: Int, tokenReferenceId: String, tsp: Int)

    /**
     * Request names are declared only for getWalletId and getTokenStatus.
     */
    companion object {
        const val REQUEST_GET_WALLET_ID = "getWalletId"
        const val REQUEST_GET_TOKEN_STATUS = "getTokenStatus"
    }

}
