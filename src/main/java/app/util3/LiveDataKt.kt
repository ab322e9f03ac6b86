/*
 * Combines two LiveData streams into one stream of pairs, and posts single values wrapped in
 * ConsumableHolder. combineLatest keeps each source's latest value in a LoadState captured by that
 * call, so every returned LiveData has its own state. It emits only after both sides have produced
 * something.
 */
package app.util3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

/**
 * Example: the first source emits 1 and nothing is emitted; the second emits x, giving (1, x); the
 * first emits 2, giving (2, x). The LoadState wrapper lets a null value count as arrived.
 */
fun <T1, T2> LiveData<T1>.combineLatest(otherLiveData: LiveData<T2>): LiveData<Pair<T1, T2>> {
    var mLiveData1State: LoadState<T1> = LoadState.Empty
    var mLiveData2State: LoadState<T2> = LoadState.Empty

    return MediatorLiveData<Pair<T1, T2>>().apply {
        addSource(this@combineLatest) {
            mLiveData1State = LoadState.Value(it)
            with(mLiveData2State) {
                when (this) {
                    is LoadState.Value -> {
                        this@apply.value = Pair(
                            first = (mLiveData1State as LoadState.Value<T1>).value,
                            second = value
                        )
                    }
                    is LoadState.Empty ->
                        Unit
                }
            }
        }
        addSource(otherLiveData) {
            mLiveData2State = LoadState.Value(it)
            with(mLiveData1State) {
                when (this) {
                    is LoadState.Value -> {
                        this@apply.value = Pair(
                            first = value,
                            second = (mLiveData2State as LoadState.Value<T2>).value
                        )
                    }
                    is LoadState.Empty ->
                        Unit
                }
            }
        }
    }
}

fun <T> MutableLiveData<ConsumableHolder<T>>.postEvent(data: T) {
    this.postValue(ConsumableHolder(data))
}
