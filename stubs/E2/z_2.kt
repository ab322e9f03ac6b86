// Stands for androidx.navigation.NavBackStackEntry.
package E2

/** The renamed form of NavBackStackEntry: the same type (as is E2.NavBackStackEntry). */
typealias z_2 = androidx.navigation.NavBackStackEntry
