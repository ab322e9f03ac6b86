/*
 * Counts how often one tooltip was shown and clicked; both counts start at zero.
 */
package au.com.valrevan.onboarding.model.tooltip

data class ToolTipStatus(val counterShowed: Int = 0, val counterClicked: Int = 0)
