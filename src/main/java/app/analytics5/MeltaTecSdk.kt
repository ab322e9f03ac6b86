/*
 * Holds one optional MeltaTecWorker in a process-wide object and forwards calls to it. Until
 * setWorker supplies a worker, configure, start, stop, flush, setContext, setMasking and
 * attachView do nothing, and getSessionId and getWorker return null. logInfo and logWarning are
 * the only calls that do not depend on the worker.
 */
package app.analytics5

import Xx.a_2
import android.app.Activity
import android.app.Application
import android.view.View

object MeltaTecSdk {
    private var worker: MeltaTecWorker? = null

    fun setContext(contextName: Screen) {
        worker?.setContext(contextName)
    }

    fun flush() {
        worker?.flush()
    }

    fun getSessionId(): String? {
        return worker?.getSessionId()
    }

    public fun getWorker(): MeltaTecWorker? {
        return worker
    }

    fun logInfo(message: String) {
        a_2.a.v("[MeltaTec]").a(message)
    }

    fun logWarning(message: String) {
        a_2.a.v("[MeltaTec]").d(message)
    }

    public fun attachView(bcCustomAttributes: BcCustomAttribute, view: View) {
        worker?.attachView(bcCustomAttributes, view)
    }

    fun configure(
        isWls: Boolean,
        isAuth: Boolean,
        isDebugApp: Boolean,
        suffix: String,
        isRunningInEmulator: Boolean,
    ) {
        worker?.configure(isWls, isAuth, isDebugApp, suffix, isRunningInEmulator)
    }

    fun setMasking(masking: Boolean) {
        worker?.setMasking(masking)
    }

    /**
     * This replaces any earlier worker without calling stop on it, so later forwarded calls reach
     * only the new one.
     */
    public fun setWorker(worker: MeltaTecWorker) {
        this.worker = worker
    }

    fun start(serverUrl: String, customerID: String, application: Application, activity: Activity? = null) {
        worker?.start(serverUrl, customerID, application, activity)
    }

    fun stop() {
        worker?.stop()
    }
}
