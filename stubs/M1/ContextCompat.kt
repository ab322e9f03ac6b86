// Stands for androidx.core.content.ContextCompat.
package M1

/** ContextCompat under its renamed package: the same type. */
typealias ContextCompat = androidx.core.content.ContextCompat
