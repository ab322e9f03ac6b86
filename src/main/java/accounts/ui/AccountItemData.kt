package accounts.ui

import au.com.valrevan.repository.omnichannel.account.PriveTro
import java.io.Serializable

/**
 * Java serialization of this class needs PriveTro to be serializable too.
 */
data class AccountItemData(
        val accountName: String,
        val accountNumber: String,
        val resourceId: String?,
        val balance: String,
        val accountNode: PriveTro,
        val isUpToDate: Boolean = true,
) : Serializable
