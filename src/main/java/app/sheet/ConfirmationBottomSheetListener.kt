/*
 * Callbacks for the confirmation sheet's positive and negative buttons.
 */
package app.sheet

interface ConfirmationBottomSheetListener {
    fun onNegative()
    fun onPositive()
}
