// Stands for androidx.navigation.NamedNavArgument.
package E2

/** NamedNavArgument under its renamed package: the same type. */
typealias NamedNavArgument = androidx.navigation.NamedNavArgument
