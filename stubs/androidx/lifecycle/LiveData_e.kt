// Stands for androidx.lifecycle.LiveData (getValue, under the renamed name e).
package androidx.lifecycle

/** LiveData.getValue under its renamed name. */
fun <T> LiveData<T>.e(): T? = value
