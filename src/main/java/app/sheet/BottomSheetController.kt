package app.sheet

import android.content.DialogInterface.OnCancelListener
import android.view.Gravity
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Ga
import androidx.fragment.app.jd
import app.res.R
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.OnItemClickDashboardItem

class BottomSheetController {
    private var activeSheet: RoundedBottomSheetDialogFragment? = null

    /**
     * Only a fragment that is currently visible counts, so a dismissed sheet lets the next show go
     * ahead.
     */
    val isSheetShowing: Boolean
        get() = activeSheet?.isVisible == true

    /**
     * This functions shows a bottom sheet list layout on screen if none is already visible
     *
     * @param title Main sheet title
     * @param subtitle Sheet description, default header gravity is Gravity.START
     * @param gravity to adjust the location of the custom ui layout
     * @param divider Indicates whether a Divider view will be displayed after the sheet title and subtitle
     * @param isNewStyle To determine if the bottom sheet layout is/will have a style update
     * @param layoutId layout id of the bottom sheet fragment layout, default R.layout.cr_fragment_bottom_sheet
     * @param cancelListener cancel listener to determine an event is triggered when the user clicks outside the bounds
     *  of the dialog,  or the back key on device.
     * @param onItemClickListener item click listener to listen for click of bottom sheet item
     * @param topOffSet topOffSet for specifying the space from top of screen to bottom sheet when expanded
     * @param showCloseButton whether to show close button in bottom sheet
     * @param cancelable whether a tap outside the sheet or the back key may close it
     * @param skipCollapsed whether the sheet skips its collapsed state when dragged down
     * @param showDragHandle whether a drag handle is shown above the sheet's content
     * @return true when the sheet is successfully shown, false otherwise
     */
    fun show(
        activity: AppCompatActivity,
        title: String? = null,
        subtitle: String? = null,
        gravity: Int = Gravity.START,
        sheetModelList: List<BaseItem<*, *>>,
        topLeftImageId: Int? = null,
        divider: Boolean = true,
        isNewStyle: Boolean = false,
        layoutId: Int = R.layout.cr_fragment_bottom_sheet,
        cancelListener: OnCancelListener? = null,
        onItemClickListener: OnItemClickDashboardItem? = null,
        topOffSet: Int = 0,
        showCloseButton: Boolean = false,
        cancelable: Boolean = true,
        skipCollapsed: Boolean = false,
        showDragHandle: Boolean = false,
    ): Boolean {
        if (isSheetShowing) {
            // The existing sheet and activeSheet stay untouched.
            return false
        }
        val dialogFragmentSheet = RoundedBottomSheetDialogFragment.create(
            title = title,
            subtitle = subtitle,
            gravity = gravity,
            sheetModelList = sheetModelList,
            imageId = topLeftImageId,
            divider = divider,
            isNewStyle = isNewStyle,
            onCancelListener = cancelListener,
            onItemClickListener = onItemClickListener,
            topOffSet = topOffSet,
            showCloseButton = showCloseButton,
            layoutId = layoutId,
            skipCollapsed = skipCollapsed,
            showDragHandle = showDragHandle,
        )

        // A sheet that isn't cancelable closes only through its own items.
        dialogFragmentSheet.isCancelable = cancelable

        // Must match the literal looked up in dismissActive.
        val BottomSheet_TAG = "bottomSheet"
        val ft = activity.supportFragmentManager

        dialogFragmentSheet.jd(ft, BottomSheet_TAG)

        // Recorded so dismissSheet and isSheetShowing refer to this instance.
        activeSheet = dialogFragmentSheet
        return true
    }

    fun dismissSheet() {
        // Does nothing when no sheet has been shown through this controller.
        activeSheet?.Ga()
    }

    companion object ControllerFactory {
        /**
         * Finds the sheet by tag, so it works without the controller that showed it. Fragments of
         * other types under that tag are left alone.
         */
        fun dismissActive(activity: AppCompatActivity) {
            val fragment = activity.supportFragmentManager.findFragmentByTag("bottomSheet")
            (fragment as? RoundedBottomSheetDialogFragment)?.Ga()
        }

        /**
         * Called as each activity is created: a sheet that the activity restored from its saved
         * state has lost its listeners (they live only in fields), so it is dismissed.
         */
        fun register(activity: AppCompatActivity) {
            dismissActive(activity)
        }
    }
}
