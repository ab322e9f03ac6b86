package result

import au.com.valrevan.view.BaseActivity
import au.com.valrevan.view.BaseFragment

/**
 * Sealed class hierarchy representing different types of result callers.
 *
 * This class provides a type-safe way to handle different calling contexts
 * (Activity vs Fragment) when dealing with activity results.
 */
sealed class ResultCaller {
    /**
     * Represents an Activity as the result caller.
     * @property activity The BaseActivity instance that will receive the result
     */
    data class ActivityCaller(val activity: BaseActivity) : ResultCaller()

    /**
     * Represents a Fragment as the result caller.
     * @property fragment The BaseFragment instance that will receive the result
     */
    data class FragmentCaller(val fragment: BaseFragment) : ResultCaller()
}
