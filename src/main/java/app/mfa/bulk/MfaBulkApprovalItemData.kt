package app.mfa.bulk

import java.io.Serializable

/**
 * One row of a bulk approval list in the MFA summary: either a group's header, or one task of the
 * group as a key/value pair (first is the key, second the value). The flags place the task inside
 * its group: a separator follows it, it closes its group, or it closes the last group.
 */
data class MfaBulkApprovalItemData(
    val groupHeader: String? = null,
    val item: Pair<String, String>? = null,
    val isWithSeparator: Boolean = false,
    val isLastItem: Boolean = false,
    val isLastGroup: Boolean = false
) : Serializable
