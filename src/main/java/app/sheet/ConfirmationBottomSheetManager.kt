/*
 * Shows confirmation sheets from one manager instance and can dismiss them. It keeps the last
 * sheet it showed, and show returns false while that sheet is visible. Otherwise show builds a new
 * sheet and shows it under a fixed tag, which dismissExisting uses to find one in any activity's
 * fragment manager.
 */
package app.sheet

import androidx.appcompat.app.AppCompatActivity

class ConfirmationBottomSheetManager {
    companion object {
        private const val TAG_CONFIRMATION_BOTTOMSHEET = "ConfirmationBottomSheet"

        fun dismissExisting(activity: AppCompatActivity) {
            (activity.supportFragmentManager.findFragmentByTag(TAG_CONFIRMATION_BOTTOMSHEET) as? ConfirmationBottomSheet)
                ?.dismiss()
        }
    }

    private var sheet: ConfirmationBottomSheet? = null

    /**
     * isVisible turns true only once the fragment is attached and on screen.
     */
    private fun isSheetVisible() = sheet?.isVisible == true

    fun dismiss() {
        sheet?.dismiss()
    }

    fun show(
        activity: AppCompatActivity,
        title: String,
        btnYes: String,
        btnNo: String,
        confirmationBottomSheetListener: ConfirmationBottomSheetListener,
    ): Boolean {
        if (isSheetVisible()) return false

        val newSheet = ConfirmationBottomSheet.create(title, btnYes, btnNo, confirmationBottomSheetListener)
        // show commits its transaction asynchronously, so the sheet may not be visible yet when
        // this method returns.
        newSheet.show(activity.supportFragmentManager, TAG_CONFIRMATION_BOTTOMSHEET)
        sheet = newSheet
        return true
    }
}
