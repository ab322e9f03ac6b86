// Stands for androidx.core.util.Consumer.
package app.callback

typealias Listener<T> = androidx.core.util.Consumer<T>
