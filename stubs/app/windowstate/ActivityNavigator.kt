// Stands for androidx.core.app.ActivityCompat (its Activity-only members, each under one or more renamed names).
package app.windowstate

import android.app.Activity
import androidx.core.app.ActivityCompat

/**
 * ActivityCompat's members that take only an Activity, under the names the files call. The files
 * call one of the postponing names in onCreate and one of the resuming names about 100 ms later, so
 * each postponing name is postponeEnterTransition and each resuming name is
 * startPostponedEnterTransition; finishTask and finishActivity are finishAffinity and
 * finishAfterTransition.
 */
object ActivityNavigator {

    /** ActivityCompat.postponeEnterTransition. */
    @JvmStatic
    fun postponeEnterTransition(activity: Activity) = ActivityCompat.postponeEnterTransition(activity)

    /** ActivityCompat.postponeEnterTransition, under a renamed name. */
    @JvmStatic
    fun prepare(activity: Activity) = ActivityCompat.postponeEnterTransition(activity)

    /** ActivityCompat.postponeEnterTransition, under a renamed name. */
    @JvmStatic
    fun attach(activity: Activity) = ActivityCompat.postponeEnterTransition(activity)

    /** ActivityCompat.postponeEnterTransition, under a renamed name. */
    @JvmStatic
    fun setUp(activity: Activity) = ActivityCompat.postponeEnterTransition(activity)

    /** ActivityCompat.postponeEnterTransition, under a renamed name. */
    @JvmStatic
    fun setupWindow(activity: Activity) = ActivityCompat.postponeEnterTransition(activity)

    /** ActivityCompat.startPostponedEnterTransition. */
    @JvmStatic
    fun startPostponedEnterTransition(activity: Activity) = ActivityCompat.startPostponedEnterTransition(activity)

    /** ActivityCompat.startPostponedEnterTransition, under a renamed name. */
    @JvmStatic
    fun finishSetup(activity: Activity) = ActivityCompat.startPostponedEnterTransition(activity)

    /** ActivityCompat.startPostponedEnterTransition, under a renamed name. */
    @JvmStatic
    fun navigate(activity: Activity) = ActivityCompat.startPostponedEnterTransition(activity)

    /** ActivityCompat.startPostponedEnterTransition, under a renamed name. */
    @JvmStatic
    fun start(activity: Activity) = ActivityCompat.startPostponedEnterTransition(activity)

    /** ActivityCompat.startPostponedEnterTransition, under a renamed name. */
    @JvmStatic
    fun showKeyboard(activity: Activity) = ActivityCompat.startPostponedEnterTransition(activity)

    /** ActivityCompat.startPostponedEnterTransition, under a renamed name. */
    @JvmStatic
    fun hideSoftKeyboard(activity: Activity) = ActivityCompat.startPostponedEnterTransition(activity)

    /** ActivityCompat.finishAffinity, under a renamed name. */
    @JvmStatic
    fun finishTask(activity: Activity) = ActivityCompat.finishAffinity(activity)

    /** ActivityCompat.finishAfterTransition, under a renamed name. */
    @JvmStatic
    fun finishActivity(activity: Activity) = ActivityCompat.finishAfterTransition(activity)
}
