/*
 * Declares the PayId operations: reading eligible accounts and name suggestions, registering,
 * updating, saving and clearing PayIds, reading important info and keeping a seen flag. The
 * account and suggestion streams come wrapped in ModelWrapper, while the other reads come as
 * Single or Observable values. The interface sets no required call order.
 */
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
import app.core.ModelWrapper
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

interface NppService2 {

    fun watchPayIdNameSuggestionList(resourceId: String? = null): Observable<ModelWrapper<PayIdNamesSuggestionListModel>>

    fun watchAccountList(): Observable<ModelWrapper<AccountList>>
    fun getNppEligibleAccounts(): Single<AccountList>

    /**
     * The return type is nullable, so callers must handle a null result as well as the
     * Completable's outcome.
     */
    fun getPayIdCompletable(): Completable?
    fun updatePayId(
        encryptedPayId: String,
        payIdType: String,
        resourceId: String,
        isTransfer: Boolean,
        rsaToken: String,
    ): Single<UpdateNppResponseDto>

    /**
     * Emitted items are nullable PayIdData.
     */
    fun watchPayIdData(): Observable<PayIdData?>

    /**
     * isSeen returns the flag at once, while watchSeen delivers it as a Single.
     */
    fun isSeen(): Boolean

    fun setSeen(seen: Boolean)

    fun watchSeen(): Single<Boolean>

    fun registerPayId(createPayIdData: CreatePayIdData, rsaToken: String): Single<RegisterNppResponseDto>

    fun watchImportantInfo(): Single<NppImportantInfo>
    fun savePayId(payId: PayId?, isTransfer: Boolean)
    fun clearPayId(payId: PayId?)
    fun watchPayIdList(): Single<PayIdListModel>
    /**
     * status is a vararg, so any number of statuses may be passed, including none.
     */
    fun watchPayIdInStatus(payId: String?, vararg status: String): Single<Boolean>
}
