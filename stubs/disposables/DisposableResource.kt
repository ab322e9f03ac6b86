// Stands for io.reactivex.disposables.Disposable.
package disposables

/** RxJava 2's Disposable under the other renamed name the card screens use. */
typealias DisposableResource = io.reactivex.disposables.Disposable
