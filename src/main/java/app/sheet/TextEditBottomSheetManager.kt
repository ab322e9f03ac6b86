/*
 * Shows text-edit sheets from one manager instance and can dismiss them. show returns false while
 * the last sheet it showed is still added. Otherwise it builds a sheet from the given options and
 * shows it with showNow under a fixed tag. dismissExisting uses that tag to find such a sheet in
 * any activity and dismiss it.
 */
package app.sheet

import androidx.appcompat.app.AppCompatActivity

class TextEditBottomSheetManager {
    companion object {
        private const val TAG_TEXT_EDIT_BOTTOMSHEET = "textEditBottomSheet"

        fun dismissExisting(activity: AppCompatActivity) {
            val fragment = activity.supportFragmentManager.findFragmentByTag(TAG_TEXT_EDIT_BOTTOMSHEET)
            if (fragment is TextEditBottomSheet) fragment.dismiss()
        }
    }
    private var sheet: TextEditBottomSheet? = null

    /**
     * isAdded stays true from showNow until the sheet's removal completes, so a dismissed sheet
     * stops blocking show only after that.
     */
    private fun isSheetVisible() = sheet?.isAdded == true

    fun dismiss() {
        sheet?.dismiss()
    }

    fun show(
        activity: AppCompatActivity,
        title: String,
        subtitle: String = "",
        buttonName: String? = null,
        oldText: String,
        imageId: Int? = null,
        textMaxLength: Int = 0,
        buttonMono: Boolean = false,
        textEditBottomSheetListener: TextEditBottomSheetListener
    ): Boolean {
        if (isSheetVisible()) return false

        val newSheet = TextEditBottomSheet.create(
            title,
            subtitle,
            oldText,
            buttonName,
            imageId,
            textMaxLength,
            buttonMono,
            textEditBottomSheetListener
        )
        // showNow runs the transaction at once, so isAdded is already true when show returns and
        // an immediate second call is refused.
        newSheet.showNow(activity.supportFragmentManager, TAG_TEXT_EDIT_BOTTOMSHEET)
        sheet = newSheet
        return true
    }
}
