/*
 * Each field copies one generated styleable value under a fixed name, and @JvmField makes it a
 * plain static field, so Java views read it without a getter.
 */
package au.com.valrevan.widget

import au.com.valrevan.R

/**
 * Styleable attribute arrays, and the indexes into them, that the custom views of this app read.
 */
object StyleableRes {
    /**
     * An index is only meaningful against the array declared just before it: a view passes that
     * array to obtainStyledAttributes and reads the returned TypedArray at these indexes, so
     * pairing an index with another view's array reads the wrong attribute.
     */
    @JvmField val progressStepsStyleable: IntArray = R.styleable.ProgressStepsLayout
    @JvmField val progressStepsColorFilled: Int = R.styleable.ProgressStepsLayout_progressStepsColorFilled
    @JvmField val progressStepsColorEmpty: Int = R.styleable.ProgressStepsLayout_progressStepsColorEmpty
    @JvmField val progressStepsDividerWidth: Int = R.styleable.ProgressStepsLayout_progressStepsDividerWidth

    @JvmField val smartDividerStyleable: IntArray = R.styleable.SmartDividerView
    @JvmField val smartDividerBgColor: Int = R.styleable.SmartDividerView_smartDividerBgColor
    @JvmField val smartDividerFilledColor: Int = R.styleable.SmartDividerView_smartDividerFilledColor
    @JvmField val smartDividerErrorColor: Int = R.styleable.SmartDividerView_smartDividerErrorColor
    /**
     * The pulse icon and seek bar entries keep the generated resource names as they stand, but
     * follow the same array-then-index pairing.
     */
    @JvmField val IconWithPulseAnimation: IntArray = R.styleable.IconWithPulseAnimation
    @JvmField val IconWithPulseAnimation_icon: Int = R.styleable.IconWithPulseAnimation_icon
    @JvmField val OneUISeekBar: IntArray = R.styleable.OneUISeekBar
    @JvmField val OneUISeekBar_maxSeekPoints: Int = R.styleable.OneUISeekBar_maxSeekPoints
}
