/*
 * Holds one selectable mortgage account row. The account details live in an observable holder that
 * renderers watch, the selection flag comes from the base class, and data copies both into a
 * serializable VmData.
 */
package au.com.valrevan.banking.offset.modelitem

import androidx.lifecycle.F_2
import androidx.lifecycle.K_2
import au.com.valrevan.banking.offset.model.HomeLoanAccount
import au.com.valrevan.modelitem.core.BaseSelectableModelItem
import java.io.Serializable

class MortgageAccountModelItem : BaseSelectableModelItem() {
    data class VmData(
        val mortgageAccountDetails: HomeLoanAccount?,
        val isSelected: Boolean?
    ) : Serializable

    private val mortgageAccountMutableLiveData = K_2<HomeLoanAccount?>()
    val mortgageAccountLiveData: F_2<HomeLoanAccount?> = mortgageAccountMutableLiveData

    /**
     * This property has no backing field. Reads go through the exposed holder and writes through
     * the private one, so the holder is the single store of the details.
     */
    var mortgageAccountDetails: HomeLoanAccount?
        get() = mortgageAccountLiveData.e()
        set(value) {
            mortgageAccountMutableLiveData.p(value)
        }

    override val data: VmData
        get() = VmData(
            mortgageAccountLiveData.e(),
            isSelectedLiveData.value
        )
}
