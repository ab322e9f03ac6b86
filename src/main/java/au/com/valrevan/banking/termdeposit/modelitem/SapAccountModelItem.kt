/*
 * Holds one selectable SAP account for a list. The account lives in LiveData so renderers can
 * observe it, and the minimum deposit is kept beside it for balance checks.
 */
package au.com.valrevan.banking.termdeposit.modelitem

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import au.com.valrevan.modelitem.core.BaseSelectableModelItem
import au.com.valrevan.repository.termdeposit.model.SAPAccount
import java.io.Serializable

class SapAccountModelItem : BaseSelectableModelItem() {

    private val sapAccountMutableLiveData = MutableLiveData<SAPAccount>()
    val sapAccountLiveData: LiveData<SAPAccount> = sapAccountMutableLiveData
    var sapAccountDetails
        get() = sapAccountLiveData.value
        set(value) {
            sapAccountMutableLiveData.value = value
        }

    /**
     * The renderer compares the balance against this minimum deposit, which is 5,000 unless
     * reassigned.
     */
    var initialDepositAmount: Double = 5_000.0

    override val data: VmData get() = VmData(sapAccountLiveData.value, isSelectedLiveData.value)

    data class VmData(
        val sapAccountDetails: SAPAccount?,
        val isSelected: Boolean?
    ) : Serializable
}
