package app.inapp

import android.app.Activity
import au.com.valrevan.repository.cards.model.InAppCard
import au.com.valrevan.repository.cards.model.InAppCardVerificationDetails
import io.reactivex.Completable
import io.reactivex.Observable

interface InAppCardService {
    fun observeCards(): Observable<List<InAppCard>>

    /**
     * Returns a card
     */
    fun getCard3(cardId: String): Observable<InAppCard>

    fun refresh()

    /**
     * Provisions the card to the corresponding in-app card provider.
     */
    fun provisionCard(activity: Activity, inAppCard: InAppCard): Completable

    var verificationDetails: InAppCardVerificationDetails?

    /** The stored verification details, the same as [verificationDetails], under the name of a call. */
    @Suppress("INAPPLICABLE_JVM_NAME")
    @JvmName("verificationDetailsOrNull")
    fun getVerificationDetails(): InAppCardVerificationDetails? = verificationDetails

    fun observeIsProvisioned(id: String): Observable<Boolean>

    fun observeSupported(): Observable<Boolean>

    fun isAndroidPaySupported(): Boolean

    /**
     * Gets a value indicating whether the specified action is available.
     */
    fun isActionAvailable(androidPayAction: String): Boolean

    /**
     * Attempts to execute an action.
     */
    fun sendAction(androidPayAction: String, data: String): Completable

    /**
     * Contains flags indicating which types of cards are supported
     */
    data class Option(
            val masterCardDebit: Boolean = true,
            val masterCardCredit: Boolean = true,
            val visaDebit: Boolean = true,
            val visaCredit: Boolean = true
    ) {
        companion object {
            /**
             * All flags are false, so NONE is the starting point for combining options. A plain
             * Option() instead accepts every card type.
             */
            val NONE = Option(false, false, false, false)
        }

        /**
         * True only when all four flags are false.
         */
        val isEmpty: Boolean
            get() = !masterCardDebit && !masterCardCredit && !visaDebit && !visaCredit
    }

    companion object ActionNames {

        /**
         * The suffix is appended to the package name, so "com.example" gives
         * "com.example.ACTIVATE_TOKEN_MASTERCARD_DEBIT".
         */
        fun getActivateMastercardDebitAction(packageName: String) =
                "$packageName.ACTIVATE_TOKEN_MASTERCARD_DEBIT"

        /**
         * Built the same way, so "com.example" gives "com.example.a2a".
         */
        fun getA2aAction(packageName: String) =
                "$packageName.a2a"
    }
}
