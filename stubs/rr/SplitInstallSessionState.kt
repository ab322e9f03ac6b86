// Stands for com.google.android.play.core.splitinstall.SplitInstallSessionState.
package rr

/** Play Feature Delivery's SplitInstallSessionState under its renamed package: the same type. */
typealias SplitInstallSessionState = com.google.android.play.core.splitinstall.SplitInstallSessionState
