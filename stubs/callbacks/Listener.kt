// Stands for androidx.core.util.Consumer.
package callbacks

typealias Listener<T> = androidx.core.util.Consumer<T>
