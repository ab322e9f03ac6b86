// Stands for androidx.core.app.ActivityCompat.
package L1

/** ActivityCompat under its renamed package: the same type. */
typealias ActivityCompat = androidx.core.app.ActivityCompat
