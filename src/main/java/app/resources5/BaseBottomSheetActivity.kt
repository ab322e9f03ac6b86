/*
 * Hosts subclass content inside a bottom sheet that collapses on a button press. onCreate sets the
 * layout, finds the content stub and the sheet container, wires the collapse button, lets the
 * subclass inflate into the stub, and then configures the container's BottomSheetBehavior. A
 * behavior callback reports the collapsed state back to the subclass through
 * onBottomSheetCollapsed. Both lateinit views are assigned only in onCreate, so
 * collapseBottomSheet must not run before it.
 */
package app.resources5

import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import app.res.ids2.StringIds
import app.res.ids2.ViewIds
import au.com.valrevan.view.BaseActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.J0
import com.google.android.material.bottomsheet.P0
import com.google.android.material.bottomsheet.X0
import tracing.ClickTracer

// Material Design bottom sheet [BottomSheetBehavior]
abstract class BaseBottomSheetActivity: BaseActivity() {
    /**
     * Set in onCreate from ViewIds.viewStubContent; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var viewStubContent: ViewStub
    protected lateinit var layoutBottomSheet: FrameLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(StringIds.activityBottomSheet)

        viewStubContent = findViewById(ViewIds.viewStubContent)
        layoutBottomSheet = findViewById(ViewIds.layoutBottomSheet)

        // ClickTracer brackets the collapse call, and the finally block makes onClickEnd run even
        // when collapseBottomSheet throws.
        findViewById<View>(ViewIds.collapseButton).setOnClickListener { view ->
            ClickTracer.onClickStart(view)
            try {
                collapseBottomSheet()
            } finally {
                ClickTracer.onClickEnd()
            }
        }

        // Let the subclass fill the content stub
        inflateContent(viewStubContent)

        // Get and configure the BottomSheetBehavior
        val bottomSheetBehavior = BottomSheetBehavior.from<View>(layoutBottomSheet)
        // STATE_EXPANDED goes to X0, the same member that collapseBottomSheet calls with
        // STATE_COLLAPSED.
        bottomSheetBehavior.X0(BottomSheetBehavior.STATE_EXPANDED)
        bottomSheetBehavior.P0(true)
        bottomSheetBehavior.J0(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                //no op
            }

            // Only STATE_COLLAPSED is acted on; every other state and all slide offsets are
            // ignored.
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    onBottomSheetCollapsed()
                }
            }
        })
    }

    /**
     * Called once per onCreate, after the layout and views are set and before the behavior is
     * configured.
     */
    protected abstract fun inflateContent(viewStubContent: ViewStub)

    protected abstract fun onBottomSheetCollapsed()

    /**
     * Looks the behavior up again from layoutBottomSheet on each call instead of keeping a
     * reference from onCreate.
     */
    fun collapseBottomSheet() {
        val bottomSheetBehavior = BottomSheetBehavior.from<View>(layoutBottomSheet)
        bottomSheetBehavior.X0(BottomSheetBehavior.STATE_COLLAPSED)
    }
}
