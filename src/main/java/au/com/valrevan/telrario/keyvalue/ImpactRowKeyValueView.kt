/*
 * Custom FrameLayout that inflates a key-value row layout and binds a KeyValueData into it: a
 * title, up to two pills, a value line with optional start and trailing icons, a hint, an image, a
 * divider, bottom spacing and a group of tag chips. Child views are looked up lazily by id after
 * the constructor inflates the layout, so every lookup depends on init running first. Text styles
 * come from XML attributes at construction, and setContent can replace them for each row from the
 * data's own style. setContent is the main entry point; setContentColor and setPulseAnimation
 * change single parts afterwards.
 */
package au.com.valrevan.telrario.keyvalue

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.Space
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.doOnLayout
import app.observers.ColorResolver
import app.res.ColorRes
import app.resources5.applySingleLine
import app.util3.setTextOrGone
import app.util3.setVisibleOrInvisible
import au.com.valrevan.telrario.R
import au.com.valrevan.view.setGone
import au.com.valrevan.view.setCompoundDrawableIcon
import au.com.valrevan.view.setVisible
import au.com.valrevan.widget.ColorFilterImageView
import au.com.valrevan.widget.PillTextView
import au.com.valrevan.widget.PulseAnimationView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import keyvalue.bindKeyValue

