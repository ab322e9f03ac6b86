package au.com.valrevan.widget

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import app.res.ids2.StyleableIds

/**
 * Frame layout clipped to an outline picked by mode, using cornerRadius.
 */
class CustomRoundCardView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    /**
     * Access the current mode; used to update the outline for the given mode
     */
    var mode = MODE_ROUND_RECT
        set(value) {
            // Each set installs a fresh provider with the radius current at that moment, and
            // enables clipping. Unknown values throw. The property initialiser bypasses this
            // setter, so no outline exists until mode is assigned.
            field = value
            val method =
                if (value == MODE_ROUND_RECT) {
                    roundRectOutline
                } else if (value == MODE_BOTTOM) {
                    extendedOutline
                } else if (value == MODE_BOTTOM_FILL) {
                    offsetOutline
                } else if (value == MODE_RECT) {
                    rectOutline
                } else {
                    throw UnsupportedOperationException(
                        "mode $value not supported"
                    )
                }

            applyOutline(this, cornerRadius, method)
        }

    /**
     * This variable either directly or by proxy holds the outline clipping radius
     */
    private var cornerRadius = 0

    init {
        readAttributes(attrs)
    }

    /**
     * This will parse the attributes relevant to this layout, outlining radius
     * and mode.
     *
     * @param attributes container to read the values from
     */
    private fun readAttributes(attributes: AttributeSet?) {
        // Without attributes, mode is never assigned, so no outline or clipping is installed.
        if (attributes == null) {
            return
        }
        val typedArray =
            context.obtainStyledAttributes(
                attributes,
                StyleableIds.customRoundCardView
            )
        try {
            // Read before mode, because the mode setter captures the radius.
            cornerRadius =
                typedArray.getDimensionPixelOffset(
                    StyleableIds.customRoundCardViewCornerRadius,
                    0
                )

            // This assignment runs the setter even for the default value, which is what installs
            // the outline.
            mode =
                typedArray.getInt(
                    StyleableIds.customRoundCardViewMode,
                    MODE_ROUND_RECT
                )
        } finally {
            typedArray.recycle()
        }
    }

    /**
     * This will use the provided operation to clip the outline with provided radius
     *
     * @param view used to layout the outline
     * @param cornerRadius applied to the outline
     * @param operation used to layout the outline
     */
    private fun applyOutline(
        view: View,
        cornerRadius: Int,
        operation: (View, Outline, Int) -> Unit
    ) {
        // Children are clipped to this outline as well.
        view.outlineProvider =
            RoundOutlineProvider(
                operation,
                cornerRadius
            )
        view.clipToOutline = true
    }

    companion object {
        /**
         * Delegate to use for view layout of rounded rectangle; rounded all the way around
         */
        private val roundRectOutline: (
            View,
            Outline,
            Int
        ) -> Unit = { view, outline, cornerRadius ->
            buildRoundRectOutline(
                view,
                outline,
                cornerRadius
            )
        }

        /**
         * Delegate to use for view layout outline shifted up by the radius, so only
         * the bottom corners are rounded.
         */
        private val offsetOutline: (
            View,
            Outline,
            Int
        ) -> Unit = { view, outline, cornerRadius ->
            buildOffsetRoundOutline(
                view,
                outline,
                cornerRadius
            )
        }

        /**
         * Delegate to use for view layout outline that is always a rectangle
         */
        private val rectOutline: (
            View,
            Outline,
            Int
        ) -> Unit = { view, outline, cornerRadius ->
            buildRectOutline(
                view,
                outline,
                cornerRadius
            )
        }

        /**
         * Delegate to use for view layout of outline; it rounds top two corners and makes
         * bottom two coners rect.
         */
        private val extendedOutline: (
            View,
            Outline,
            Int
        ) -> Unit = { view, outline, cornerRadius ->
            buildExtendedRoundOutline(
                view,
                outline,
                cornerRadius
            )
        }

        /**
         * This property will set the outlining based on the size of the view and the
         * radius to apply; it sets the view to round the outline (like the corners of
         * the view.
         *
         * @param view used to get the sizing of the view we are layout
         * @param outline used to layout in the delegate
         * @param cornerRadius applied to the outline
         */
        private fun buildRoundRectOutline(
            view: View?,
            outline: Outline?,
            cornerRadius: Int
        ) {
            view?.let {
                // A null view or outline leaves the outline untouched.
                outline?.setRoundRect(
                    0,
                    0,
                    it.width,
                    it.height,
                    cornerRadius.toFloat()
                )
            }
        }

        /**
         * The offset outline starts the radius above the view, so the top corners
         * fall outside it.
         *
         * @param view used to get the sizing of the view we are layout
         * @param outline used to layout the outline of this view
         * @param cornerRadius used to both round the corners and offset the top
         */
        private fun buildOffsetRoundOutline(
            view: View?,
            outline: Outline?,
            cornerRadius: Int
        ) {
            // Radius 16 on a 100px-high view gives a rect from -16 to 100. The top rounded corners
            // lie above the view and are clipped flat.
            view?.let {
                outline?.setRoundRect(
                    0,
                    -cornerRadius,
                    it.width,
                    it.height,
                    cornerRadius.toFloat()
                )
            }
        }

        /**
         * This simply creates a rectangluar outlinding
         *
         * @param view used to get the sizing of the view we are layout
         * @param outline used to layout out the newly created outlining
         */
        private fun buildRectOutline(
            view: View?,
            outline: Outline?,
            cornerRadius: Int
        ) {
            view?.let {
                // The radius is ignored here.
                outline?.setRect(
                    0,
                    0,
                    it.width,
                    it.height
                )
            }
        }

        /**
         * This will add a correction to the bottom so that all 4 corners aren't rounded.
         *
         * @param view used to get the sizing of the view we are layout
         * @param outline used to layout outline of the newly created extended outline
         */
        private fun buildExtendedRoundOutline(
            view: View?,
            outline: Outline?,
            cornerRadius: Int
        ) {
            view?.let {
                // Radius 16 on a 100px-high view gives a rect from 0 to 116. The bottom corners
                // fall outside and are clipped flat.
                outline?.setRoundRect(
                    0,
                    0,
                    it.width,
                    it.height + cornerRadius,
                    cornerRadius.toFloat()
                )
            }
        }

        /**
         * Mode for an outline with all four corners rounded.
         */
        const val MODE_ROUND_RECT = 1

        /**
         * Mode for an outline with rounded top corners and flat bottom corners.
         */
        const val MODE_BOTTOM = 2

        /**
         * Mode for an outline with flat top corners and rounded bottom corners.
         */
        const val MODE_BOTTOM_FILL = 3

        /**
         * Mode for manipulating outline so it is always a rect
         */
        const val MODE_RECT = 4
    }
}
