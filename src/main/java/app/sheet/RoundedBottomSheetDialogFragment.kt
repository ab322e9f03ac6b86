/*
 * Builds a rounded bottom-sheet dialog whose settings travel in its arguments Bundle and whose
 * listeners are kept only in fields. The factory create writes every option into the Bundle and
 * attaches the cancel and item-click listeners; lazy properties read each option back the first
 * time it is used. onCreateView inflates the chosen layout, shows or hides the header views, fills
 * the RecyclerView from the serialized item list, caps the content height through an insets
 * callback, and can wrap the content under a drag handle. onViewCreated finishes the behavior
 * setup when the dialog shows, and onDismiss clears the adapter's click listener.
 */
package app.sheet

import Y1.F0_2
import android.content.DialogInterface
import android.content.DialogInterface.OnCancelListener
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes
import androidx.fragment.app.Ga
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.res.R
import app.util2.isAtLeastAndroid13
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.OnItemClickDashboardItem
import au.com.valrevan.recyclerview.adapter.ItemAdapter
import au.com.valrevan.view.MaxHeightLinearLayout
import au.com.valrevan.view.applyInsetsWithListener
import au.com.valrevan.view.setGone
import au.com.valrevan.view.setVisible
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import android.widget.LinearLayout
import com.google.android.material.bottomsheet.X0
import java.io.Serializable

class RoundedBottomSheetDialogFragment : BottomSheetDialogFragment() {

    /**
     * Wraps the item list in a Serializable holder so that putSerializable can store it in the
     * Bundle.
     */
    data class SheetModelList(val data: List<BaseItem<*, *>>) : Serializable

    /**
     * Each lazy property calls requireArguments() on first access, which throws if no arguments
     * were set; create always sets them.
     */
    private val title: String? by lazy { requireArguments().getString(ARGUMENTS_TITLE) }
    /**
     * A missing key reads as -1, and any negative value becomes null; for example, topOffSet 0
     * stays 0, while -5 becomes null and counts as 0 in applyInsets.
     */
    private val topOffset: Int? by lazy { requireArguments().getInt(TOP_OFFSET, -1).takeIf { it >= 0 } }
    private val gravity: Int by lazy { requireArguments().getInt(ARGUMENTS_GRAVITY, Gravity.START) }
    private val subtitle: String? by lazy { requireArguments().getString(ARGUMENTS_SUBTITLE) }
    private val sheetModels: SheetModelList by lazy {
        val bundle = requireArguments()
        // The class-typed getSerializable overload returns null when the entry is missing, so that
        // case is turned into an IllegalArgumentException; the older branch uses an unchecked cast
        // instead.
        if (isAtLeastAndroid13()) {
            bundle.getSerializable(ARGUMENTS_SHEET_MODE_LIST, SheetModelList::class.java)
                ?: throw IllegalArgumentException("Missing Serializable for $ARGUMENTS_SHEET_MODE_LIST")
        } else {
            bundle.getSerializable(ARGUMENTS_SHEET_MODE_LIST) as SheetModelList
        }
    }
    /**
     * getInt returns 0 when create stored no image id, so this value is never null and 0 means no
     * image.
     */
    private val imageId: Int? by lazy { requireArguments().getInt(ARGUMENTS_IMAGE_ID) }
    private val isDividerEnabled: Boolean by lazy { requireArguments().getBoolean(ARGUMENTS_DIVIDER, true) }
    private val isNewStyle: Boolean by lazy { requireArguments().getBoolean(IS_NEW_STYLE, false) }
    private val shouldShowCloseButton: Boolean by lazy { requireArguments().getBoolean(SHOW_CLOSE_BUTTON, false) }
    private val layoutId: Int by lazy { requireArguments().getInt(LAYOUT_ID, R.layout.cr_fragment_bottom_sheet) }
    private val skipCollapsed: Boolean by lazy { requireArguments().getBoolean(SKIP_COLLAPSED, false) }
    private val showDragHandle: Boolean by lazy { requireArguments().getBoolean(SHOW_DRAG_HANDLE, false) }

    private var cancelListener: OnCancelListener? = null
    private var itemClickListener: OnItemClickDashboardItem? = null
    private val adapter = ItemAdapter()

