/*
 * Exposes the app's R.styleable arrays and attribute indices as static JVM fields so that custom
 * views can read their XML attributes through this object. A view passes an array such as
 * KeyValueView to obtainStyledAttributes and then reads each attribute from the returned
 * TypedArray with the matching index, for example KeyValueView_titleTextAppearance. An index is
 * the attribute's position inside its own view's array, so it is meaningful only with that array
 * and never with another view's. The earlier entries keep their R names, while the last group uses
 * camelCase field names that differ from the R entries they hold.
 */
package app.res.ids2

import au.com.valrevan.R

/**
 * The custom views' styleable arrays and the index of each attribute in them; each is the app's
 * R.styleable entry of the view and attribute.
 */
object StyleableIds {
    /**
     * The minimum and maximum percentage indices below apply only to a TypedArray obtained with
     * this FadeRobottoTextView array.
     */
    @JvmField val FadeRobottoTextView: IntArray = R.styleable.FadeRobottoTextView
    @JvmField val FadeRobottoTextView_percentage_max: Int = R.styleable.FadeRobottoTextView_percentage_max
    @JvmField val FadeRobottoTextView_percentage_min: Int = R.styleable.FadeRobottoTextView_percentage_min

    /**
     * KeyValueView has two text appearance attributes: one for its title and one for its value.
     */
    @JvmField val KeyValueView: IntArray = R.styleable.KeyValueView
    @JvmField val KeyValueView_titleTextAppearance: Int = R.styleable.KeyValueView_titleTextAppearance
    @JvmField val KeyValueView_valueTextAppearance: Int = R.styleable.KeyValueView_valueTextAppearance

    /**
     * Keypad takes an extra drawable, extra text and a layout style, each read from the Keypad
     * array.
     */
    @JvmField val Keypad: IntArray = R.styleable.Keypad
    @JvmField val Keypad_extraDrawable: Int = R.styleable.Keypad_extraDrawable
    @JvmField val Keypad_extraText: Int = R.styleable.Keypad_extraText
    @JvmField val Keypad_layoutStyle: Int = R.styleable.Keypad_layoutStyle

    /**
     * MBEditView has the largest set here, covering text, hint, placeholder, icons at both ends
     * with their tints, IME options, input type, line limits, padding and error spacing; every
     * index points into this one array.
     */
    @JvmField val MBEditView: IntArray = R.styleable.MBEditView
    @JvmField val MBEditView_alwaysRetainErrorSpace: Int = R.styleable.MBEditView_alwaysRetainErrorSpace
    @JvmField val MBEditView_editable: Int = R.styleable.MBEditView_editable
    @JvmField val MBEditView_endIconDrawable: Int = R.styleable.MBEditView_endIconDrawable
    @JvmField val MBEditView_endIconMode: Int = R.styleable.MBEditView_endIconMode
    @JvmField val MBEditView_endIconTint: Int = R.styleable.MBEditView_endIconTint
    @JvmField val MBEditView_errorMarginTop: Int = R.styleable.MBEditView_errorMarginTop
    @JvmField val MBEditView_hint: Int = R.styleable.MBEditView_hint
    @JvmField val MBEditView_imeActionId: Int = R.styleable.MBEditView_imeActionId
    @JvmField val MBEditView_imeActionLabel: Int = R.styleable.MBEditView_imeActionLabel
    @JvmField val MBEditView_imeOptions: Int = R.styleable.MBEditView_imeOptions
    @JvmField val MBEditView_info: Int = R.styleable.MBEditView_info
    @JvmField val MBEditView_inputType: Int = R.styleable.MBEditView_inputType
    @JvmField val MBEditView_maxLines: Int = R.styleable.MBEditView_maxLines
    @JvmField val MBEditView_placeholderText: Int = R.styleable.MBEditView_placeholderText
    @JvmField val MBEditView_singleLine: Int = R.styleable.MBEditView_singleLine
    @JvmField val MBEditView_startIconDrawable: Int = R.styleable.MBEditView_startIconDrawable
    @JvmField val MBEditView_startIconTint: Int = R.styleable.MBEditView_startIconTint
    @JvmField val MBEditView_text: Int = R.styleable.MBEditView_text
    @JvmField val MBEditView_textAppearance: Int = R.styleable.MBEditView_textAppearance
    @JvmField val MBEditView_textPaddingEnd: Int = R.styleable.MBEditView_textPaddingEnd
    @JvmField val MBEditView_textPaddingStart: Int = R.styleable.MBEditView_textPaddingStart

    /**
     * PullToRefreshContainer has only one attribute, its refresh offset.
     */
    @JvmField val PullToRefreshContainer: IntArray = R.styleable.PullToRefreshContainer
    @JvmField val PullToRefreshContainer_refresh_offset: Int = R.styleable.PullToRefreshContainer_refresh_offset

