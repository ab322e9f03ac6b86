/*
 * Bundles an account, its close-account transfer object and the close response into one
 * serializable value.
 */
package au.com.valrevan.repository.mfa.model

import au.com.valrevan.repository.accounts.model.Account
import com.valrevan.service.api.account.model.AccountToCloseDto
import com.valrevan.service.api.account.model.CloseAccountResponseData
import java.io.Serializable

/**
 * Every part defaults to null, so any part can be left out.
 */
data class CloseAccountDetails(
        val account: Account? = null,
        val accountToCloseDto: AccountToCloseDto? = null,
        val closeAccountResponseData: CloseAccountResponseData? = null
) : Serializable
