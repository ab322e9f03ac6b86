// Stands for com.google.android.play.core.splitinstall.SplitInstallRequest.
package rr

/** Play Feature Delivery's SplitInstallRequest under its renamed package: the same type. */
typealias SplitInstallRequest = com.google.android.play.core.splitinstall.SplitInstallRequest
