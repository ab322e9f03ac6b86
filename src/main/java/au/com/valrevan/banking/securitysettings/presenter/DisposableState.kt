package au.com.valrevan.banking.securitysettings.presenter

import io.reactivex.rxjava3.disposables.Disposable

/** True while this RxJava 3 subscription exists and has not been disposed. */
internal val Disposable?.isSubscribed: Boolean
    get() = this != null && !isDisposed
