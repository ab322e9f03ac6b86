/*
 * A card widget for alerts: it inflates its own layout and exposes setters for an icon, a header
 * or subtitle, content text with an optional icon, up to two extra info rows, and one of three
 * colour schemes. Every child view is found lazily, so the layout inflated in init must exist
 * before any property is read. The header, subtitle and header icon setters all finish in
 * updateHeaderVisibility, which keeps their shared container shown only while one of them is
 * visible. showAlert combines the icon, header and content setters and adds a scale-and-fade
 * animation when the card's visibility flips.
 */
package au.com.valrevan.widget

import app.accessibility.text.setHeading
import au.com.valrevan.view.setGone
import au.com.valrevan.view.setVisible
import app.observers.ColorResolver
import design.ColorRes
import app.util3.setVisibleOrInvisible

import android.content.Context
import android.content.res.ColorStateList
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.view.isVisible

/**
 * Both constructor parameters are non-null, so the card can only be created with an AttributeSet,
 * such as when inflated from XML.
 */
class MacAlertCard(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    /**
     * Each lazy lookup caches the first findViewById result, so reading one before initViews
     * inflates the layout would keep a missing view.
     */
    private val imgAlertIcon by lazy { findViewById<ImageView>(R.id.imgAlertIcon) }
    private val txtAlertHeader by lazy { findViewById<TextView>(R.id.txtAlertHeader) }
    private val txtAlertSubtitle by lazy { findViewById<TextView>(R.id.txtAlertSubtitle) }
    private val imgAlertContentIcon by lazy { findViewById<ImageView>(R.id.imgAlertContentIcon) }
    private val txtAlertContent by lazy { findViewById<TextView>(R.id.txtAlertContent) }
    private val txtAlertHeaderContainer by lazy { findViewById<View>(R.id.txtAlertHeaderContainer) }
    private val viewIndicator by lazy { findViewById<View>(R.id.viewIndicator) }
    private val cardMacAlert by lazy { findViewById<CardView>(R.id.cardMacAlert) }
    private val additionalInfoLayoutRoot by lazy { findViewById<View>(R.id.additionalInfoLayoutRoot) }
    private val additionalInfoLayout by lazy { findViewById<View>(R.id.additionalInfoLayout) }
    val additionalInfoLayout2: View by lazy { findViewById(R.id.additionalInfoLayout2) }
    val additionalInfoTextView: TextView by lazy { findViewById(R.id.additionalInfoTextView) }
    val additionalInfoTextView2: TextView by lazy { findViewById(R.id.additionalInfoTextView2) }
    val additionalInfoTextIcon2 by lazy { findViewById<ImageView>(R.id.additionalInfoTextIcon2) }
    val additionalInfoIcon: ImageView by lazy { findViewById(R.id.additionalInfoIcon) }
    private val imgAlertCardIcon by lazy { findViewById<ImageView>(R.id.imgAlertCardIcon) }

    init {
        // Inflation runs here, before any setter can touch the lazy views.
        initViews(context)
    }

    private fun initViews(context: Context) {
        inflate(context, R.layout.widget_mac_alert_card, this)
        // LinkMovementMethod makes link spans in the content and header text respond to taps.
        txtAlertContent.movementMethod = LinkMovementMethod.getInstance()
        txtAlertHeader.movementMethod = LinkMovementMethod.getInstance()
        txtAlertHeader.setHeading(true)
        // The default scheme is applied up front, so a card that never gets a colour call still
        // has an indicator and background colour.
        setDefaultColors()
    }

    fun setAlertCardIcon(icon: Int) {
        imgAlertCardIcon.setImageResource(icon)
    }

    fun setAlertCardIconVisibility(isVisible: Boolean) {
        imgAlertCardIcon.setVisibleOrInvisible(isVisible)
    }

    /**
     * Shared by both icon setters: it resolves the tint, sets the image, and moves the icon within
     * a LinearLayout parent.
     */
    private fun applyIcon(
        view: ImageView,
        icon: Int,
        tint: Int?,
        iconGravity: Int?,
    ) {
        // A non-null tint is a colour resource resolved through ColorResolver into a single-colour
        // tint list; a null tint only clears the colour filter.
        if (tint != null) {
            view.imageTintList =
                ColorStateList.valueOf(ColorResolver.getColor(view.context, tint))
        } else {
            view.clearColorFilter()
        }
        view.setVisible()
        view.setImageResource(icon)
        if (iconGravity != null) {
            (view.layoutParams as? LinearLayout.LayoutParams)?.apply {
                gravity = iconGravity
                // The changed params are assigned back and a layout is requested so the new
                // gravity takes effect.
                view.layoutParams = this
                view.requestLayout()
            }
        }
    }

    fun setAlertContent(content: CharSequence) {
        txtAlertContent.text = content
    }

    fun setAlertContentIcon(
        icon: Int,
        tint: Int? = ColorRes.contentIconTint,
        iconGravity: Int? = null,
    ) {
        // Content icons default to the top of the row, so a multi-line text keeps its icon beside
        // the first line.
        applyIcon(imgAlertContentIcon, icon, tint, iconGravity ?: Gravity.TOP)
    }

    fun setAlertContentIconVisibility(isVisible: Boolean) {
        imgAlertContentIcon.setVisibleOrInvisible(isVisible)
    }

    fun setAlertContentVisibility(isVisible: Boolean) {
        txtAlertContent.setVisibleOrInvisible(isVisible)
    }

    /**
     * This shows the header text but leaves the subtitle and header container as they are;
     * setAlertHeaderVisibility is what keeps those in step.
     */
    fun setAlertHeader(header: String, contentDescription: String? = null) {
        txtAlertHeader.setVisible()
        txtAlertHeader.text = header
        // A null description keeps any earlier one instead of clearing it.
        if (contentDescription != null) {
            txtAlertHeader.contentDescription = contentDescription
        }
    }

    /**
     * Header and subtitle take turns: showing the header calls setGone on the subtitle, and
     * setAlertSubtitleVisibility does the reverse.
     */
    fun setAlertHeaderVisibility(isVisible: Boolean) {
        if (isVisible) {
            txtAlertHeader.setVisible()
            txtAlertSubtitle.setGone()
        } else {
            txtAlertHeader.setGone()
        }
        updateHeaderVisibility()
    }

    fun setAlertIcon(
        icon: Int,
        tint: Int? = ColorRes.iconTint,
        iconGravity: Int? = null,
    ) {
        // Header icons default to centred gravity, in contrast to the top-aligned content icon.
        applyIcon(imgAlertIcon, icon, tint, iconGravity ?: Gravity.CENTER)
    }

    fun setAlertIconVisibility(isVisible: Boolean) {
        imgAlertIcon.setVisibleOrInvisible(isVisible)
        updateHeaderVisibility()
    }

    fun setAlertSubtitle(subtitle: String) {
        txtAlertSubtitle.text = subtitle
    }

    fun setAlertSubtitleVisibility(isVisible: Boolean) {
        if (isVisible) {
            txtAlertHeader.setGone()
            txtAlertSubtitle.setVisible()
        } else {
            txtAlertSubtitle.setGone()
        }
        updateHeaderVisibility()
    }

    /**
     * Each colour scheme sets the indicator strip and the card background as a pair.
     */
    fun setDefaultColors() {
        viewIndicator.setBackgroundColor(ColorResolver.getColor(context, ColorRes.indicatorDefault))
        cardMacAlert.setCardBackgroundColor(ColorResolver.getColor(context, ColorRes.backgroundDefault))
    }

    fun setSecondaryColors() {
        viewIndicator.setBackgroundColor(ColorResolver.getColor(context, ColorRes.indicatorSecondary))
        cardMacAlert.setCardBackgroundColor(ColorResolver.getColor(context, ColorRes.backgroundSecondary))
    }

    fun setTertiaryColors() {
        viewIndicator.setBackgroundColor(ColorResolver.getColor(context, ColorRes.indicatorTertiary))
        cardMacAlert.setCardBackgroundColor(ColorResolver.getColor(context, ColorRes.backgroundTertiary))
    }

    /**
     * Unlike setAdditionalInfoText, a null icon here hides the icon, and it also clears any icon
     * set earlier.
     */
    fun setAdditionalInfo(
        additionalInfo: String,
        icon: Int? = null,
        contentDescription: String? = null,
    ) {
        additionalInfoLayoutRoot.setVisible()
        additionalInfoLayout.setVisible()
        additionalInfoTextView.text = additionalInfo

        if (icon != null) {
            additionalInfoIcon.setVisible()
            additionalInfoIcon.setImageResource(icon)
        } else {
            additionalInfoIcon.setGone()
        }

        // As with the header, a null description leaves the previous one on the row.
        if (contentDescription != null) {
            additionalInfoLayout.contentDescription = contentDescription
        }
    }

    /** Shows the additional info row with [additionalInfo], leaving its icon as it is. */
    fun setAdditionalInfoText(additionalInfo: String) {
        additionalInfoLayoutRoot.setVisible()
        additionalInfoLayout.setVisible()
        additionalInfoTextView.text = additionalInfo
    }

    /** Shows [icon] at the start of the additional info row. */
    fun setAdditionalInfoIcon(icon: Int) {
        additionalInfoIcon.setVisible()
        additionalInfoIcon.setImageResource(icon)
    }

    /**
     * The second row shares the root with the first, so it can be shown without the first row.
     */
    fun setSecondaryAdditionalInfo(additionalInfo: String, icon: Int) {
        additionalInfoLayoutRoot.setVisible()
        additionalInfoLayout2.setVisible()
        additionalInfoTextView2.text = additionalInfo
        additionalInfoTextIcon2.setImageResource(icon)
    }

    // Updates the card and animates it in or out when it has text to show or stops having any.
    fun showAlert(
        icon: Int? = R.drawable.ic_alert,
        iconTint: Int? = ColorRes.iconTint,
        header: String?,
        content: CharSequence?,
        animDuration: Long = 300,
    ) {
        // For example, header "" and content "  " count as nothing to show, while either one with
        // visible text is enough.
        val shouldShow = !content.isNullOrBlank() || !header.isNullOrBlank()

        // A hidden card with nothing to show is left untouched. A visible card with nothing to
        // show still receives the non-null values before it animates out.
        if (isVisible || shouldShow) {
            icon?.let { setAlertIcon(it, iconTint) }
            header?.let { setAlertHeader(it) }
            content?.let { setAlertContent(it) }

            // The animation runs only when the state changes; a visible card that stays visible
            // just has its text and icon refreshed.
            if (isVisible != shouldShow) {
                // The fade is shorter than the scale: the default 300 ms gives a 210 ms alpha
                // inside a 300 ms scale.
                val contentDuration = (animDuration * .7).toLong()
                if (shouldShow) {
                    // With false, the set does not share one interpolator, so each child keeps its
                    // own.
                    val set = AnimationSet(false)
                    // The card grows from zero size, pivoting at its horizontal centre and top
                    // edge, so it unfolds downward.
                    val scale = ScaleAnimation(
                        0.0f,
                        1.0f,
                        0.0f,
                        1.0f,
                        Animation.RELATIVE_TO_SELF,
                        0.5f,
                        Animation.RELATIVE_TO_SELF,
                        0.0f,
                    )
                    scale.duration = animDuration
                    set.addAnimation(scale)

                    val alpha = AlphaAnimation(0.0f, 1.0f)
                    alpha.duration = contentDuration
                    // The fade-in slows near the end; the fade-out below uses
                    // AccelerateInterpolator and speeds up as it goes.
                    alpha.interpolator = DecelerateInterpolator()
                    set.addAnimation(alpha)
                    startAnimation(set)
                } else {
                    val set = AnimationSet(false)
                    val scale = ScaleAnimation(
                        1.0f,
                        0.0f,
                        1.0f,
                        0.0f,
                        Animation.RELATIVE_TO_SELF,
                        0.5f,
                        Animation.RELATIVE_TO_SELF,
                        0.0f,
                    )
                    scale.duration = animDuration
                    set.addAnimation(scale)
                    val alpha = AlphaAnimation(1.0f, 0.0f)
                    alpha.duration = contentDuration
                    alpha.interpolator = AccelerateInterpolator()
                    set.addAnimation(alpha)
                    startAnimation(set)
                }
                // The new visibility is set after the animation starts, so the next call compares
                // against the updated state.
                setVisibleOrInvisible(shouldShow)
            }
        }
    }

    /**
     * The header row container is shown when the header, subtitle or header icon is visible, and
     * setGone is called on it otherwise.
     */
    private fun updateHeaderVisibility() {
        if (txtAlertHeader.isVisible || txtAlertSubtitle.isVisible || imgAlertIcon.isVisible) {
            txtAlertHeaderContainer.setVisible()
        } else {
            txtAlertHeaderContainer.setGone()
        }
    }

    companion object
}
