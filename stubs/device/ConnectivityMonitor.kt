// Stands for com.scottyab.rootbeer.RootBeer (the same renamed class as connectivity.ConnectivityMonitor, under a second package).
package device

/** The worker names the root checker here; the module builds it as connectivity.ConnectivityMonitor. */
typealias ConnectivityMonitor = connectivity.ConnectivityMonitor
