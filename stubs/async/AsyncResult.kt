// Stands for io.reactivex.Single.
package async

/**
 * RxJava 2's Single under a renamed name (the result of an MFA handler's start call); values pass
 * both ways unchanged.
 */
typealias AsyncResult<T> = io.reactivex.Single<T>
