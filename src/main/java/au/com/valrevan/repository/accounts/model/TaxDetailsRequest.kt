/*
 * Describes which accounts a tax details request covers and the parameter string each form
 * supplies.
 */
package au.com.valrevan.repository.accounts.model

sealed class TaxDetailsRequest {
    /**
     * AllAccounts keeps this null.
     */
    open val param: String? = null

    object AllAccounts : TaxDetailsRequest()

    data class SingleAccount(val resourceId: String) : TaxDetailsRequest() {
        override val param: String
            get() = resourceId
    }

    data class MultiAccounts(val resourceIds: List<String>) : TaxDetailsRequest() {
        /**
         * Ids "a" and "b" give "a,b"; an empty list gives an empty string.
         */
        override val param: String
            get() = resourceIds.joinToString(",")
    }
}
