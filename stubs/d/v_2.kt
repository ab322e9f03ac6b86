// Stands for androidx.activity.compose.ManagedActivityResultLauncher.
package d

/** The renamed form of ManagedActivityResultLauncher: the same type. */
typealias v_2<I, O> = androidx.activity.compose.ManagedActivityResultLauncher<I, O>
