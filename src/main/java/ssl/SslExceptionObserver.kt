package ssl

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * This class is responsible for reset the Value of [sslModel].
 * [observableSslNetworkException] needs to emit true for the value reset of [sslModel].
 */
class SslExceptionObserver(observableSslNetworkException: Observable<Boolean>,
                           private val sslModel: SslModel) {

    init {
        // Only true emissions trigger a reset, which runs on the main thread; stream errors are
        // ignored without any reset.
        observableSslNetworkException
            .filter { it }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ sslModel.reset() }, {})
    }
}
