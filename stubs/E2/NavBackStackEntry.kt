// Stands for androidx.navigation.NavBackStackEntry.
package E2

/** NavBackStackEntry under its renamed package: the same type. */
typealias NavBackStackEntry = androidx.navigation.NavBackStackEntry
