// Stands for androidx.lifecycle.MutableLiveData (setValue, under the renamed name p).
package androidx.lifecycle

/** MutableLiveData.setValue under its renamed name; like setValue, it takes null. */
fun <T> MutableLiveData<T>.p(value: T?) {
    setValue(value)
}
