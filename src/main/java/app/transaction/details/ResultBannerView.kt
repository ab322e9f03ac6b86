/*
 * Banner that inflates its own layout and shows one message in either a success or a failure text
 * view. The message comes from XML attributes at construction or from later calls to showResult.
 */
package app.transaction.details

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.resources5.LayoutIds
import app.resources5.StyleableAttrs
import app.resources5.ViewIds

class ResultBannerView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        applyAttributes(attrs)
    }

    private fun applyAttributes(attrs: AttributeSet?) {
        // Inflation has to come first, because showResult looks up txt_success and txt_failure
        // among the inflated children.
        inflate(context, LayoutIds.view_result_banner, this)

        context.obtainStyledAttributes(attrs, StyleableAttrs.ResultBannerView)
                .apply {
                    try {
                        // If the isSuccess attribute is absent, the default false selects the
                        // failure view; a missing text attribute gives null text.
                        showResult(
                                getString(StyleableAttrs.ResultBannerView_text),
                                getBoolean(StyleableAttrs.ResultBannerView_isSuccess, false))
                    } finally {
                        // Recycling sits in finally, so the TypedArray is released even if
                        // showResult throws.
                        recycle()
                    }
                }
    }

    fun showResult(
            text: String?,
            isSuccess: Boolean
    ) {

        val txtSuccess = findViewById<TextView>(ViewIds.txt_success)
        val txtFailure = findViewById<TextView>(ViewIds.txt_failure)

        // Only the view that is shown gets the new text; the hidden one keeps whatever text it had
        // before.
        if (isSuccess) {
            txtSuccess.text = text
            txtSuccess.visibility = View.VISIBLE
            txtFailure.visibility = View.GONE
        } else {
            txtFailure.text = text
            txtSuccess.visibility = View.GONE
            txtFailure.visibility = View.VISIBLE
        }
    }
}
