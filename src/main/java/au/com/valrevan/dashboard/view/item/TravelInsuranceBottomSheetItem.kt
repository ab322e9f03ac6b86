/*
 * Wraps travel insurance bottom sheet data as a list item. The adapter asks it for a holder, then
 * binding hands the same data object and the adapter's listener to that holder's setContent.
 */
package au.com.valrevan.dashboard.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import app.dashboard.ui.TravelInsuranceBottomSheetItemData
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.dashboard.view.holder.TravelInsuranceBottomSheetViewHolder

class TravelInsuranceBottomSheetItem(travelInsuranceBottomSheetItemData: TravelInsuranceBottomSheetItemData) :
    BaseItem<TravelInsuranceBottomSheetItemData, TravelInsuranceBottomSheetViewHolder>(travelInsuranceBottomSheetItemData) {
    /**
     * Kept so binding can reach the data that is also passed to the base class.
     */
    private val travelInsuranceBottomSheetItemData = travelInsuranceBottomSheetItemData
    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): TravelInsuranceBottomSheetViewHolder = TravelInsuranceBottomSheetViewHolder(layoutInflater, parent)
    override fun onBindViewHolder(holder: TravelInsuranceBottomSheetViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(travelInsuranceBottomSheetItemData, itemAdapterListener)
    }
}