    /**
     * Passing getTheme() here lets the isNewStyle flag choose the dialog style before any view
     * exists.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): android.app.Dialog =
        BottomSheetDialog(requireContext(), getTheme())

    @StyleRes
    override fun getTheme(): Int {
        return if (isNewStyle) R.style.CustomBottomSheetDialogTheme
        else R.style.AppTheme_BottomSheetDialogTheme
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates layoutId, which defaults to R.layout.cr_fragment_bottom_sheet when the Bundle
        // holds no layout id.
        val root = inflater.inflate(layoutId, null)

        val titleView = root.findViewById<TextView>(R.id.tv_title)
        if (title != null) {
            titleView.text = title
            titleView.setVisible()
        } else {
            titleView.setGone()
        }

        val subtitleView = root.findViewById<TextView>(R.id.tv_subtitle)
        if (subtitle != null) {
            subtitleView.setVisible()
            subtitleView.text = subtitle
        } else {
            subtitleView.setGone()
        }

        // The spacer is hidden only when both header texts are absent; a single text keeps it.
        if (title == null && subtitle == null) {
            val space = root.findViewById<View>(R.id.space)
            space.setGone()
        }

        val imageView = root.findViewById<ImageView>(R.id.iv_image)
        if (imageId != null && imageId != 0) {
            imageView.setVisible()
            imageView.setImageResource(imageId!!)
        } else {
            imageView.setGone()
        }

        val closeButton = root.findViewById<ImageView>(R.id.iv_close)
        if(shouldShowCloseButton) {
            closeButton.visibility = View.VISIBLE
            closeButton.setImageResource(R.drawable.ic_close_default)
            // The close button's description is formatted with the title, or with an empty string
            // when there is no title.
            closeButton.contentDescription = getString(R.string.action_close_bottom_sheet, title ?: "")
            closeButton.setOnClickListener(::onCloseButtonClick)
        } else {
            closeButton.setGone()
        }

        root.findViewById<View>(R.id.divider)
            .visibility = if (isDividerEnabled) View.VISIBLE else View.GONE
        val maxHeightLinearLayout = root.findViewById<MaxHeightLinearLayout>(R.id.linear_layout)
        // Applies the gravity argument, Gravity.START by default, to the container's horizontal
        // layout.
        maxHeightLinearLayout.setHorizontalGravity(gravity)
        root.findViewById<RecyclerView>(R.id.recycler_view)
            .apply {
                setHasFixedSize(false)
                layoutManager = LinearLayoutManager(activity)
                adapter = this@RoundedBottomSheetDialogFragment.adapter
            }
            .let {
                // Fills the adapter with the deserialized list once the RecyclerView is attached
                // to it, which is the first read of sheetModels.
                adapter.update(sheetModels.data)
            }


        // The listener returns the insets unchanged and only uses them to recompute the maximum
        // height.
        root.applyInsetsWithListener(bottom = true) { v, insets ->
            applyInsets(maxHeightLinearLayout, v, insets)

            insets
        }

        // With a drag handle the sheet's content sits under a handle row that drags and toggles it.
        if (showDragHandle) {
            // Wraps the inflated root in a vertical LinearLayout with BottomSheetDragHandleView as
            // its first child, so the handle sits above the content.
            return LinearLayout(requireContext()).apply {
                orientation = LinearLayout.VERTICAL
                addView(BottomSheetDragHandleView(requireContext()))
                addView(root)
            }
        }
        return root
    }

    /**
     * Caps the content height at the window height minus the scaled top offset and bottomInset;
     * nothing changes while the dialog or its window is null.
     */
    private fun applyInsets(
        maxHeightLinearLayout: MaxHeightLinearLayout,
        v: View,
        insets: F0_2,
        ): F0_2 {
        val systemBars = insets.f(F0_2.p_2.i())
        val bottomInset = systemBars.b

        dialog
            ?.window
            ?.let { window ->
                val metrics = k3.b_2.a_6.a().computeCurrentWindowMetrics(window.context)
                // topOffset is multiplied by the window density; for example, 24 × 2.75 gives 66
                // px, and with a height of 2400 and a bottomInset of 63 the cap becomes 2400 − 66
                // − 63 = 2271.
                val topOffsetPx = ((topOffset ?: 0) * metrics.density).toInt()
                maxHeightLinearLayout.setMaxHeight(metrics.bounds.height() - topOffsetPx - bottomInset)
            }

        return insets
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This setup runs in the show listener because the dialog's behavior is configured only
        // once the dialog is shown; a dialog that is not a BottomSheetDialog is left as it is.
        dialog?.setOnShowListener { dialog ->
            val bottomSheetDialog = dialog as? BottomSheetDialog ?: return@setOnShowListener
            val bottomSheet = bottomSheetDialog.behavior
            bottomSheet?.X0(BottomSheetBehavior.STATE_EXPANDED)
            // A sheet that skips its collapsed state hides at once when dragged down from expanded.
            bottomSheetDialog.behavior.skipCollapsed = skipCollapsed
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        // The caller's listener runs before the framework's own cancel handling.
        cancelListener?.onCancel(dialog)
        super.onCancel(dialog)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Detaches the adapter's click listener so that clicks are no longer forwarded after the
        // sheet closes.
        adapter.removeOnItemClickListener()
        super.onDismiss(dialog)
    }

    fun setCancelListener(onCancelListener: OnCancelListener) {
        this.cancelListener = onCancelListener
    }

    /**
     * Keeps a reference for the close button and hands the same listener to the adapter for item
     * clicks.
     */
    fun setItemClickListener(onItemClickListener: OnItemClickDashboardItem) {
        this.itemClickListener = onItemClickListener
        adapter.setOnItemClickListener(onItemClickListener)
    }

    /**
     * onCloseRequested is called only when the stored listener is a DefaultItemClickListener;
     * other listener types get no close callback.
     */
    private fun onCloseButtonClick(view: View) {
        Ga()
        (itemClickListener as? DefaultItemClickListener)?.onCloseRequested()
    }

    /**
     * These keys link create to the lazy readers, so a renamed key must change on both sides.
     */
    companion object FragmentFactory {
        private const val ARGUMENTS_TITLE = "argument_title"
        private const val ARGUMENTS_SUBTITLE = "argument_subtitle"
        private const val ARGUMENTS_GRAVITY = "argument_gravity"
        private const val ARGUMENTS_IMAGE_ID = "argument_image_id"
        private const val ARGUMENTS_DIVIDER = "argument_divider"
        private const val ARGUMENTS_SHEET_MODE_LIST = "argument_sheet_mode_list"
        private const val IS_NEW_STYLE = "is_new_style"
        private const val TOP_OFFSET = "top_offset"
        private const val SHOW_CLOSE_BUTTON = "show_close_button"
        private const val LAYOUT_ID = "layout_id"
        private const val SKIP_COLLAPSED = "skip_collapsed"
        private const val SHOW_DRAG_HANDLE = "show_drag_handle"

        fun create(
            title: String?,
            subtitle: String?,
            gravity: Int,
            sheetModelList: List<BaseItem<*, *>>,
            imageId: Int?,
            divider: Boolean,
            isNewStyle: Boolean,
            onCancelListener: OnCancelListener?,
            onItemClickListener: OnItemClickDashboardItem?,
            topOffSet: Int?,
            showCloseButton: Boolean,
            @LayoutRes layoutId: Int,
            skipCollapsed: Boolean = false,
            showDragHandle: Boolean = false,
        ): RoundedBottomSheetDialogFragment = RoundedBottomSheetDialogFragment().apply {
            // imageId and topOffSet are stored only when they are non-null, so their absence falls
            // back to the readers' defaults of 0 and -1.
            arguments = Bundle().apply {
                putString(ARGUMENTS_TITLE, title)
                putString(ARGUMENTS_SUBTITLE, subtitle)
                putInt(ARGUMENTS_GRAVITY, gravity)
                putSerializable(ARGUMENTS_SHEET_MODE_LIST, SheetModelList(sheetModelList))
                imageId?.let { id -> putInt(ARGUMENTS_IMAGE_ID, id) }
                putBoolean(ARGUMENTS_DIVIDER, divider)
                putBoolean(IS_NEW_STYLE, isNewStyle)
                topOffSet?.let { putInt(TOP_OFFSET, it) }
                putBoolean(SHOW_CLOSE_BUTTON, showCloseButton)
                putInt(LAYOUT_ID, layoutId)
                putBoolean(SKIP_COLLAPSED, skipCollapsed)
                putBoolean(SHOW_DRAG_HANDLE, showDragHandle)
            }
            // The listeners are set as fields rather than Bundle entries because they cannot be
            // serialized.
            onCancelListener?.let {
                this.setCancelListener(it)
            }
            onItemClickListener?.let {
                this.setItemClickListener(it)
            }
        }
    }
}
