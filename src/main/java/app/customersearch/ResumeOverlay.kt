/*
 * Holds one resume overlay: its details, its flow step, and optional primary and secondary action
 * ids before and after the default action.
 */
package app.customersearch

import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider
import au.com.valrevan.utils.navigationflow.Step

data class ResumeOverlay(
    val overlayDetails: ApplicationResourceProvider.OverlayDetails,
    val step: Step,
    val primaryBeforeDefaultActionId: String?,
    val primaryAfterDefaultActionId: String?,
    val secondaryBeforeDefaultActionId: String?,
    val secondaryAfterDefaultActionId: String?
)
