/*
 * Wraps the TapAndPay issuer client behind GalveLiaService. Wallet creation, default-card
 * selection, push tokenization and card removal pass the caller's Activity and request code to the
 * client and return nothing, so their outcome arrives through that Activity rather than a return
 * value. Wallet id, hardware id and token status lookups turn the client's Task callbacks into
 * RxJava Singles. Because Single.create runs its body once per subscription, each subscriber
 * triggers a new client call. One client, obtained from the constructor's Context, serves every
 * method, and the network and service provider codes are picked from a Visa flag.
 */
package app.galvelia

import analytics2.Analytics

import android.app.Activity
import android.content.Context

import app.errors8.ChainedException
import app.errors8.NoWalletException

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tapandpay.issuer.PushTokenizeRequest
import com.google.android.gms.tapandpay.issuer.TokenStatus
import com.valrevan.service.api.BaseService
import com.valrevan.service.api.exception.MacServiceThrowable
import com.valrevan.service.api.twofa.GalveLiaService

import com.google.android.gms.tapandpay.TapAndPay
import io.reactivex.Single

class GalveLiaServiceImpl(
    context: Context,
    analytics: Analytics
) : BaseService(analytics), GalveLiaService {

    /**
     * Created once per instance from the Context passed in; only this client is kept, not the
     * Context itself.
     */
    private val client = TapAndPay.getClient(context)

    override fun createWallet(activity: Activity, requestCodeCreateWallet: Int) {
        client.createWallet(activity, requestCodeCreateWallet)
    }

    override fun markCardAsDefault(
        activity: Activity,
        requestCodeMarkAsDefault: Int,
        tokenReferenceId: String,
        tsp: Int
    ) {
        client.requestSelectToken(activity, tokenReferenceId, tsp, requestCodeMarkAsDefault)
    }

    override fun pushTokenize(
        activity: Activity,
        requestCodePushTokenize: Int,
        opaquePaymentCardPayload: String,
        network: Int,
        tsp: Int,
        cardName: String,
        cardLast4Digits: String
    ) {

        // The opaque payload string is encoded to UTF-8 bytes before it reaches the builder, while
        // the network, tsp, card name and last four digits are passed through unchanged.
        val pushTokenizeRequest = PushTokenizeRequest
            .Builder()
            .e(opaquePaymentCardPayload.toByteArray(Charsets.UTF_8))
            .d(network)
            .f(tsp)
            .b(cardName)
            .c(cardLast4Digits)
            .build()

        client.pushTokenize(activity, pushTokenizeRequest, requestCodePushTokenize)
    }

    override fun removeCardFromWallet(
        activity: Activity,
        requestCodeRemoveCard: Int,
        tokenReferenceId: String,
        tsp: Int
    ) {
        client.requestDeleteToken(activity, tokenReferenceId, tsp, requestCodeRemoveCard)
    }

    override fun getWalletId(): Single<String> {
        Xx.a_2.a.v(TAG).a("Get wallet id")

        // The first listener to run ends the Single. A cancel is reported as an error, so the Single is
        // not left waiting.
        return Single.create<String> { emitter ->
            client
                .getActiveWalletId()
                .addOnCompleteListener {
                    Xx.a_2.a.v(TAG).a("${it.toString()} fetched")
                    if (it.isSuccessful) {
                        val walletId = it.result as String
                        Xx.a_2.a.v(TAG).a("Found wallet id $walletId")
                        emitter.onSuccess(walletId)
                    } else {
                        // Only an ApiException carries a status, so any other exception leaves
                        // statusCode null and falls into the generic branch, giving the message
                        // "Failed to get a wallet id with null".
                        val apiException = it.exception as? ApiException
                        val statusCode = apiException?.status?.statusCode
                        // Status code 15002, named TAP_AND_PAY_NO_ACTIVE_WALLET in the log below,
                        // gets its own NoWalletException, while every other code gets a
                        // ChainedException carrying the code.
                        if (statusCode == 15002) {
                            Xx.a_2.a.v(TAG).a("Could not get any token TAP_AND_PAY_NO_ACTIVE_WALLET")
                            emitter.onError(NoWalletException())
                        } else {
                            Xx.a_2.a.v(TAG).a("Could not get any token $statusCode")
                            emitter.onError(ChainedException("Failed to get a wallet id with $statusCode"))
                        }
                    }
                }
                .addOnFailureListener {
                    Xx.a_2.a.v(TAG).d("Failed on getActiveWalletId $it")
                    if (!emitter.isDisposed) emitter.onError(ChainedException(it))
                }
                .addOnCanceledListener {
                    Xx.a_2.a.v(TAG).d("getActiveWalletId cancelled")
                    if (!emitter.isDisposed) emitter.onError(ChainedException("getActiveWalletId cancelled"))
                }
            }.snitchToAnalytics("getWalletId")
    }

    override fun getHardwareId(): Single<String> {
        return Single.create<String> { emitter ->
            client
                .getStableHardwareId()
                .addOnCompleteListener {
                    if (it.isSuccessful) {
                        val stableHardwareId = it.result as String
                        Xx.a_2.a.v(TAG).a("getStableHardwareId: $stableHardwareId")
                        // An empty id is turned into an error rather than emitted, so a successful
                        // Single from this method only ever carries a non-empty id.
                        if (stableHardwareId.isEmpty()) {
                            emitter.onError(
                                ChainedException(
                                    "Empty stableHardwareId, make sure you have a walletId first!"
                                )
                            )
                        } else {
                            emitter.onSuccess(stableHardwareId)
                        }
                    } else {
                        emitter.onError(ChainedException("Failed to obtain stableHardwareId"))
                    }
                }
                .addOnFailureListener {
                    Xx.a_2.a.v(TAG).d("Failed to fetch stableHardwareId with $it")
                    // If another listener has already ended the Single, isDisposed is true and
                    // this error is dropped rather than emitted a second time.
                    if (!emitter.isDisposed) emitter.onError(ChainedException(it))
                }
                .addOnCanceledListener {
                    Xx.a_2.a.v(TAG).d("Fetch stableHardwareId cancelled")
                    if (!emitter.isDisposed) emitter.onError(ChainedException("Fetch stableHardwareId cancelled"))
                }
            }

    }

    /**
     * Returns 4 when visa is true and 3 otherwise; cardNetworkCode below applies the same mapping
     * inside getTokenStatus.
     */
    override fun getCardNetwork(visa: Boolean): Int {
        return if (visa) {
            4
        } else {
            3
        }
    }

    /**
     * Uses the same 4-or-3 choice as getCardNetwork, so a Visa flag gives matching network and
     * provider codes.
     */
    override fun getTokenServideProvider(visa: Boolean): Int {
        return if (visa) {
            4
        } else {
            3
        }
    }

    override fun getTokenStatus(
        tokenRefId: String,
        isVisa: Boolean
    ): Single<com.valrevan.service.api.galvelia.TokenStatus> {
        Xx.a_2.a.v(TAG).a("Get token status id and $tokenRefId")

        return Single.create<com.valrevan.service.api.galvelia.TokenStatus> { emitter ->
            val cardNetwork = cardNetworkCode(isVisa)
            client
                .getTokenStatus(cardNetwork, tokenRefId)
                .addOnCompleteListener {
                    Xx.a_2.a.v(TAG).a("Get token status result fetched ${it.isSuccessful}")
                    if (it.isSuccessful) {
                        val result = it.result as TokenStatus
                        val tokenState = result.f()
                        // Only token state 5 produces a result, built with a fixed true and the
                        // isDefault value. Any other state fails with both the success flag and
                        // the state in the message, for example "Failed to fetch status with true
                        // and 3".
                        if (tokenState == 5) {

                            val isDefault = result.h()
                            Xx.a_2.a.v(TAG)
                                .a("Get token status result fetched isDefault $isDefault")
                            val tokenStatus = com.valrevan.service.api.galvelia.TokenStatus(
                                tokenRefId, true, isDefault
                            )
                            emitter.onSuccess(tokenStatus)

                        } else {
                            val error = "Failed to fetch status with ${it.isSuccessful} and $tokenState"
                            emitter.onError(ChainedException(error))
                        }
                    } else {
                        val error = "Failed to fetch status with ${it.isSuccessful}"
                        emitter.onError(ChainedException(error))
                    }
                }

                .addOnFailureListener {
                    Xx.a_2.a.v(TAG).d("Failed to fetch status with $it")
                    if (!emitter.isDisposed) emitter.onError(ChainedException("Failed to fetch status with $it"))
                }
                .addOnCanceledListener {
                    Xx.a_2.a.v(TAG).d("fetch status cancelled")
                    if (!emitter.isDisposed) emitter.onError(ChainedException("Fetch status cancelled"))
                }
        }.snitchToAnalytics("getTokenStatus")
    }

    /**
     * Builds a fresh MacServiceThrowable from the old one's HTTP status code, error type, url and
     * message, in that order.
     */
    override fun getValrevanThrowable(macServiceThrowableOld: MacServiceThrowable) =
        MacServiceThrowable(
            macServiceThrowableOld.httpStatusCode,
            macServiceThrowableOld.errorType,
            macServiceThrowableOld.url,
            macServiceThrowableOld.message
        )

    /**
     * Private copy of the 4-or-3 mapping, used only by getTokenStatus.
     */
    private fun cardNetworkCode(isVisa: Boolean) = if (isVisa) {
        4
    } else {
        3
    }

    companion object {
        private const val TAG = "GalveLiaServiceImpl"
    }
}
