package app.windowstate

import android.app.Activity
import android.os.Bundle
import androidx.core.app.ActivityOptionsCompat

/**
 * The launch options of an activity started from another: the starting activity's scene
 * transition, handed on as the bundle that startActivity takes.
 */
class ActivityOptions2 private constructor(private val options: ActivityOptionsCompat) {

    fun toBundle(): Bundle? = options.toBundle()

    companion object {
        @JvmStatic
        fun from(activity: Activity): ActivityOptions2 =
            ActivityOptions2(ActivityOptionsCompat.makeSceneTransitionAnimation(activity))
    }
}
