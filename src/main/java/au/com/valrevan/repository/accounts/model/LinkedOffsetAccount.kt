package au.com.valrevan.repository.accounts.model

import java.io.Serializable

/**
 * One account linked to a loan as its offset: balances as the service sends them (text, parsed
 * where they are summed), its name and id. Any field may be missing.
 */
data class LinkedOffsetAccount(
    val availableBalance: String?,
    val balance: String?,
    val name: String?,
    val id: String?
) : Serializable
