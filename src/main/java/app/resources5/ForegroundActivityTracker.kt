/*
 * Counts activity lifecycle callbacks to tell whether any activity is started or resumed,
 * comparing starts with stops and resumes with pauses, with counts that may be seeded through the
 * constructor. Paused and resumed callbacks store a weak reference to that activity while
 * something is started, and the reference is dropped once stops catch up with starts; the activity
 * property reads it back for ActivityProvider.
 */
package app.resources5

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import app.core.ActivityProvider
import java.lang.ref.WeakReference

open class ForegroundActivityTracker(
    private var resumeCount: Int = 0,
    private var pauseCount: Int = 0,
    private var startCount: Int = 0,
    private var stopCount: Int = 0,
    private var activityCount: Int = 0,
) : Application.ActivityLifecycleCallbacks, ActivityProvider {
    val isResumed: Boolean
        get() = resumeCount > pauseCount

    val isStarted: Boolean
        get() = startCount > stopCount

    // Holds the current activity only while some activity is started
    private var activityRef: WeakReference<Activity>? = null

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
        // Pausing keeps the paused activity referenced while it is still started, so activity can
        // return an activity that is paused but not yet stopped.
        pauseCount++
        activityRef = (activity.takeIf { isStarted }?.let { WeakReference(it) })
    }

    override fun onActivityResumed(activity: Activity) {
        resumeCount++
        activityRef = (activity.takeIf { isStarted }?.let { WeakReference(it) })
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
        startCount++
        activityCount++
    }

    override fun onActivityStopped(activity: Activity) {
        stopCount++
        activityCount--
        if (!isStarted) activityRef = null
    }

    class LaunchInfo(
        val intent: Intent,
        val options: Bundle? = null,
        val enterAnim: Int? = null,
        val exitAnim: Int? = null
    )

    open fun onLaunch(launchInfo: LaunchInfo) {
    }

    override val activity: Activity?
        get() = activityRef?.get()
}
