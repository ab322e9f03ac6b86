/*
 * Carries the flags and optional tax file number that decide which TFN choices are shown and
 * selected.
 */
package au.com.valrevan.repository.offers.model

import java.io.Serializable

data class TfnProperties(
        val isSingle: Boolean,
        val isEditEnabled: Boolean,
        val isNoTfnDetailsEnabled: Boolean,
        val isUseExistingDetailsEnabled: Boolean,
        val useProvidedSelected: Boolean,
        val tfn: String? = null) : Serializable
