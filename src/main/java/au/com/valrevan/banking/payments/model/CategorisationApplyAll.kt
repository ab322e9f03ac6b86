/*
 * A serializable pair of flags for the apply-all option, enabled and unselected by default.
 */
package au.com.valrevan.banking.payments.model

import java.io.Serializable

data class CategorisationApplyAll(
    val isCategorisationApplyAllEnabled: Boolean = true,
    val isCategorisationApplyAllSelected: Boolean = false
) : Serializable
