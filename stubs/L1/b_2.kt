// Stands for androidx.core.app.ActivityCompat.
package L1

import android.app.Activity
import androidx.core.app.ActivityCompat

/** The renamed static helpers of ActivityCompat that the sources call, each handing on to it. */
object b_2 {
    /** ActivityCompat.postponeEnterTransition. */
    @JvmStatic
    fun q(activity: Activity) = ActivityCompat.postponeEnterTransition(activity)

    /** ActivityCompat.startPostponedEnterTransition. */
    @JvmStatic
    fun w(activity: Activity) = ActivityCompat.startPostponedEnterTransition(activity)
}
