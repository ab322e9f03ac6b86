package constants

/** The payee avatar's size (a dimension resource) and raised elevation (pixels) on the payment review card. */
object PayeeFabDefaults {
    @JvmField val payeeFabSize: Int = au.com.valrevan.R.dimen.payeeFabSize
    const val payeeFabElevation: Float = 4f
}
