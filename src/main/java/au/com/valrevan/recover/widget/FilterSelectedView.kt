/*
 * A two-state label: an icon beside a text, styled from XML attributes, whose icon, icon tint and
 * text colour switch between a selected and an unselected set. The constructor inflates the layout
 * and reads the attributes once, filling the state fields with attribute values or their defaults.
 * Callers then flip the look with updateSelectedState and change the text with setText. img and
 * txt are assigned while the attributes are read, so they are ready once construction returns.
 */
package au.com.valrevan.recover.widget

import M1.a_2
import O1.d_2
import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import au.com.valrevan.view.setMargins2
import colors.ColorRes
import res.DrawableRes
import res.LayoutIds
import res.Styleable
import res.ViewIds

class FilterSelectedView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    private var unselectedTextColor: Int =
            a_2.c(context, ColorRes.textUnselected)
    /**
     * Null means no icon colour was given, and the unselected state then sets no colour filter on
     * the icon.
     */
    private var unselectedColor: Int? = null
    private var unselectedIconRes: Int = DrawableRes.iconUnselected

    private var selectedTextColor: Int =
            a_2.c(context, ColorRes.textSelected)
    private var selectedColor: Int? = null
    private var selectedIconRes: Int =
        DrawableRes.iconSelected

    lateinit var img: ImageView
    lateinit var txt: TextView

    /**
     * Runs after the property initialisers above, so the defaults they set are in place when
     * applyAttributes falls back to them.
     */
    init {
        applyAttributes(context, attrs)
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet) {
        // Inflating first adds the children to this layout, and the two lookups below depend on
        // it.
        View.inflate(context, LayoutIds.viewFilterSelected, this)
        img = findViewById(ViewIds.img)
        txt = findViewById(ViewIds.txt)

        var ta: TypedArray? = null
        try {
            ta = context.obtainStyledAttributes(attrs, Styleable.FilterSelectedView)

            // -1 marks an absent textAppearance. It is applied before the colours, so the
            // updateSelectedState call at the end overrides any text colour it sets.
            val textAppearanceRes = ta.getResourceId(Styleable.FilterSelectedView_textAppearance, -1)
            if (textAppearanceRes != -1) {
                txt.setTextAppearance(textAppearanceRes)
            }
            unselectedTextColor = ta.readColor(Styleable.FilterSelectedView_unselectedTextColor)
                .takeIf { it != NO_COLOR } ?: unselectedTextColor
            // An absent selected text colour is derived from the unselected one through d_2.k, so
            // it follows whichever unselected colour was settled on just above.
            selectedTextColor = ta.readColor(Styleable.FilterSelectedView_selectedTextColor)

            if (selectedTextColor == NO_COLOR) {
                selectedTextColor =
                        d_2.k(
                            unselectedTextColor,
                            102
                        )
            }

            // Icon resources fall back to the initialiser defaults, while icon colours stay null
            // when unset.
            selectedIconRes = ta.getResourceId(Styleable.FilterSelectedView_selectedIcon, selectedIconRes)
            unselectedIconRes = ta.getResourceId(Styleable.FilterSelectedView_unselectedIcon, unselectedIconRes)
            selectedColor = ta.readColor(Styleable.FilterSelectedView_selectedIconColor).takeIf { it != NO_COLOR }
            unselectedColor = ta.readColor(Styleable.FilterSelectedView_unselectedIconColor).takeIf { it != NO_COLOR }
            // The fallback is the end margin the inflated layout already gives the icon, or 0 if
            // its params carry no margins, so leaving the attribute out keeps that margin.
            val imgMargin = ta.getDimensionPixelSize(
                Styleable.FilterSelectedView_imgMarginEnd, img.layoutParams.let {
                    if (it is ViewGroup.MarginLayoutParams) {
                        it.marginEnd
                    } else {
                        0
                    }
                }
            )
            img.setMargins2(marginEnd = imgMargin)

            ta.getText(Styleable.FilterSelectedView_text)?.let {
                txt.text = it
            }

            // Before layout, img.width and img.height are 0, so without these attributes the
            // results are 0 and the checks below keep the inflated size. For example, an imgWidth
            // of 24dp at density 2 gives 48 px.
            val width = ta.getDimensionPixelSize(Styleable.FilterSelectedView_imgWidth, img.width)
            val height = ta.getDimensionPixelSize(Styleable.FilterSelectedView_imgHeight, img.height)

            if (width > 0) {
                img.layoutParams.width = width
            }
            if (height > 0) {
                img.layoutParams.height = height
            }

        } finally {
            // Recycled in finally, so the TypedArray is returned even if reading an attribute
            // throws. ta is null only when obtainStyledAttributes itself failed.
            ta?.recycle()
        }
        // Starts in the unselected look, which also puts its text colour over any colour from the
        // text appearance.
        updateSelectedState(false)
    }

    /**
     * getColorStateList gives null for an absent attribute, which becomes NO_COLOR. Otherwise the
     * list's default colour is used, so per-state colours inside it are ignored.
     */
    private fun TypedArray?.readColor(resource: Int): Int {
        return this?.getColorStateList(resource)?.defaultColor ?: NO_COLOR
    }

    /**
     * Sets the icon, the optional tint and the text colour for one state. A colour filter is set
     * only when that state has an icon colour.
     */
    fun updateSelectedState(selected: Boolean) {
        if (selected) {
            img.setImageResource(selectedIconRes)
            selectedColor?.let { img.setColorFilter(it) }
            txt.setTextColor(selectedTextColor)
        } else {
            img.setImageResource(unselectedIconRes)
            unselectedColor?.let { img.setColorFilter(it) }
            txt.setTextColor(unselectedTextColor)
        }
    }

    fun setText(@StringRes txtRes: Int) {
        txt.setText(txtRes)
    }

    companion object {
        // Marks a colour attribute that was not set.
        private const val NO_COLOR = 123456
    }
}
