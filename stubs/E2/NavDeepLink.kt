// Stands for androidx.navigation.NavDeepLink.
package E2

/** NavDeepLink under its renamed package: the same type. */
typealias NavDeepLink = androidx.navigation.NavDeepLink
