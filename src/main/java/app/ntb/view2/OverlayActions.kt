/*
 * Declares one call for showing an overlay described by OverlayDetails, taking four nullable
 * action id strings for the primary and secondary buttons, each with a default value.
 */
package app.ntb.view2

import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider.OverlayDetails

interface OverlayActions {
    fun showOverlay(
        overlayDetails: OverlayDetails,
        primaryBeforeDefaultActionId: String? = "overlay_action_primary_button",
        primaryAfterDefaultActionId: String? = "overlay_action_primary_button_after_default",
        secondaryBeforeDefaultActionId: String? = "overlay_action_secondary_button",
        secondaryAfterDefaultActionId: String? = "overlay_action_secondary_button_after_default"
    )

    companion object
}