class ImpactRowKeyValueView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
    defStyleRes: Int = R.style.MqBank_ImpactRowKeyValueStyle
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Each child view is found by id on first access, so that access must come after init has
     * inflated the layout.
     */
    private val txtTitle by lazy(::findTxtTitle)
    private val txtPill by lazy(::findTxtPill)
    private val txtPill2 by lazy(::findTxtPill2)
    private val txtValue by lazy(::findTxtValue)
    private val txtHint by lazy(::findTxtHint)
    private val paymentTagsChipsGroup by lazy(::findPaymentTagsChipsGroup)
    /**
     * img is the only public child view, so callers can reach it directly.
     */
    val img by lazy(::findImg)
    private val pulse by lazy(::findPulse)
    private val divider by lazy(::findDivider)
    private val bottomPaddingSpace by lazy(::findBottomPaddingSpace)
    /** The value's own text size, read before any small value changes it. */
    private val valueTextSize by lazy { txtValue.textSize }

    init {
        // Inflating into this view first is what lets the lazy lookups below find the title, value
        // and hint views.
        LayoutInflater.from(context).inflate(R.layout.view_impact_key_value, this)

        // Each style attribute is applied only when it resolves to a non-zero resource id, so a
        // missing attribute keeps the layout's own appearance; recycle releases the typed array
        // once all three are read.
        context.obtainStyledAttributes(attrs, R.styleable.ImpactRowKeyValueView, 0, 0).apply {
            val titleStyle = getResourceId(R.styleable.ImpactRowKeyValueView_kvv_titleStyle, 0)
            if (titleStyle != 0) {
                txtTitle.setTextAppearance(context, titleStyle)
            }

            val contentStyle = getResourceId(R.styleable.ImpactRowKeyValueView_kvv_contentStyle, 0)
            if (contentStyle != 0) {
                txtValue.setTextAppearance(context, contentStyle)
            }

            val hintStyle = getResourceId(R.styleable.ImpactRowKeyValueView_kvv_hintStyle, 0)
            if (hintStyle != 0) {
                txtHint.setTextAppearance(context, hintStyle)
            }
            recycle()
        }
    }

    fun setContent(keyValueData: KeyValueData) {
        keyValueData.keyValueViewStyle?.run {
            // A per-row style resource overrides the construction-time appearances in the same
            // way; attributes it leaves unset resolve to 0 and keep whatever appearance the views
            // already have, including one set by an earlier call.
            context.obtainStyledAttributes(this, R.styleable.ImpactRowKeyValueView).apply {
                val titleStyle =
                    getResourceId(R.styleable.ImpactRowKeyValueView_kvv_titleStyle, 0)
                if (titleStyle != 0) {
                    txtTitle.setTextAppearance(context, titleStyle)
                }

                val contentStyle =
                    getResourceId(R.styleable.ImpactRowKeyValueView_kvv_contentStyle, 0)
                if (contentStyle != 0) {
                    txtValue.setTextAppearance(context, contentStyle)
                }

                val hintStyle =
                    getResourceId(R.styleable.ImpactRowKeyValueView_kvv_hintStyle, 0)
                if (hintStyle != 0) {
                    txtHint.setTextAppearance(context, hintStyle)
                }
                recycle()
            }
        }

        val valueText = keyValueData.value
        txtTitle.text = keyValueData.title

        /**
         * The title is hidden when there is no value and the hint repeats the title.
         */
        val isTitleRedundant = keyValueData.run {
            // By the code, the result is true when the value is non-blank, or when the value is
            // blank and the hint differs from the title; a blank value whose hint equals the title
            // gives false.
            val isValueNotPresentAndTitleAndHintAreSame =
                hint != title && (valueText.isNullOrBlank())
            val isTitleAndValueAreSame = valueText?.isNotBlank() == true
            isValueNotPresentAndTitleAndHintAreSame || isTitleAndValueAreSame
        }

        // The title is visible only when it is non-blank and that flag is true, so a blank value
        // with a hint equal to the title leaves the title invisible.
        txtTitle.setVisibleOrInvisible(!keyValueData.title.isNullOrBlank() && isTitleRedundant)

        txtPill.setTextOrGone(keyValueData.pillText)
        // A null pillColor falls back to the default pill background colour; either way the colour
        // resource is resolved through ColorResolver.
        if (keyValueData.pillColor == null) {
            txtPill.setPillTextViewBackgroundColor(ColorResolver.getColor(context, ColorRes.defaultPillBackground))
        } else {
            txtPill.setPillTextViewBackgroundColor(
                ColorResolver.getColor(context, keyValueData.pillColor)
            )
        }

        txtPill2.setTextOrGone(keyValueData.pillText2)

        txtValue.setVisibleOrInvisible(!valueText.isNullOrBlank())
        txtValue.applySingleLine(keyValueData.isValueSingleLine)
        txtValue.text = valueText
        // Reading valueTextSize here caches the size on the first setContent call, after that
        // call's content style has been applied; later calls reuse the cached size.
        val normalValueTextSize = valueTextSize
        // A small value takes the title's current pixel size, so a 14px title makes the value
        // 14px; otherwise the cached size is restored, which undoes a shrink from an earlier bind.
        txtValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, if (keyValueData.isSmallValue) txtTitle.textSize else normalValueTextSize)
        txtValue.contentDescription = keyValueData.valueContentDescription

        // The start icon is set before bindValueStyle, which reads it back as the start drawable
        // when it adds a trailing icon.
        txtValue.setCompoundDrawableIcon(context, keyValueData.line1IconResId, keyValueData.resColorDrawableIconOverride)
        bindValueStyle(keyValueData)

        val hintText = keyValueData.hint
        // The hint is shown only when it is non-blank and the value is blank; its text is set in
        // every case.
        val showHintInstead = !hintText.isNullOrBlank() && valueText.isNullOrBlank()
        txtHint.setVisibleOrInvisible(showHintInstead)
        txtHint.text = keyValueData.hint

        img.setVisibleOrInvisible(keyValueData.resDrawableIcon != null)
        bindKeyValue(img, keyValueData)

        val showBottomDivider = keyValueData.showBottomDivider
        divider.setVisibleOrInvisible(showBottomDivider)

        // The extra bottom space only shows when the divider is off and the data asks for it.
        val showBottomPaddingSpace = !showBottomDivider && keyValueData.addExtraPaddingAtBottomWhenNoDivider
        bottomPaddingSpace.setVisibleOrInvisible(showBottomPaddingSpace)

        val tags = keyValueData.tags
        /* Each tag is shown as a chip; the group is hidden when there are no tags. */
        paymentTagsChipsGroup.run {
            // Null or empty tags hide the group and skip the rebuild.
            if (tags.isNullOrEmpty()) {
                setGone()
                return@run
            }
            setVisible()
            // Old chips are removed first, so rebinding a reused view does not pile up chips from
            // earlier data.
            removeAllViews()
            tags.forEachIndexed { _, tagValue ->
                val tag = (LayoutInflater.from(this@ImpactRowKeyValueView.context)
                    .inflate(R.layout.tag_layout, null) as Chip).apply {
                    // Each tag is cast to String, and the chip is made neither clickable nor
                    // checkable, so it works as a label.
                    text = (tagValue as String)
                    isClickable = false
                    isCheckable = false
                }
                addView(tag)
            }
        }
    }

    /**
     * Applies the value's own text appearance, colour and trailing icon, when the data gives them.
     * The trailing icon keeps the start icon set above; with showChevronTop it is moved up to the
     * value's first line once the value is laid out.
     */
    private fun bindValueStyle(keyValueData: KeyValueData) {
        // These run after setContent has set the text size, so a valueTextAppearance that sets a
        // size replaces the small-value size, and textColorPrimary replaces the content style's
        // colour.
        keyValueData.valueTextAppearance?.let { txtValue.setTextAppearance(context, it) }
        keyValueData.textColorPrimary?.let { txtValue.setTextColor(ColorResolver.getColor(context, it)) }
        // Without iconRight, or when the drawable cannot be loaded, the method stops after the
        // colour.
        val iconRight = keyValueData.iconRight ?: return
        val icon = AppCompatResources.getDrawable(context, iconRight)?.mutate() ?: return
        icon.setBounds(0, 0, icon.intrinsicWidth, icon.intrinsicHeight)
        // Relative slots are start, top, end and bottom: the start icon is kept, the new icon goes
        // at the end, and the top and bottom are cleared.
        txtValue.setCompoundDrawablesRelative(txtValue.compoundDrawablesRelative[0], null, icon, null)
        if (keyValueData.showChevronTop) {
            // doOnLayout waits until lineCount and lineHeight are known; it runs at once if the
            // view is already laid out with no layout pending.
            txtValue.doOnLayout {
                // Compound drawables are centred on the whole text; shift up by half the lines
                // below the first.
                val offset = txtValue.lineHeight * (txtValue.lineCount - 1).coerceAtLeast(0) / 2
                // Worked example: lineHeight 40 and lineCount 3 give offset 40*2/2 = 40, so the
                // bounds become 0,-40 to width,height-40; a one-line value gives 0 and no shift.
                icon.setBounds(0, -offset, icon.intrinsicWidth, icon.intrinsicHeight - offset)
                // Changing the bounds does not redraw the text view by itself, so it is
                // invalidated to draw the shifted icon.
                txtValue.invalidate()
            }
        }
    }

    /**
     * Sets the text color of the value.
     *
     * @param color The color to apply to the value text.
     */
    fun setContentColor(@ColorInt color: Int) {
        // Only the value text changes; a later setContent with textColorPrimary or a content style
        // may replace this colour.
        txtValue.setTextColor(color)
    }

    private fun findTxtTitle(): TextView = findViewById<TextView>(R.id.txt_title)
    private fun findTxtPill(): PillTextView = findViewById<PillTextView>(R.id.txt_pill)
    private fun findTxtPill2(): TextView = findViewById<TextView>(R.id.txt_pill2)
    private fun findTxtValue(): TextView = findViewById<TextView>(R.id.txt_value)
    private fun findTxtHint(): TextView = findViewById<TextView>(R.id.txt_hint)
    private fun findPaymentTagsChipsGroup(): ChipGroup =
        findViewById<ChipGroup>(R.id.payment_tags_chip_group) as ChipGroup

    private fun findImg(): ColorFilterImageView =
        findViewById<ColorFilterImageView>(R.id.img) as ColorFilterImageView

    private fun findPulse(): PulseAnimationView =
        findViewById<PulseAnimationView>(R.id.pulse) as PulseAnimationView

    private fun findDivider(): View = findViewById<View>(R.id.v_divider)
    private fun findBottomPaddingSpace(): Space = findViewById<Space>(R.id.space_extra_bottom)

    /**
     * Shows/Hides the Pulse animation
     */
    public fun setPulseAnimation(showAnimation: Boolean) {
        // GONE rather than INVISIBLE, so the hidden pulse takes no layout space.
        if (showAnimation) {
            pulse.visibility = View.VISIBLE
        } else {
            pulse.visibility = View.GONE
        }
    }
}
