// Stands for androidx.core.R.array.
package z3

/** The array resources of androidx.core that the sources name under renamed names. */
object t_2 {
    /** com_google_android_gms_fonts_certs: the certificates of the downloadable-fonts provider. */
    @JvmField
    val b: Int = androidx.core.R.array.com_google_android_gms_fonts_certs
}
