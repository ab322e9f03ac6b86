/*
 * Declares how on-boarding dashboard items are observed per screen, how the stored on-boarding
 * item list is loaded and saved, and how items are marked as seen.
 */
package onboarding2

import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.onboarding.model.OnBoardingItemList
import io.reactivex.Observable
interface OnBoardingRepository {
    fun observeDashboardItems(screenName: String): Observable<List<BaseItem<*, *>>>
    fun getItemList(): OnBoardingItemList
    fun saveItemList(onBoardingItemList: OnBoardingItemList)
    fun markItemSeen(baseItem: BaseItem<*, *>, hasBeenSeen: Boolean)
    fun <T> isOnBoardingItem(item: T): Boolean
}
