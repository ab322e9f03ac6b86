/*
 * Serves wealth account data through WealthRepository by caching WealthService results in a
 * ReactiveStore under string keys. Each fetch method calls one endpoint, maps the DTO to a model,
 * hands the result to the store for its key and subscribes on a scheduler the provider gives for
 * that key. Watch methods pass the store that key, a function that runs the fetch, and
 * cacheDurationSecondsMs, and return the store's stream. Refresh and update methods run a fetch
 * and keep only its completion, so their result reaches callers only through the stored value. A
 * watch and its fetch must therefore build identical keys.
 */
package app.wealth.cache

import analytics2.Analytics
import app.data.EncryptedRepository
import app.util3.DateUtils
import app.wealth.WealthRepository
import au.com.valrevan.repository.wealth.model.Asset
import au.com.valrevan.repository.wealth.model.CorporateActions
import au.com.valrevan.repository.wealth.model.MarketUpdate
import au.com.valrevan.repository.wealth.model.Portfolio
import au.com.valrevan.repository.wealth.model.assetallocation.AssetAllocationList
import au.com.valrevan.repository.wealth.model.balancehistory.Balance
import au.com.valrevan.repository.wealth.model.balancehistory.BalanceHistory
import au.com.valrevan.repository.wealth.model.beneficiary.WealthDetailsBeneficiaryList
import au.com.valrevan.repository.wealth.model.beneficiary.WealthDetailsInsuranceList
import au.com.valrevan.repository.wealth.model.personal.WealthDetailsPension
import au.com.valrevan.repository.wealth.model.personal.WealthDetailsPersonal
import au.com.valrevan.repository.wealth.model.statements.WealthStatements
import au.com.valrevan.repository.wealth.model.superannuation.WealthDetailsSuper
import com.valrevan.service.api.wealth.WealthService
import com.valrevan.service.api.wealth.model.CorporateActionsDto
import com.valrevan.service.api.wealth.model.PortfolioDto
import com.valrevan.service.api.wealth.model.assetallocation.AssetAllocationDto
import com.valrevan.service.api.wealth.model.balancehistory.BalanceHistoryDto
import com.valrevan.service.api.wealth.model.beneficiary.WealthDetailsBeneficiaryListDto
import com.valrevan.service.api.wealth.model.insurance.WealthDetailsInsuranceListDto
import com.valrevan.service.api.wealth.model.personal.WealthDetailsPensionDto
import com.valrevan.service.api.wealth.model.personal.WealthDetailsPersonalDto
import com.valrevan.service.api.wealth.model.statements.WealthStatementsDto
import com.valrevan.service.api.wealth.model.superannuation.WealthDetailsSuperDto
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.util.Calendar
import java.util.Date
import app.core.ModelWrapper
import app.core.ReactiveStore
import app.core.SchedulerProvider
import wealth.mapping.AssetAllocationMapper
import wealth.mapping.BalanceHistoryMapper
import wealth.mapping.BeneficiaryListMapper
import wealth.mapping.CorporateActionsMapper
import wealth.mapping.InsuranceBeneficiaryListMapper
import wealth.mapping.PensionMapper
import wealth.mapping.PersonalMapper
import wealth.mapping.PortfolioMapper
import wealth.mapping.StatementsMapper
import wealth.mapping.SuperMapper

/**
 * The encrypted repository is used only to back the store, analytics goes only to the asset
 * allocation mapper, and cacheDurationSecondsMs is passed unchanged as the last argument of every
 * observeRefreshed call.
 */
