// Stands for androidx.navigation.NavGraphBuilder.
package E2

/** NavGraphBuilder under its renamed package: the same type. */
typealias NavGraphBuilder = androidx.navigation.NavGraphBuilder
