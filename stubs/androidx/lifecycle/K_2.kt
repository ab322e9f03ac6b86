// Stands for androidx.lifecycle.MutableLiveData.
package androidx.lifecycle

/** The renamed form of MutableLiveData: it is one, with the renamed members handing on to it. */
open class K_2<T> : MutableLiveData<T>, F_2<T> {
    constructor() : super()

    constructor(value: T) : super(value)

    /** MutableLiveData.setValue. */
    fun p(value: T) {
        setValue(value)
    }

    /** LiveData.getValue. */
    override fun e(): T? = value

    override fun liveData(): LiveData<T> = this

    override fun removeObservers(owner: LifecycleOwner) = super<MutableLiveData>.removeObservers(owner)
}
