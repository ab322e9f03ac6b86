/*
 * Lists the exemption choices, each pairing a fixed id string with a string resource that is
 * resolved to a display name inside composition.
 */
package app.tfn.viewmodel

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources.R

enum class ExemptionType(val id: String, private val resId: Int) {
    OTHER("444444442", R.string.tfn_form_entry_dropdown_other),
    SOCIAL_SECURITY("444444441", R.string.tfn_exemption_type_ss);

    @Composable
    fun getDisplayName(): String = stringResource(resId)

    companion object {
        // Built on first access and then reused for every read of values.
        private val entriesOfExemptionType by lazy { values().toList() }

        val values: List<ExemptionType>
            get() = entriesOfExemptionType
    }
}
