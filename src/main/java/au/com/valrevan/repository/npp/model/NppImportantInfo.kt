package au.com.valrevan.repository.npp.model

import au.com.valrevan.repository.disclaimer.model.NppRegistrationDisclaimer

/**
 * The important information shown before registering a PayID: the remote-config text with the
 * app's own registration disclaimer.
 */
data class NppImportantInfo(
    val title: String?,
    val description: String?,
    val items: List<String>?,
    val disclaimers: NppRegistrationDisclaimer?
)
