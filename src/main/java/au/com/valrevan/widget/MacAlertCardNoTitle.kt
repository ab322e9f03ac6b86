/*
 * A simpler alert card with no header. It has an optional tinted icon and link-enabled content
 * text, and its indicator and background colours are set by the caller. As with the titled card,
 * its views are looked up lazily after init inflates the layout.
 */
package au.com.valrevan.widget

import au.com.valrevan.view.setVisible
import app.observers.ColorResolver
import app.util3.setVisibleOrInvisible

import android.content.Context
import android.content.res.ColorStateList
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView

class MacAlertCardNoTitle(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    private val imgAlertIcon by lazy { findViewById<ImageView>(R.id.imgAlertIcon) }
    private val txtAlertContent by lazy { findViewById<TextView>(R.id.txtAlertContent) }
    private val viewIndicator by lazy { findViewById<View>(R.id.viewIndicator) }
    private val cardView by lazy { findViewById<CardView>(R.id.cardMacAlert) }

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        inflate(context, R.layout.widget_mac_alert_card_no_title, this)
        txtAlertContent.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * A null icon hides the image and skips the rest. A null tint keeps whatever tint the icon had
     * before.
     */
    fun setAlertIcon(icon: Int?, tint: Int?) {
        imgAlertIcon.setVisibleOrInvisible(icon != null)
        if (icon != null) {
            if (tint != null) {
                imgAlertIcon.imageTintList =
                    ColorStateList.valueOf(ColorResolver.getColor(context, tint))
            }
            imgAlertIcon.setVisible()
            imgAlertIcon.setImageResource(icon)
        }
    }

    fun setAlertContent(content: CharSequence) {
        // Empty content hides the text view, but the text is still assigned, so a later non-empty
        // call shows it.
        txtAlertContent.setVisibleOrInvisible(content.isNotEmpty())
        txtAlertContent.text = content
    }

    /**
     * Both colour setters take a colour resource and resolve it through ColorResolver before
     * applying it.
     */
    fun setCardViewColor(color: Int) {
        cardView.setBackgroundColor(ColorResolver.getColor(context, color))
    }

    fun setViewIndicatorColor(color: Int) {
        viewIndicator.setBackgroundColor(ColorResolver.getColor(context, color))
    }
}
