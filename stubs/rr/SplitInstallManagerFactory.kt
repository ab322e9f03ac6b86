// Stands for com.google.android.play.core.splitinstall.SplitInstallManagerFactory.
package rr

/** Play Feature Delivery's SplitInstallManagerFactory under its renamed package: the same type. */
typealias SplitInstallManagerFactory = com.google.android.play.core.splitinstall.SplitInstallManagerFactory
