package reactive

/** A subscription that can be disposed: RxJava 2's Disposable, which the thumbnail load hands out. */
typealias SubscriptionHandle = io.reactivex.disposables.Disposable