    /**
     * RecycleViewDelegateFrameLayout takes a minimum height and a flag for adjusting to the app
     * bar height.
     */
    @JvmField val RecycleViewDelegateFrameLayout: IntArray = R.styleable.RecycleViewDelegateFrameLayout
    @JvmField val RecycleViewDelegateFrameLayout_adjustAppBarHeight: Int = R.styleable.RecycleViewDelegateFrameLayout_adjustAppBarHeight
    @JvmField val RecycleViewDelegateFrameLayout_minHeight: Int = R.styleable.RecycleViewDelegateFrameLayout_minHeight

    /**
     * SearchBarView reads edit mode, hint and whether to show the back icon.
     */
    @JvmField val SearchBarView: IntArray = R.styleable.SearchBarView
    @JvmField val SearchBarView_editMode: Int = R.styleable.SearchBarView_editMode
    @JvmField val SearchBarView_hint: Int = R.styleable.SearchBarView_hint
    @JvmField val SearchBarView_showBackIcon: Int = R.styleable.SearchBarView_showBackIcon

    /**
     * SelectFabView reads its selected state and two animation settings.
     */
    @JvmField val SelectFabView: IntArray = R.styleable.SelectFabView
    @JvmField val SelectFabView_animationMode: Int = R.styleable.SelectFabView_animationMode
    @JvmField val SelectFabView_selectedState: Int = R.styleable.SelectFabView_selectedState
    @JvmField val SelectFabView_useAnimation: Int = R.styleable.SelectFabView_useAnimation

    /**
     * SlideViewGroup takes a ratio and a target offset.
     */
    @JvmField val SlideViewGroup: IntArray = R.styleable.SlideViewGroup
    @JvmField val SlideViewGroup_ratio: Int = R.styleable.SlideViewGroup_ratio
    @JvmField val SlideViewGroup_targetOffset: Int = R.styleable.SlideViewGroup_targetOffset

    /**
     * ValrevanSeekBar reads bar height, corner radius, background and progress colours, and
     * whether to show a marker.
     */
    @JvmField val ValrevanSeekBar: IntArray = R.styleable.ValrevanSeekBar
    @JvmField val ValrevanSeekBar_barHeight: Int = R.styleable.ValrevanSeekBar_barHeight
    @JvmField val ValrevanSeekBar_colorBackground: Int = R.styleable.ValrevanSeekBar_colorBackground
    @JvmField val ValrevanSeekBar_colorProgress: Int = R.styleable.ValrevanSeekBar_colorProgress
    @JvmField val ValrevanSeekBar_radius: Int = R.styleable.ValrevanSeekBar_radius
    @JvmField val ValrevanSeekBar_showMarker: Int = R.styleable.ValrevanSeekBar_showMarker

    /**
     * From here on, field names are camelCase without underscores: colorFilterViewIconColor holds
     * R.styleable.ColorFilterView_iconColor.
     */
    @JvmField val colorFilterView: IntArray = R.styleable.ColorFilterView
    @JvmField val colorFilterViewIconColor: Int = R.styleable.ColorFilterView_iconColor

    /**
     * customRoundCardViewMode holds CustomRoundCardView_mode, read from the same array as the
     * corner radius.
     */
    @JvmField val customRoundCardView: IntArray = R.styleable.CustomRoundCardView
    @JvmField val customRoundCardViewCornerRadius: Int = R.styleable.CustomRoundCardView_cornerRadius
    @JvmField val customRoundCardViewMode: Int = R.styleable.CustomRoundCardView_mode

    /**
     * The alpha start and end indices read from the DashboardBehaviorImageView array.
     */
    @JvmField val dashboardBehaviorImageView: IntArray = R.styleable.DashboardBehaviorImageView
    @JvmField val dashboardBehaviorImageViewAlphaEnd: Int = R.styleable.DashboardBehaviorImageView_alphaEnd
    @JvmField val dashboardBehaviorImageViewAlphaStart: Int = R.styleable.DashboardBehaviorImageView_alphaStart

    /**
     * dottedLineViewColor holds DottedLineView_lineColor, so the field name does not match the
     * attribute name exactly.
     */
    @JvmField val dottedLineView: IntArray = R.styleable.DottedLineView
    @JvmField val dottedLineViewColor: Int = R.styleable.DottedLineView_lineColor
    @JvmField val dottedLineViewDashGap: Int = R.styleable.DottedLineView_dashGap
    @JvmField val dottedLineViewDashLength: Int = R.styleable.DottedLineView_dashLength
    @JvmField val dottedLineViewDashWidth: Int = R.styleable.DottedLineView_dashWidth
    @JvmField val dottedLineViewOrientation: Int = R.styleable.DottedLineView_orientation

    /**
     * rippleFrameLayoutStyle holds RippleFrameLayout_rippleStyle.
     */
    @JvmField val rippleFrameLayout: IntArray = R.styleable.RippleFrameLayout
    @JvmField val rippleFrameLayoutStyle: Int = R.styleable.RippleFrameLayout_rippleStyle
}
