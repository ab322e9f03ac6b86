/*
 * Models one account's details as a mutable, Serializable data class whose two identifiers are
 * required while all other fields default to null or false.
 */
package au.com.valrevan.repository.user.model

import java.io.Serializable

data class AccountDetails(var accountId: String, var channelAccountId: String, var role: String? = null, var source: String? = null, var status: String? = null,
                          var productName: String? = null, var productCode: String? = null, var bsb: String? = null, var accountNumber: String? = null,
                          var address: Address? = null, var maskedCardNumber: String? = null, var email: String? = null,
                          var isFacility: Boolean = false,
                          var isEmailReadOnly: Boolean? = null, var isProfileEmail: Boolean? = null,
                          var isMailingAddressReadOnly: Boolean? = null, var isContactDetailsFromOmniChannel: Boolean = false):Serializable {
    companion object {
        /**
         * Last fallback for getFriendlyName, returned when the account's nickname lookup yields
         * null and productName is also null.
         */
        const val PRODUCT_NAME_INEXISTANT = "Unknown product"
    }
}
