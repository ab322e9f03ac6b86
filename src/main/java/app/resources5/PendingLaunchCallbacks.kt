/*
 * Applies window rules to every created activity and starts launch requests on the tracked
 * activity, queueing them while none is resumed. onLaunch either launches at once or appends to
 * pendingLaunches, and onActivityResumed drains that queue into the newly resumed activity.
 * BaseActivity instances go through ActivityLauncher; others use startActivity directly.
 * onActivityCreated locks portrait when configured, except on API 26 for translucent or
 * InsetsAwareView activities, and adds FLAG_SECURE unless the screenshot feature is enabled.
 */
package app.resources5

import activity.ActivityLauncher
import android.app.Activity
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import app.core.FeatureFlags
import app.resources5.ForegroundActivityTracker.LaunchInfo
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.view.InsetsAwareView

/**
 * Activity lifecycle callbacks that start launches on the current activity,
 * queueing them until an activity is resumed.
 */
class PendingLaunchCallbacks(
    private val showPortraitOnly: Boolean,
    private val featureFlagManager: FeatureFlags,
    private val allowScreenshotFeatureName: String,
    private val activityLauncher: ActivityLauncher
) : ForegroundActivityTracker() {
    /**
     * Holds launches in arrival order; it is replaced rather than cleared when drained.
     */
    private var pendingLaunches: MutableList<LaunchInfo> = mutableListOf()

    private fun launchActivity(activity: BaseActivity, launchInfo: LaunchInfo) {
        val enterAnim = launchInfo.enterAnim
        val exitAnim = launchInfo.exitAnim
        // Both animations must be present; with only one set, the plain open without animation is
        // used.
        if (enterAnim != null && exitAnim != null) {
            activityLauncher.startActivityWithAnimation(
                activity, launchInfo.intent, launchInfo.options,
                enterAnim, exitAnim
            )
        } else {
            activityLauncher.openActivity(activity, launchInfo.intent, launchInfo.options)
        }
    }

    override fun onLaunch(launchInfo: LaunchInfo) {
        val activity = this.activity

        // With no activity or none resumed, the request waits; the queue has no size limit.
        if (!isResumed || activity == null) {
            pendingLaunches.add(launchInfo)
            return
        }

        if (activity is BaseActivity) {
            launchActivity(activity, launchInfo)
        } else {
            activity.startActivity(launchInfo.intent, launchInfo.options)
            val enterAnim = launchInfo.enterAnim
            val exitAnim = launchInfo.exitAnim
            if (enterAnim != null && exitAnim != null) {
                activity.overridePendingTransition(enterAnim, exitAnim)
            }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // On API 26, translucent activities and InsetsAwareView activities keep their orientation unlocked
        val isAlwaysTranslucent = Build.VERSION.SDK_INT == Build.VERSION_CODES.O &&
                activity.theme.obtainStyledAttributes(intArrayOf(android.R.attr.windowIsTranslucent))
                    .run {
                        // The TypedArray is recycled after index 0 is read, with false as the
                        // default; on other API levels the && means the attribute is never read.
                        getBoolean(0, false).also { recycle() }
                    }

        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O || !(activity is InsetsAwareView || isAlwaysTranslucent)) {
            if (showPortraitOnly) {
                // default: portrait only
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }

        // Checked for each created activity, so a flag change affects only activities created
        // afterwards.
        if (!featureFlagManager.isFeatureEnabled(allowScreenshotFeatureName)) {
            //should not be any screenshot in the app.
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        super.onActivityResumed(activity)

        // Swapping in a fresh list before iterating means a launch queued during the loop lands in
        // the new list instead of the one being iterated.
        val pendingLaunchesTemp = pendingLaunches
        pendingLaunches = mutableListOf()

        for (launchInfo in pendingLaunchesTemp) {
            if (activity is BaseActivity) {
                launchActivity(activity, launchInfo)
            } else {
                activity.startActivity(launchInfo.intent, launchInfo.options)
            }
        }
    }
}
