package com.valrevan.service.api.galvelia

import android.app.Activity
import com.valrevan.service.api.twofa.GalveLiaService
import io.reactivex.Single

/**
 * Returns fixed values and never opens a wallet or touches the device.
 */
class MockGalveLiaServiceImpl : GalveLiaService {

    override fun getWalletId(): Single<String> {
        return Single.just("fass6LB8LbutEjEMVRcdOM5S")
    }

    override fun getHardwareId(): Single<String> {
        return Single.just("UniqueHardwareId")
    }

    /**
     * Returns 1 whether visa is true or false.
     */
    override fun getCardNetwork(visa: Boolean): Int {
        return 1
    }

    override fun getTokenServideProvider(visa: Boolean): Int {
        return 1
    }

    /**
     * Echoes the given tokenRefId: always active, never default, for either network.
     */
    override fun getTokenStatus(tokenRefId: String, isVisa: Boolean): Single<TokenStatus> {
        return Single.just(TokenStatus(tokenRefId, true, false))
    }

    /**
     * Wallet actions do nothing here, so no activity result comes back for these request codes.
     */
    override fun pushTokenize(activity: Activity, requestCodePushTokenize: Int, opaquePaymentCardPayload: String, network: Int, tsp: Int, cardName: String, cardLast4Digits: String) {
        // No need to implement in the Mock
    }

    override fun removeCardFromWallet(activity: Activity, requestCodeRemoveCard: Int, tokenReferenceId: String, tsp: Int) {
        // No need to implement in the Mock
    }

    override fun createWallet(activity: Activity, requestCodeCreateWallet: Int) {
        // No need to implement in the Mock

    }

    override fun markCardAsDefault(activity: Activity, requestCodeMarkAsDefault: Int, tokenReferenceId: String, tsp: Int) {
        // No need to implement in the Mock

    }
}
