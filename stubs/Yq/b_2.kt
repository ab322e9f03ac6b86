// Stands for com.google.android.material.dialog.MaterialAlertDialogBuilder.
package Yq

/** MaterialAlertDialogBuilder under a renamed package, for the Kotlin files that use it. */
typealias b_2 = com.google.android.material.dialog.MaterialAlertDialogBuilder
