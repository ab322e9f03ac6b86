/*
 * A FrameLayout that inflates its children in init and then, on each showStatus call, sets an icon
 * with an optional tint, a title, content text and up to two buttons. After that it makes itself
 * visible. Child views are looked up by id lazily and cached after the first lookup. Each optional
 * part is shown only when its argument is non-null.
 */
package au.com.valrevan.widget

import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import au.com.valrevan.view.setVisible
import app.observers.ColorResolver
import app.util3.setVisible as setVisibleOrGone
import app.res.ids2.StringIds
import app.res.ids2.ViewIds

class MBLinearErrorStatusView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Each lookup runs on first access, after init has inflated the children, and the result is
     * then cached for the life of the view.
     */
    private val imgState by lazy { findViewById<ImageView>(ViewIds.imgState) }
    private val txtTitle by lazy { findViewById<TextView>(ViewIds.txtTitle) }
    private val txtContent by lazy { findViewById<TextView>(ViewIds.txtContent) }
    private val btnPrimary by lazy { findViewById<Button>(ViewIds.btnPrimary) }
    private val btnSecondary by lazy { findViewById<Button>(ViewIds.btnSecondary) }

    init {
        // This must run before any lazy property is read, or findViewById would find no children.
        inflate(context, StringIds.linearErrorStatusLayout, this)
    }

    fun showStatus(icon: Int, iconTint: Int? = null, title: CharSequence? = null, content: CharSequence? = null, primaryCta: CallToAction? = null, secondaryCta: CallToAction? = null) {
        imgState.setImageResource(icon)
        // Clearing the filter when iconTint is null keeps an earlier tint from staying on the
        // reused ImageView.
        if (iconTint != null) {
            imgState.setColorFilter(ColorResolver.resolveColor(imgState.context, iconTint))
        } else {
            imgState.clearColorFilter()
        }
        txtTitle.setVisibleOrGone(title != null)
        txtTitle.text = title
        txtTitle.movementMethod = LinkMovementMethod.getInstance()
        txtContent.setVisibleOrGone(content != null)
        txtContent.text = content
        txtContent.movementMethod = LinkMovementMethod.getInstance()
        // When primaryCta is null the button is switched off, but a listener from an earlier call
        // stays attached.
        btnPrimary.setVisibleOrGone(primaryCta != null)
        primaryCta?.let {
            btnPrimary.text = it.name
            btnPrimary.setOnClickListener { _ ->
                it.action()
            }
        }
        btnSecondary.setVisibleOrGone(secondaryCta != null)
        secondaryCta?.let {
            btnSecondary.text = it.name
            btnSecondary.setOnClickListener { _ ->
                it.action()
            }
        }
        // Visibility is set last, after every child has been configured.
        this.setVisible()
    }


    /**
     * A separate type from MBErrorStatusView.CallToAction, so values of one cannot be passed to
     * the other view.
     */
    data class CallToAction(val name: String, val action: () -> Unit)
}
