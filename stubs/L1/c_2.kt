// Stands for androidx.core.app.ActivityOptionsCompat.
package L1

import android.app.Activity
import android.os.Bundle
import androidx.core.app.ActivityOptionsCompat

/** The renamed form of ActivityOptionsCompat: holds one ([options]) and hands each call on to it. */
class c_2(val options: ActivityOptionsCompat) {
    /** toBundle. */
    fun b(): Bundle? = options.toBundle()

    companion object {
        /** ActivityOptionsCompat.makeSceneTransitionAnimation with no shared elements. */
        @JvmStatic
        fun a(activity: Activity): c_2 = c_2(ActivityOptionsCompat.makeSceneTransitionAnimation(activity))
    }
}
