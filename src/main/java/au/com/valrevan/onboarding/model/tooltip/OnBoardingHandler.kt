package au.com.valrevan.onboarding.model.tooltip

import androidx.recyclerview.widget.RecyclerView

/**
 * Renaming featureName resets that tooltip's stored shown and clicked counts.
 */
interface OnBoardingHandler {

    /**
     * Attach recyclerView to be decorated with tooltips.
     */
    fun attachToRecyclerView(recyclerView: RecyclerView)

    /**
     * Detach recyclerView and clean all listeners and weak refs.
     * if ever this method is not called, It will leak.
     */
    fun detachRecyclerView()

    /**
     * indicate whether the content of the recyclerview is loaded, or not.
     * Wait with displaying tooltips until all items are properly loaded and correct final positions
     * takes place.
     */

    fun markContentLoaded()

    /**
     * Holds tooltips back again until markContentLoaded is called, e.g. while the list reloads.
     */
    fun markContentLoading()

}
