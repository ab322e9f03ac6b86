/*
 * Describes one account's tax details; access defaults to NO_ACCESS, so both flags start false.
 */
package au.com.valrevan.repository.accounts.model

import java.io.Serializable

data class TaxDetailsAccount(
        val resourceId: String,
        val accessType: TaxDetailsAccessType = TaxDetailsAccessType.NO_ACCESS,
        val tfnStatus: TaxDetailsProvisionStatus? = null,
        val tfnDetails: TaxDetailsProvisionType? = null
) : Serializable {
    /**
     * True only for EDIT; VIEW_ONLY sets viewOnly instead.
     */
    val viewAndTransact: Boolean
        get() = accessType == TaxDetailsAccessType.EDIT

    val viewOnly: Boolean
        get() = accessType == TaxDetailsAccessType.VIEW_ONLY
}
