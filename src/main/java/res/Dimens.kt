package res

/** The dimen resources that these files name; each is the app's resource of the same name. */
object Dimens {
    @JvmField val drawableClickEndOutline: Int = au.com.valrevan.R.dimen.drawableClickEndOutline
    @JvmField val progressStrokeWidth: Int = au.com.valrevan.R.dimen.progressStrokeWidth
    @JvmField val trackStrokeWidth: Int = au.com.valrevan.R.dimen.trackStrokeWidth
    @JvmField val chartTextSize: Int = au.com.valrevan.R.dimen.chartTextSize
}
