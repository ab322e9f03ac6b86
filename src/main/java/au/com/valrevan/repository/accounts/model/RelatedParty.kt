package au.com.valrevan.repository.accounts.model

import java.io.Serializable

/**
 * A party tied to an account: its id, whether it has given a tax file number, how the account is
 * operated and the party's role on it. Built empty and filled in by the mapper.
 */
class RelatedParty : Serializable {
    var id: String? = null
    var tfnProvided: Boolean? = null
    var accountMethodOfOperation: String? = null
    var role: String? = null

    /** A joint owner: a holder of the account beside its owner. */
    fun isAdditionalAccountHolder(): Boolean = role == AccountRole.JOINT_OWNER.title
}
