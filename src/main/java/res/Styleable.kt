/*
 * Exposes the FilterSelectedView styleable array and each attribute's index for reading a
 * TypedArray from obtainStyledAttributes; an index is valid only against this array, and field
 * names keep the FilterSelectedView_ prefix of R.
 */
package res

/**
 * The attributes of the FilterSelectedView widget (res/values/attrs_mfa.xml): the styleable array
 * and the index of each attribute in it.
 */
object Styleable {
    @JvmField val FilterSelectedView: IntArray = au.com.valrevan.R.styleable.FilterSelectedView
    @JvmField val FilterSelectedView_imgHeight: Int = au.com.valrevan.R.styleable.FilterSelectedView_imgHeight
    @JvmField val FilterSelectedView_imgMarginEnd: Int = au.com.valrevan.R.styleable.FilterSelectedView_imgMarginEnd
    @JvmField val FilterSelectedView_imgWidth: Int = au.com.valrevan.R.styleable.FilterSelectedView_imgWidth
    @JvmField val FilterSelectedView_selectedIcon: Int = au.com.valrevan.R.styleable.FilterSelectedView_selectedIcon
    @JvmField val FilterSelectedView_selectedIconColor: Int = au.com.valrevan.R.styleable.FilterSelectedView_selectedIconColor
    @JvmField val FilterSelectedView_selectedTextColor: Int = au.com.valrevan.R.styleable.FilterSelectedView_selectedTextColor
    /**
     * text and textAppearance reuse the framework attributes android:text and
     * android:textAppearance, which is why their R names carry android_; the fields drop that
     * part.
     */
    @JvmField val FilterSelectedView_text: Int = au.com.valrevan.R.styleable.FilterSelectedView_android_text
    @JvmField val FilterSelectedView_textAppearance: Int = au.com.valrevan.R.styleable.FilterSelectedView_android_textAppearance
    /**
     * The icon and its tint come in selected and unselected pairs, as do the text colours.
     */
    @JvmField val FilterSelectedView_unselectedIcon: Int = au.com.valrevan.R.styleable.FilterSelectedView_unselectedIcon
    @JvmField val FilterSelectedView_unselectedIconColor: Int = au.com.valrevan.R.styleable.FilterSelectedView_unselectedIconColor
    @JvmField val FilterSelectedView_unselectedTextColor: Int = au.com.valrevan.R.styleable.FilterSelectedView_unselectedTextColor
}
