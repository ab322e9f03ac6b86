/*
 * Serializable model pairing a consent with a flag for the error header state.
 */
package app.consent.ui

import au.com.valrevan.banking.securitysettings.cdr.uidata.ConsentUiItem
import java.io.Serializable

data class CdrConsentDetailHeaderV2(
    val consent: ConsentUiItem,
    val isError: Boolean = false,
) : Serializable
