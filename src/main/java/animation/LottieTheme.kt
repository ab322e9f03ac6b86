package animation

/** The colour resources that LottieHelper.updateColors recolours animations with, by theme. */
object LottieTheme {
    /** The app's primary colour. */
    @JvmField val PRIMARY: Int = au.com.valrevan.R.color.primary
}
