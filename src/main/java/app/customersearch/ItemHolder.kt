/*
 * Holds one nullable ResumeOverlay in a view model so it can be set and read later.
 */
package app.customersearch

import app.util3.RxViewModel
import javax.inject.Inject

open class ItemHolder @Inject constructor() : RxViewModel() {
    private var item: ResumeOverlay? = null

    fun getItem(): ResumeOverlay? = item

    fun setItem(item: ResumeOverlay?) {
        this.item = item
    }
}
