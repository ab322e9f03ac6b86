/*
 * Declares the data contract for wealth accounts as reactive reads plus refresh commands. The
 * watch methods return Observables of ModelWrapper, so callers subscribe to an account's
 * portfolio, assets, statements, details or balance history. The refresh and update methods return
 * Completables, which signal only success or failure. Most calls are scoped by accountId; the two
 * market methods take none. Several methods have a date parameter that defaults to null.
 */
package app.wealth

import au.com.valrevan.repository.wealth.model.Asset
import au.com.valrevan.repository.wealth.model.CorporateActions
import au.com.valrevan.repository.wealth.model.MarketUpdate
import au.com.valrevan.repository.wealth.model.Portfolio
import au.com.valrevan.repository.wealth.model.assetallocation.AssetAllocationList
import au.com.valrevan.repository.wealth.model.balancehistory.BalanceHistory
import au.com.valrevan.repository.wealth.model.beneficiary.WealthDetailsBeneficiaryList
import au.com.valrevan.repository.wealth.model.beneficiary.WealthDetailsInsuranceList
import au.com.valrevan.repository.wealth.model.personal.WealthDetailsPension
import au.com.valrevan.repository.wealth.model.personal.WealthDetailsPersonal
import au.com.valrevan.repository.wealth.model.statements.WealthStatements
import au.com.valrevan.repository.wealth.model.superannuation.WealthDetailsSuper
import java.util.Date
import app.core.ModelWrapper
import io.reactivex.Completable
import io.reactivex.Observable

interface WealthRepository {
    /**
     * Emits plain Booleans rather than a ModelWrapper, unlike the watch methods.
     */
    fun checkWatchStatus(accountId: String):
        Observable<Boolean>

    fun refreshBalance(accountId: String): Completable

    fun refreshPortfolio(accountId: String): Completable

    /**
     * date is optional and defaults to null, as it does for the asset, SMA and portfolio methods
     * below.
     */
    fun updatePortfolio(accountId: String, date: Date? = null): Completable

    /**
     * assetId is a Long, while accountId and smaId are Strings.
     */
    fun watchAsset(accountId: String, assetId: Long, date: Date? = null): Observable<ModelWrapper<Asset?>>

    fun updateAsset(accountId: String, assetId: Long, date: Date? = null): Completable

    /**
     * Watching an SMA asset takes an assetId, but updateSmaAsset takes only accountId, smaId and
     * date.
     */
    fun watchSmaAsset(
        accountId: String,
        smaId: String,
        assetId: Long,
        date: Date? = null,
    ): Observable<ModelWrapper<Asset?>>

    fun updateSmaAsset(accountId: String, smaId: String, date: Date? = null): Completable

    fun watchSmaDetails(accountId: String, smaId: String, date: Date? = null): Observable<ModelWrapper<Portfolio?>>

    fun updateSmaDetails(accountId: String, smaId: String, date: Date? = null): Completable

    fun watchPortfolio(accountId: String, date: Date? = null): Observable<ModelWrapper<Portfolio?>>

    fun watchAssetAllocation(accountId: String): Observable<ModelWrapper<AssetAllocationList?>>

    fun watchStatements(accountId: String): Observable<ModelWrapper<WealthStatements?>>

    fun refreshStatements(accountId: String): Completable

    fun refreshWealthDetails(accountId: String): Completable

    /**
     * Unlike its neighbours, this method wraps a non-null CorporateActions.
     */
    fun watchCorporateActions(accountId: String): Observable<ModelWrapper<CorporateActions>>

    fun watchMarketUpdates(): Observable<ModelWrapper<MarketUpdate?>>

    fun refreshMarket(): Completable

    fun refreshAccountDetails(accountId: String): Completable

    /**
     * This and the remaining watch methods allow a null ModelWrapper as well as a null model
     * inside it, so subscribers must handle both levels of null.
     */
    fun watchBeneficiaries(accountId: String): Observable<ModelWrapper<WealthDetailsBeneficiaryList?>?>

    fun watchInsurance(accountId: String): Observable<ModelWrapper<WealthDetailsInsuranceList?>?>

    fun refreshPersonalDetails(accountId: String): Completable

    fun watchPersonalDetails(accountId: String): Observable<ModelWrapper<WealthDetailsPersonal?>?>

    fun refreshPension(accountId: String): Completable

    fun watchPension(accountId: String): Observable<ModelWrapper<WealthDetailsPension?>?>

    fun refreshSuper(accountId: String): Completable

    fun watchSuperDetails(accountId: String): Observable<ModelWrapper<WealthDetailsSuper?>?>

    /**
     * lastMonths is the same parameter that updateBalanceHistory takes, and it is the only
     * argument besides the account.
     */
    fun watchBalanceHistory(accountId: String, lastMonths: Int): Observable<ModelWrapper<BalanceHistory?>?>

    fun updateBalanceHistory(accountId: String, lastMonths: Int): Completable

    /**
     * Changes only the visibility flag for the account and returns no data, just completion or an
     * error.
     */
    fun updateVisibility(accountId: String, visible: Boolean): Completable
}