class WealthAccountCache(
    private val wealthService: WealthService,
    encryptedRepository: EncryptedRepository,
    private val requestScheduler: SchedulerProvider,
    private val cacheDurationSecondsMs: Long,
    private val analytics: Analytics
) : WealthRepository {

  /**
   * Every value this class reads or writes, fetched models and the visibility flag alike, goes
   * through this one store, keyed by the strings built by the helpers at the end of the file.
   */
  private val cache: ReactiveStore = ReactiveStore(encryptedRepository)

  /**
   * Writes the flag to the store with no service call; checkWatchStatus reads the same key.
   */
  override fun updateVisibility(accountId: String, visible: Boolean): Completable {
    return cache.putValueDeferred(cacheKeySMACloseGraph + accountId, visible)
        .subscribeOn(requestScheduler.mainScheduler)
  }

  override fun checkWatchStatus(accountId: String): Observable<Boolean> {
    // The third argument, true, is the default the store is asked for when nothing has been
    // written under this account's key.
    return cache.getWithDefault<Boolean>(Boolean::class.java, cacheKeySMACloseGraph + accountId, true)
        .subscribeOn(requestScheduler.mainScheduler)
  }

  override fun watchMarketUpdates(): Observable<ModelWrapper<MarketUpdate?>> {
    // The market timestamp has a single key shared by every account, with no account id appended.
    return cache.observeRefreshed(MarketUpdate::class.java, cacheKeyMarketDataTimeUpdate, { marketObservable() }, cacheDurationSecondsMs)
        .subscribeOn(requestScheduler.mainScheduler).widened()
  }

  /**
   * Runs the statements fetch, so the stream from watchStatements is the one that receives the new
   * value.
   */
  override fun refreshBalance(accountId: String): Completable {
    return fetchStatements(accountId).ignoreElement()
  }

  override fun watchBeneficiaries(accountId: String): Observable<ModelWrapper<WealthDetailsBeneficiaryList?>?> {
    val cacheKey = cacheKey(accountId, cacheKeyBeneficiary)
    return cache.observeRefreshed(WealthDetailsBeneficiaryList::class.java, cacheKey, { beneficiaryObservable(accountId) }, cacheDurationSecondsMs)
        .subscribeOn(requestScheduler.mainScheduler).widened()
  }

  /**
   * Runs the personal details fetch; the mapped value is stored by that fetch and dropped here.
   */
  override fun refreshPersonalDetails(accountId: String): Completable {
    return fetchPersonal(accountId).ignoreElement()
  }

  /**
   * Delegates to updateSmaAsset, which stores the SMA portfolio under the key built from both ids.
   */
  override fun updateSmaDetails(accountId: String, smaId: String, date: Date?): Completable {
    return updateSmaAsset(accountId, smaId, date)
  }

  /**
   * Refetches the shared market timestamp, which every watchMarketUpdates stream reads.
   */
  override fun refreshMarket(): Completable {
    return fetchMarketUpdate().ignoreElement()
  }

  /**
   * The asset is picked out of the account's portfolio stream, so it follows every portfolio value
   * the store emits; portfolioAssetResult handles a missing asset.
   */
  override fun watchAsset(accountId: String, assetId: Long, date: Date?): Observable<ModelWrapper<Asset?>> {
    return watchPortfolio(accountId, date)
        .flatMap { model -> portfolioAssetResult(assetId, model) }
  }


  /**
   * Runs the beneficiary fetch, so the stream from watchBeneficiaries receives the result.
   */
  override fun refreshPension(accountId: String): Completable {
    return fetchBeneficiaries(accountId).ignoreElement()
  }

  /**
   * The date only selects which portfolio the service returns; it is not part of the key, so the
   * result replaces whatever portfolio is stored for the account.
   */
  override fun updatePortfolio(accountId: String, date: Date?): Completable {
    return fetchPortfolio(accountId, date).ignoreElement()
  }


  /**
   * Runs the super details fetch, so watchSuperDetails receives the result.
   */
  override fun refreshStatements(accountId: String): Completable {
    return fetchSuper(accountId).ignoreElement()
  }

  override fun watchSuperDetails(accountId: String): Observable<ModelWrapper<WealthDetailsSuper?>?> {
    val cacheKey = cacheKey(accountId, cacheKeySuperDetails)
    return cache.observeRefreshed(WealthDetailsSuper::class.java, cacheKey, { superObservable(accountId) }, cacheDurationSecondsMs)
        .subscribeOn(requestScheduler.mainScheduler).widened()
  }

  override fun watchBalanceHistory(accountId: String, lastMonths: Int): Observable<ModelWrapper<BalanceHistory?>?> {
    // lastMonths is part of the key, so the value given here must match the one passed to
    // updateBalanceHistory for the refresh to reach this stream.
    val cacheKey = balanceCacheKey(accountId, cacheKeyBalanceHistory, lastMonths)
    // The lambda captures lastMonths, so a fetch started by the store asks for the same window
    // that the key names.
    return cache.observeRefreshed(BalanceHistory::class.java, cacheKey, { balanceObservable(accountId, lastMonths) }, cacheDurationSecondsMs)
        .subscribeOn(requestScheduler.mainScheduler).widened()
  }

  override fun updateBalanceHistory(accountId: String, lastMonths: Int): Completable {
    return fetchBalanceHistory(accountId, lastMonths).ignoreElement()
  }


  override fun watchStatements(accountId: String): Observable<ModelWrapper<WealthStatements?>> {
    val cacheKey = cacheKey(accountId, cacheKeyStatements)
    return cache.observeRefreshed(WealthStatements::class.java, cacheKey, { statementsObservable(accountId) }, cacheDurationSecondsMs)
        .subscribeOn(requestScheduler.mainScheduler).widened()
  }

  /**
   * Runs the corporate actions fetch, so watchCorporateActions receives the result.
   */
  override fun refreshPortfolio(accountId: String): Completable {
    return fetchCorporateActions(accountId).ignoreElement()
  }

  /**
   * Runs the pension fetch, so watchPension receives the result.
   */
  override fun refreshSuper(accountId: String): Completable {
    return fetchPension(accountId).ignoreElement()
  }

  override fun watchPension(accountId: String): Observable<ModelWrapper<WealthDetailsPension?>?> {
    val cacheKey = cacheKey(accountId, cacheKeyPension)
    return cache.observeRefreshed(WealthDetailsPension::class.java, cacheKey, { pensionObservable(accountId) }, cacheDurationSecondsMs)
        .subscribeOn(requestScheduler.mainScheduler).widened()
  }

  /**
   * No widening is applied here, since the declared wrapper type already matches the store's
   * stream type.
   */
  override fun watchCorporateActions(accountId: String): Observable<ModelWrapper<CorporateActions>> {
    val cacheKey = cacheKey(accountId, cacheKeyCorporateAction)
    return cache.observeRefreshed(CorporateActions::class.java, cacheKey, { corporateObservable(accountId) }, cacheDurationSecondsMs)
        .subscribeOn(requestScheduler.mainScheduler)
  }

  /**
   * Runs the insurance fetch, so watchInsurance receives the result.
   */
  override fun refreshAccountDetails(accountId: String): Completable {
    return fetchInsurance(accountId).ignoreElement()
  }

  /**
   * assetId is not used; the whole portfolio for the account and date is refetched, and watchAsset
   * picks the asset out of it.
   */
  override fun updateAsset(accountId: String, assetId: Long, date: Date?): Completable {
    return updatePortfolio(accountId, date)
  }

  /**
   * Runs the asset allocation fetch, so watchAssetAllocation receives the result.
   */
  override fun refreshWealthDetails(accountId: String): Completable {
    return fetchAssetAllocation(accountId).ignoreElement()
  }

  override fun watchPortfolio(accountId: String, date: Date?): Observable<ModelWrapper<Portfolio?>> {
    val cacheKey = cacheKey(accountId, cacheKeyPortfolio)
    // The lambda captures this call's date, so a fetch started by the store requests that date;
    // because the key has no date, watchers asking for different dates share one stored portfolio.
    return cache.observeRefreshed(Portfolio::class.java, cacheKey, { portfolioObservable(accountId, date) }, cacheDurationSecondsMs)
        .subscribeOn(requestScheduler.mainScheduler).widened()
  }

  /**
   * Same lookup as watchAsset, but against the SMA portfolio for smaId.
   */
  override fun watchSmaAsset(accountId: String, smaId: String, assetId: Long, date: Date?): Observable<ModelWrapper<Asset?>> {
    return watchSmaDetails(accountId, smaId, date)
        .flatMap { model -> smaAssetResult(assetId, model) }
  }

  override fun watchSmaDetails(accountId: String, smaId: String, date: Date?): Observable<ModelWrapper<Portfolio?>> {
    // Each SMA of an account has its own entry, while the date is again left out of the key.
    val cacheKey = smaCacheKey(accountId, smaId, cacheKeyPortfolioSMA)
    return cache.observeRefreshed(Portfolio::class.java, cacheKey, { smaPortfolioObservable(accountId, smaId, date) }, cacheDurationSecondsMs)
        .subscribeOn(requestScheduler.mainScheduler).widened()
  }

  override fun watchPersonalDetails(accountId: String): Observable<ModelWrapper<WealthDetailsPersonal?>?> {
    val cacheKey = cacheKey(accountId, cacheKeyPersonalDetails)
    return cache.observeRefreshed(WealthDetailsPersonal::class.java, cacheKey, { personalObservable(accountId) }, cacheDurationSecondsMs)
        .subscribeOn(requestScheduler.mainScheduler).widened()
  }

  override fun updateSmaAsset(accountId: String, smaId: String, date: Date?): Completable {
    return fetchSmaPortfolio(accountId, smaId, date).ignoreElement()
  }

  override fun watchInsurance(accountId: String): Observable<ModelWrapper<WealthDetailsInsuranceList?>?> {
    val cacheKey = cacheKey(accountId, cacheKeyInsurance)
    return cache.observeRefreshed(WealthDetailsInsuranceList::class.java, cacheKey, { insuranceObservable(accountId) }, cacheDurationSecondsMs)
        .subscribeOn(requestScheduler.mainScheduler).widened()
  }

  override fun watchAssetAllocation(accountId: String): Observable<ModelWrapper<AssetAllocationList?>> {
    val cacheKey = cacheKey(accountId, cacheKeywealthAssetAllocation)
    return cache.observeRefreshed(AssetAllocationList::class.java, cacheKey, { allocationObservable(accountId) }, cacheDurationSecondsMs)
        .subscribeOn(requestScheduler.mainScheduler).widened()
  }

  /**
   * Reached from refreshPension and, through beneficiaryObservable, from watchBeneficiaries.
   */
  private fun fetchBeneficiaries(accountId: String): Single<WealthDetailsBeneficiaryList> {
    val cacheKey = cacheKey(accountId, cacheKeyBeneficiary)

    // The key is computed once, so the store write and the scheduler choice use the same string.
    // doOnSuccess runs only when both the call and the mapping succeed, so a failed request or a
    // mapper exception leaves the stored value untouched and reaches the subscriber as an error.
    return wealthService.getWealthDetailsBeneficiaries(accountId)
        .map(::toBeneficiaryList)
        .doOnSuccess(cache.consumerFor(cacheKey))
        .subscribeOn(requestScheduler.getOrCreateScheduler(cacheKey))
  }


  /**
   * Reached from refreshSuper and from watchPension.
   */
  private fun fetchPension(accountId: String): Single<WealthDetailsPension> {
    val cacheKey = cacheKey(accountId, cacheKeyPension)

    return wealthService.getWealthDetailsPension(accountId)
        .map(::toPension)
        .doOnSuccess(cache.consumerFor(cacheKey))
        .subscribeOn(requestScheduler.getOrCreateScheduler(cacheKey))
  }

  /**
   * Reached from refreshBalance and from watchStatements.
   */
  private fun fetchStatements(accountId: String): Single<WealthStatements> {
    val cacheKey = cacheKey(accountId, cacheKeyStatements)

    return wealthService.getWealthAccountStatements(accountId)
        .map(::toStatements)
        .doOnSuccess(cache.consumerFor(cacheKey))
        .subscribeOn(requestScheduler.getOrCreateScheduler(cacheKey))
  }

  /**
   * Reached from refreshStatements and from watchSuperDetails.
   */
  private fun fetchSuper(accountId: String): Single<WealthDetailsSuper> {
    val cacheKey = cacheKey(accountId, cacheKeySuperDetails)

    return wealthService.getWealthDetailsSuper(accountId)
        .map(::toSuper)
        .doOnSuccess(cache.consumerFor(cacheKey))
        .subscribeOn(requestScheduler.getOrCreateScheduler(cacheKey))
  }

  /**
   * Requests balances from nbMonth months before now up to now, maps them, drops any not dated
   * before now, then stores the list under a key that includes nbMonth.
   */
  private fun fetchBalanceHistory(accountId: String, nbMonth: Int): Single<BalanceHistory> {
    val cacheKey = balanceCacheKey(accountId, cacheKeyBalanceHistory, nbMonth)
    val calToday = Calendar.getInstance()

    val calSixMonthsAgo = Calendar.getInstance()
    // Copying calToday's time makes both ends come from one instant, rather than from two
    // getInstance calls that could differ.
    calSixMonthsAgo.time = calToday.time
    // Calendar.add clamps the day when needed: with nbMonth 1 on the 31st of a month whose
    // previous month has 30 days, the start is the 30th. A negative nbMonth moves the start after
    // today.
    calSixMonthsAgo.add(Calendar.MONTH, -nbMonth)

    // The mapped history passes through filterBalanceHistory before it is stored, so the store
    // never holds entries the filter removed.
    return wealthService.getBalanceHistory(accountId, calSixMonthsAgo, calToday)
        .map(::toBalanceHistory)
        .map(::filterBalanceHistory)
        .doOnSuccess(cache.consumerFor(cacheKey))
        .subscribeOn(requestScheduler.getOrCreateScheduler(cacheKey))
  }

  /**
   * Reached from refreshPersonalDetails and from watchPersonalDetails.
   */
  private fun fetchPersonal(accountId: String): Single<WealthDetailsPersonal> {
    val cacheKey = cacheKey(accountId, cacheKeyPersonalDetails)

    return wealthService.getWealthDetailsPersonal(accountId)
        .map(::toPersonal)
        .doOnSuccess(cache.consumerFor(cacheKey))
        .subscribeOn(requestScheduler.getOrCreateScheduler(cacheKey))
  }

  /**
   * Reached from refreshWealthDetails and from watchAssetAllocation.
   */
  private fun fetchAssetAllocation(accountId: String): Single<AssetAllocationList> {
    val cacheKey = cacheKey(accountId, cacheKeywealthAssetAllocation)

    return wealthService.getAssetAllocation(accountId)
        .map(::toAllocationList)
        .doOnSuccess(cache.consumerFor(cacheKey))
        .subscribeOn(requestScheduler.getOrCreateScheduler(cacheKey))
  }

  /**
   * Reached from refreshAccountDetails and from watchInsurance.
   */
  private fun fetchInsurance(accountId: String): Single<WealthDetailsInsuranceList> {
    val cacheKey = cacheKey(accountId, cacheKeyInsurance)

    return wealthService.getWealthDetailsInsurance(accountId)
        .map(::toInsuranceList)
        .doOnSuccess(cache.consumerFor(cacheKey))
        .subscribeOn(requestScheduler.getOrCreateScheduler(cacheKey))
  }

  /**
   * Reached from refreshPortfolio and from watchCorporateActions.
   */
  private fun fetchCorporateActions(accountId: String): Single<CorporateActions> {
    val cacheKey = cacheKey(accountId, cacheKeyCorporateAction)

    return wealthService.getCorporateActions(accountId)
        .map(::toCorporateActions)
        .doOnSuccess(cache.consumerFor(cacheKey))
        .subscribeOn(requestScheduler.getOrCreateScheduler(cacheKey))
  }

  /**
   * The endpoint returns a bare timestamp string; the fixed key serves both the store write and
   * the scheduler, since there is no account id.
   */
  private fun fetchMarketUpdate(): Single<MarketUpdate> {
    return wealthService.getLastMarketDataUpdated()
        .map(::toMarketUpdate)
        .doOnSuccess(cache.consumerFor(cacheKeyMarketDataTimeUpdate))
        .subscribeOn(requestScheduler.getOrCreateScheduler(cacheKeyMarketDataTimeUpdate))
  }

  private fun fetchPortfolio(accountId: String, date: Date?): Single<Portfolio> {
    val cacheKey = cacheKey(accountId, cacheKeyPortfolio)

    // if date is null default to today
    val actualDate = date ?: Calendar.getInstance().time

    // Sorting runs after mapping and before the store write, so every stored portfolio is already
    // in the fixed asset order.
    return wealthService.getPortfolio(accountId, actualDate)
        .map(::toPortfolio)
        .withSortedAssets()
        .doOnSuccess(cache.consumerFor(cacheKey))
        .subscribeOn(requestScheduler.getOrCreateScheduler(cacheKey))
  }

  /**
   * Reached from updateSmaAsset, updateSmaDetails and watchSmaDetails.
   */
  private fun fetchSmaPortfolio(accountId: String, smaId: String, date: Date?): Single<Portfolio> {
    val cacheKey = smaCacheKey(accountId, smaId, cacheKeyPortfolioSMA)

    // if date is null default to today
    val actualDate = date ?: Calendar.getInstance().time

    // toSmaPortfolio uses the same PortfolioMapper call as toPortfolio, and the assets are sorted
    // the same way.
    return wealthService.getSmaDetails(accountId, smaId, actualDate)
        .map(::toSmaPortfolio)
        .withSortedAssets()
        .doOnSuccess(cache.consumerFor(cacheKey))
        .subscribeOn(requestScheduler.getOrCreateScheduler(cacheKey))
  }

  private fun toInsuranceList(dto: WealthDetailsInsuranceListDto): WealthDetailsInsuranceList {
    return InsuranceBeneficiaryListMapper.mapInsuranceBeneficiaryList(dto)
  }

  private fun toSuper(dto: WealthDetailsSuperDto): WealthDetailsSuper {
    return SuperMapper.mapSuper(dto)
  }

  private fun toAllocationList(dto: AssetAllocationDto): AssetAllocationList {
    // A new mapper is built for each response, with the analytics instance passed in.
    return AssetAllocationMapper(analytics).mapAssetAllocation(dto)
  }

  private fun toMarketUpdate(timestamp: String): MarketUpdate {
    // The string is kept as given; nothing here parses it.
    return MarketUpdate(timestamp = timestamp)
  }

  private fun toCorporateActions(dto: CorporateActionsDto): CorporateActions {
    return CorporateActionsMapper.mapCorporateActions(dto)
  }

  private fun toPortfolio(dto: PortfolioDto): Portfolio {
    return PortfolioMapper.mapPortfolio(dto)
  }

  private fun toStatements(dto: WealthStatementsDto): WealthStatements {
    return StatementsMapper.mapStatements(dto)
  }

  private fun toSmaPortfolio(dto: PortfolioDto): Portfolio {
    return PortfolioMapper.mapPortfolio(dto)
  }

  private fun toPersonal(dto: WealthDetailsPersonalDto): WealthDetailsPersonal {
    return PersonalMapper.mapPersonal(dto)
  }

  private fun toBalanceHistory(dto: BalanceHistoryDto): BalanceHistory {
    return BalanceHistoryMapper.mapBalanceHistory(dto)
  }

  private fun toPension(dto: WealthDetailsPensionDto): WealthDetailsPension {
    return PensionMapper.mapPension(dto)
  }

  private fun toBeneficiaryList(dto: WealthDetailsBeneficiaryListDto): WealthDetailsBeneficiaryList {
    return BeneficiaryListMapper.mapBeneficiaryList(dto)
  }

  fun Single<Portfolio>.withSortedAssets(): Single<Portfolio> {
    // As a member extension, it needs an instance of this class in scope to be called; both
    // portfolio fetches apply it.
    return map(::sortAssetList)
  }

  /**
   * Assets are reordered by where their id sits in the fixed list. indexOf returns -1 for an
   * unknown id, so unknown ids sort before every known one. sortWith is stable, so unknown ids
   * keep their incoming order. For example, ids [7, 9, 42, 1] become [42, 1, 9, 7]. The list is
   * sorted into a copy of the Portfolio, which is returned.
   */
  private fun sortAssetList(portfolio: Portfolio): Portfolio {
    // assets follow a fixed order of ids; ids outside that order come first
    return portfolio.copy(assetList = portfolio.assetList.sortedWith(compareBy { listOf(1L, 2L, 3L, 4L, 5L, 9L, 6L, 7L, 8L).indexOf(it.id) }))
  }

  /**
   * Lifts one asset out of an SMA portfolio wrapper, carrying the wrapper's error across into the
   * new wrapper.
   */
  private fun smaAssetResult(assetId: Long, model: ModelWrapper<Portfolio?>): Observable<ModelWrapper<Asset?>> {
    val result = ModelWrapper<Asset?>(error = model.error)

    // A lookup is made only when the portfolio is present; otherwise the result holds only the
    // copied error.
    if (model.data != null) {
      // firstOrNull returns the first match, so with duplicate ids the earliest asset in sorted
      // order wins.
      val asset = model.data?.assetList?.firstOrNull { it.id == assetId }
      return when (asset) {
        // A portfolio without the requested id yields an error; inside watchSmaAsset's flatMap
        // this error ends the whole stream, not only this item.
        null -> Observable.error(Throwable("Can not find the asset"))
        else -> Observable.just(result.copy(model = asset))
      }
    }
    return Observable.just(result)
  }

  /**
   * Same steps as smaAssetResult, applied to the account portfolio for watchAsset.
   */
  private fun portfolioAssetResult(assetId: Long, model: ModelWrapper<Portfolio?>): Observable<ModelWrapper<Asset?>> {
    val result = ModelWrapper<Asset?>(error = model.error)

    if (model.data != null) {
      val asset = model.data?.assetList?.firstOrNull { it.id == assetId }
      return when (asset) {
        null -> Observable.error(Throwable("Can not find the asset"))
        else -> Observable.just(result.copy(model = asset))
      }
    }
    return Observable.just(result)
  }

  /**
   * Keeps only balances dated strictly before the moment of the call.
   */
  private fun filterBalanceHistory(balanceHistory: BalanceHistory): BalanceHistory {
    val today = Calendar.getInstance()
    val filteredBalanceList: MutableList<Balance> = ArrayList()

    for (balance in balanceHistory.balanceList) {
      val balanceDate = DateUtils.parseDate(balance.date)
      // A date DateUtils returns null for makes the comparison null, which is not true, so that
      // balance is dropped. For balances dated yesterday, tomorrow and one that fails to parse,
      // only yesterday's stays.
      if (balanceDate?.before(today) == true) {
        filteredBalanceList.add(balance)
      }
    }
    // The copy keeps every other field of the history and swaps in the filtered list.
    return balanceHistory.copy(balanceList = filteredBalanceList)
  }

  /**
   * Each of these helpers turns a fetch into an Observable so it can serve as the fetch function
   * given to observeRefreshed.
   */
  private fun balanceObservable(accountId: String, nbMonth: Int): Observable<BalanceHistory> {
    return fetchBalanceHistory(accountId, nbMonth).toObservable()
  }

  private fun superObservable(accountId: String): Observable<WealthDetailsSuper> {
    return fetchSuper(accountId).toObservable()
  }

  private fun marketObservable(): Observable<MarketUpdate> {
    return fetchMarketUpdate().toObservable()
  }

  private fun corporateObservable(accountId: String): Observable<CorporateActions> {
    return fetchCorporateActions(accountId).toObservable()
  }

  private fun insuranceObservable(accountId: String): Observable<WealthDetailsInsuranceList> {
    return fetchInsurance(accountId).toObservable()
  }

  private fun allocationObservable(accountId: String): Observable<AssetAllocationList> {
    return fetchAssetAllocation(accountId).toObservable()
  }

  private fun beneficiaryObservable(accountId: String): Observable<WealthDetailsBeneficiaryList> {
    return fetchBeneficiaries(accountId).toObservable()
  }

  private fun portfolioObservable(accountId: String, date: Date?): Observable<Portfolio> {
    return fetchPortfolio(accountId, date).toObservable()
  }

  private fun smaPortfolioObservable(accountId: String, smaId: String, date: Date?): Observable<Portfolio> {
    return fetchSmaPortfolio(accountId, smaId, date).toObservable()
  }

  private fun pensionObservable(accountId: String): Observable<WealthDetailsPension> {
    return fetchPension(accountId).toObservable()
  }

  private fun personalObservable(accountId: String): Observable<WealthDetailsPersonal> {
    return fetchPersonal(accountId).toObservable()
  }

  private fun statementsObservable(accountId: String): Observable<WealthStatements> {
    return fetchStatements(accountId).toObservable()
  }

  /**
   * Key prefixes; each is joined directly to the ids with no separator, so the prefix decides
   * which kind of value an entry holds.
   */
  companion object {
    /**
     * The only prefix that holds a plain Boolean rather than a fetched model.
     */
    private const val cacheKeySMACloseGraph = "showHistoryGraph"
    private const val cacheKeyStatements = "getWealthAccountStatements"
    private const val cacheKeySuperDetails = "getWealthAccountDetailsSuper"
    private const val cacheKeyBalanceHistory = "getWealthBalanceHistory"
    private const val cacheKeyPersonalDetails = "getWealthAccountDetailsPersonal"
    private const val cacheKeyPension = "getWealthAccountDetailsPension"
    private const val cacheKeyInsurance = "getWealthAccountDetailsInsurance"
    private const val cacheKeyBeneficiary = "getWealthAccountDetailsBeneficiary"
    private const val cacheKeyPortfolio = "getPortfolio"
    private const val cacheKeyPortfolioSMA = "getSmaDetails"
    private const val cacheKeywealthAssetAllocation = "getAssetAllocation"
    private const val cacheKeyCorporateAction = "getCorporateActions"
    /**
     * Used alone as a complete key.
     */
    private const val cacheKeyMarketDataTimeUpdate = "getMarketDataTimestamp"
  }


  /**
   * The store's wrappers always carry a model type that is not null; the interface's types allow
   * a missing model (and wrapper), so each wrapper is handed on unchanged under the wider type.
   */
  @Suppress("UNCHECKED_CAST")
  private fun <R> Observable<out ModelWrapper<*>>.widened(): Observable<R> = this as Observable<R>
}

/**
 * Cache helper
 */
private fun cacheKey(accountId: String, request: String): String = request + accountId
/**
 * For example, accountId "A1" and smaId "S2" give "getSmaDetailsA1S2".
 */
private fun smaCacheKey(accountId: String, smaId: String, request: String): String = request + accountId + smaId
/**
 * For example, accountId "A1" with 6 months gives "getWealthBalanceHistoryA16", so each month
 * count for an account has its own entry.
 */
private fun balanceCacheKey(accountId: String, request: String, nbMonth: Int): String = request + accountId + nbMonth
