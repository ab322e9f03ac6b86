// Stands for androidx.lifecycle.LiveData.
package androidx.lifecycle

/**
 * The renamed form of LiveData, as the view models hand it out. Each F_2 is backed by a real
 * LiveData ([liveData]); [of] makes a real LiveData into an F_2. [K_2] is one.
 */
interface F_2<T> {
    /** LiveData.getValue. */
    fun e(): T?

    /** LiveData.observe. */
    fun observe(owner: LifecycleOwner, observer: Observer<in T>)

    /** The real LiveData behind this one. */
    fun liveData(): LiveData<T>

    /** LiveData.removeObservers. */
    fun removeObservers(owner: LifecycleOwner) = liveData().removeObservers(owner)

    companion object {
        @JvmStatic
        fun <T> of(liveData: LiveData<T>): F_2<T> =
            liveData as? F_2<T> ?: Handing(liveData)
    }

    private class Handing<T>(private val liveData: LiveData<T>) : F_2<T> {
        override fun e(): T? = liveData.value

        override fun observe(owner: LifecycleOwner, observer: Observer<in T>) =
            liveData.observe(owner, observer)

        override fun liveData(): LiveData<T> = liveData
    }
}

/** LiveData.getValue in its property form. */
val <T> F_2<T>.value: T? get() = e()
