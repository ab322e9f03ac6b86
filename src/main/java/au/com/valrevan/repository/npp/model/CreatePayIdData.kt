package au.com.valrevan.repository.npp.model

import au.com.valrevan.repository.accounts.model.Account
import java.io.Serializable

/**
 * What registering a PayID needs: the PayID, the account it will point at and the PayID name
 * shown to payers. Each stays null until the user has chosen it.
 */
data class CreatePayIdData(
    val payId: PayId? = null,
    val account: Account? = null,
    val payIdName: String? = null
) : Serializable
