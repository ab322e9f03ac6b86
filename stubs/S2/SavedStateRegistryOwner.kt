// Stands for androidx.savedstate.SavedStateRegistryOwner.
package S2

/** SavedStateRegistryOwner under its renamed package: the same type. */
typealias SavedStateRegistryOwner = androidx.savedstate.SavedStateRegistryOwner
