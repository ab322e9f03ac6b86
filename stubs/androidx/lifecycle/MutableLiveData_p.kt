// Stands for androidx.lifecycle.MutableLiveData (setValue, under the renamed name p).
package androidx.lifecycle

/** MutableLiveData.setValue under its renamed name. */
fun <T> MutableLiveData<T>.p(value: T) {
    setValue(value)
}
