package app.biometric2

import android.annotation.TargetApi
import android.app.Activity
import android.os.Build
import android.view.View
import androidx.core.util.Pair
import java.util.Arrays

/**
 * A class that can create shared element transition pairs.
 */
object SharedElementTransitions {
    /**
     * Use this when you want to pass default transition pairs and extra pairs.
     *
     * @param activity the source activity.
     * @param pairs extra pairs
     * @return the transition pairs
     */
    @JvmStatic
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    fun createTransitionPairs(activity: Activity, pairs: List<Pair<View, String>> = arrayListOf()): Array<Pair<View, String>> {
        // The navigation bar pair comes first, then the caller's pairs in their given order.
        val list = arrayListOf<Pair<View, String>>()
        // add default navigation bar transition pair
        val navigationBackground = activity.findViewById<View>(android.R.id.navigationBarBackground)
        // findViewById returns null when the window has no such view, and the pair is then left
        // out.
        if (navigationBackground != null) {
            list.add(Pair.create(navigationBackground, navigationBackground.transitionName))
        }
        // Pairs are not deduplicated, so passing the navigation bar view again adds it twice.
        list.addAll(pairs)
        return list.toTypedArray()
    }

    /**
     * Use this when you want to pass default transition pairs and extra pairs (using vararg).
     *
     * @param activity the source activity.
     * @param pairs extra pairs
     * @return the transition pairs
     */
    @JvmStatic
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    fun createTransitionPairsVarargs(activity: Activity, vararg pairs: Pair<View, String>): Array<Pair<View, String>> {
        // The vararg array is handed on as a list, so order is kept.
        return createTransitionPairs(activity, Arrays.asList(*pairs))
    }

    /**
     * Use this when you want to pass default transition pairs and another transition pair.
     *
     * @param activity the source activity.
     * @param view the view to be shared
     * @return the transition pairs
     */
    @JvmStatic
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    fun createTransitionPairsForView(activity: Activity, view: View): Array<Pair<View, String>>
            = createTransitionPairsForArray(activity, arrayOf(view))

    /**
     * Use this when you want to pass default transition pairs and another transition pairs.
     *
     * @param activity the source activity.
     * @param views the views to be shared
     * @return the transition pairs
     */
    @JvmStatic
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    fun createTransitionPairsForViews(activity: Activity, views: List<View>): Array<Pair<View, String>> {
        val viewAndNameList = arrayListOf<Pair<View, String>>()
        // Each view is paired with its own transitionName, which must match the name on the target
        // screen.
        views.mapTo(viewAndNameList) { Pair.create(it, it.transitionName) }
        return createTransitionPairs(activity, viewAndNameList)
    }

    /**
     * Use this when you want to pass default transition pairs and another transition pairs.
     *
     * @param activity the source activity.
     * @param views the views to be shared
     * @return the transition pairs
     */
    @JvmStatic
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    fun createTransitionPairsForArray(activity: Activity, views: Array<View>): Array<Pair<View, String>> {
        val viewAndNameList = arrayListOf<Pair<View, String>>()
        // Same as the list variant; an empty array yields only the navigation bar pair, if any.
        views.mapTo(viewAndNameList) { Pair.create(it, it.transitionName) }
        return createTransitionPairs(activity, viewAndNameList)
    }
}
