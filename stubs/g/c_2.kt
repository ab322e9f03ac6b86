// Stands for androidx.activity.result.ActivityResultLauncher.
package g

/** The renamed form of ActivityResultLauncher: the same type. */
typealias c_2<I> = androidx.activity.result.ActivityResultLauncher<I>
