// Stands for com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener.
package rr

/** Play Feature Delivery's SplitInstallStateUpdatedListener under its renamed package: the same type. */
typealias SplitInstallStateUpdatedListener = com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener
