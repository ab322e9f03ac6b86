/*
 * Declares contact and support queries: phone numbers chosen by product, country-dependent labels,
 * business channels and call-centre hours.
 */
package app.phone

import au.com.valrevan.repository.support.model.UserBusinessChannel
import io.reactivex.Single

interface PhoneInfoProvider {

    fun getPhoneNumber(product: String? = null): String

    fun getPhoneNumberLabel(): String

    fun getBusinessBankingHelpText(): String

    fun getInternationalPhoneNumber(product: String? = null): String

    fun getContactLabel(): String

    fun getSupportLabel(): String

    fun getUserBusinessChannels(): Single<List<UserBusinessChannel>>

    fun isCallCenterOpen(): Boolean

    fun getHelpLinkText(): String

    /**
     * Product keys for the product argument of the phone-number methods; null or any other value
     * selects the general number.
     */
    companion object {
        const val BILLPAY_SINGLE = "transaction"
        const val MORTGAGES = "mortgage"
        const val CREDIT_CARDS = "credit_card"
    }
}
