/*
 * Wraps split installs in reactive streams. installModules starts an install and emits its session
 * id, and installStateUpdates streams the updates for that session. installWithConfirmation chains
 * the two and acts on each state. Tasks become a Single through toObservable, and both install
 * chains retry once on error code -9.
 */
package app.util3

import android.app.Activity
import android.content.Context
import au.com.valrevan.utils.SplitUpdateException
import com.google.android.gms.tasks.Task
import com.google.android.play.core.splitinstall.SplitInstallException
import fu.Observable
import fu.ObservableEmitter
import fu.Single
import fu.SingleEmitter
import rr.SplitInstallManagerFactory
import rr.SplitInstallRequest
import rr.SplitInstallSessionState
import rr.SplitInstallStateUpdatedListener

fun Context.installStateUpdates(sessionId: Int): Observable<SplitInstallSessionState> {
    return Observable.create(
        {
            emit: ObservableEmitter<SplitInstallSessionState> ->

                val installStateListener = SplitInstallStateUpdatedListener { state ->
                    if (state.status() == 6 && state.errorCode() == -9) {
                        SplitUpdateException(state.errorCode()).also { emit.onError(it) }
                        return@SplitInstallStateUpdatedListener
                    }

                    if (state.sessionId() == sessionId) {
                        emit.onNext(state)
                    }
                }

                SplitInstallManagerFactory.create(this).run {
                    registerListener(installStateListener)

                    // Disposing the subscription unregisters the listener from the same manager it
                    // was registered on.
                    emit.setCancellable {
                        unregisterListener(installStateListener)
                    }
                }
        }
    )
}

fun <T : Any> Task<T>.asObservable(): Single<T> = toObservable { task -> addOnCompleteListener(TaskCallbackAdapter(task)) }

fun Context.installModules(vararg modules: String): Single<Int> {
    val splitInstallManager = SplitInstallManagerFactory.create(this)
    val installRequest = SplitInstallRequest.newBuilder()

    modules.forEach { module ->
        installRequest.addModule(module)
    }

    val request = installRequest.build()

    // Because startInstall is deferred, each subscription starts a new install. The retry below
    // passes only on the first failure with error code -9, so it resubmits the request once.
    return Single.defer {
        splitInstallManager.startInstall(request).asObservable()
    }
        .retry { retries: Int, error: Throwable ->
            retries == 1 && error is SplitInstallException && error.errorCode == -9
        }
}

fun <T : Any> Task<T>.awaitNonNull(): T = checkNotNull(awaitResult()) { "Task $this returned empty result" }

fun <T : Any> Task<T>.awaitResult(): T? {
    // Calling this before completion throws IllegalStateException. A failed task rethrows its own
    // exception, and a successful task may still return null.
    check(isComplete) { "Task $this not complete" }
    exception?.let { exception -> throw exception }

    return result
}

private fun <T : Any> Task<T>.toObservable(block: (emitter: SingleEmitter<T>) -> Unit): Single<T> {
    // An already completed task is read on subscription, and no listener is added.
    if (isComplete) {
        return Single.fromCallable {
            awaitNonNull()
        }
    }

    return Single.create { emitter ->
        block(emitter)
    }
}

fun Activity.installWithConfirmation(userConfirmationRequestCode: Int, modules: List<String>): Observable<SplitInstallSessionState> {
    // The retry comes after flatMapObservable, so the first SplitUpdateException with code -9
    // resubscribes the whole chain and starts a new install. Exceptions thrown in the map below
    // are not retried.
    return installModules(*modules.toTypedArray())
        .flatMapObservable { sessionId ->
            installStateUpdates(sessionId)
        }.retry { retries: Int, error: Throwable ->
            retries == 1 && error is SplitUpdateException && error.errorCode == -9
        }
        .map { state: SplitInstallSessionState ->
            when (state.status()){
                6 -> {
                    throw SplitUpdateException(state.errorCode())
                }

                // Status 8 opens the confirmation dialog with the caller's request code. Every
                // status other than 6 is then emitted unchanged.
                8 -> {
                    SplitInstallManagerFactory.create(this).run {
                        startConfirmationDialogForResult(state, this@installWithConfirmation, userConfirmationRequestCode)
                    }
                }
            }

            state
        }
}

fun Context.isModuleInstalled(moduleName: String) : Boolean{
    val installedModules = SplitInstallManagerFactory.create(this).installedModules
    return installedModules.contains(moduleName)
}
