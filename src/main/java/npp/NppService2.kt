package npp

import au.com.valrevan.repository.accounts.model.AccountList
import au.com.valrevan.repository.npp.model.CreatePayIdData
import au.com.valrevan.repository.npp.model.NppImportantInfo
import au.com.valrevan.repository.npp.model.PayId
import au.com.valrevan.repository.npp.model.PayIdData
import au.com.valrevan.repository.npp.model.PayIdListModel
import au.com.valrevan.repository.npp.model.PayIdNamesSuggestionListModel
import com.valrevan.service.api.npp.model.RegisterNppResponseDto
import com.valrevan.service.api.npp.model.UpdateNppResponseDto
import fu.b_2
import fu.o_2
import fu.v_2
import app.core.ModelWrapper

interface NppService2 {

    fun watchPayIdNameSuggestionList(resourceId: String? = null): o_2<ModelWrapper<PayIdNamesSuggestionListModel>>

    fun watchAccountList(): o_2<ModelWrapper<AccountList>>
    fun getNppEligibleAccounts(): v_2<AccountList>

    /**
     * Nullable, so callers must handle getting no completable back.
     */
    fun getPayIdCompletable(): b_2?
    fun updatePayId(
        encryptedPayId: String,
        payIdType: String,
        resourceId: String,
        isTransfer: Boolean,
        rsaToken: String,
    ): v_2<UpdateNppResponseDto>

    fun watchPayIdData(): o_2<PayIdData?>

    /**
     * Synchronous read of the flag that setSeen writes and watchSeen exposes.
     */
    fun isSeen(): Boolean

    fun setSeen(seen: Boolean)

    fun watchSeen(): v_2<Boolean>

    /**
     * Registration needs an rsaToken, as updatePayId does.
     */
    fun registerPayId(createPayIdData: CreatePayIdData, rsaToken: String): v_2<RegisterNppResponseDto>

    fun watchImportantInfo(): v_2<NppImportantInfo>
    fun savePayId(payId: PayId?, isTransfer: Boolean)
    fun clearPayId(payId: PayId?)
    fun watchPayIdList(): v_2<PayIdListModel>
    /**
     * Takes any number of statuses after a nullable payId and reports the result as a Boolean.
     */
    fun watchPayIdInStatus(payId: String?, vararg status: String): v_2<Boolean>
}
