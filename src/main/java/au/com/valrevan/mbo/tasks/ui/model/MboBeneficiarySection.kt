/*
 * Pairs a beneficiary name with the detail rows shown under it.
 */
package au.com.valrevan.mbo.tasks.ui.model

import app.util3.ImmutableList

data class MboBeneficiarySection(
    val beneficiaryName: String,
    val details: ImmutableList<MboFileDetail>
)
