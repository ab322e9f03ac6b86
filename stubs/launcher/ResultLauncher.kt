// Stands for androidx.activity.compose.ManagedActivityResultLauncher.
package launcher

/** Compose's activity result launcher (input I, result O) under a renamed name: the same type. */
typealias ResultLauncher<I, O> = androidx.activity.compose.ManagedActivityResultLauncher<I, O>
