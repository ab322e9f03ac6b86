/*
 * Builds the data for a travel-mode dashboard tile from the device's country lookup, feature
 * flags, remote config, the user's cards and exchange rates. Every public entry point first
 * resolves the user's country through `userCountry`. That getter re-reads the location and the
 * travel-mode flag on each access and falls back to the home country. Internal work uses RxJava 2
 * `Single`s, which are converted to RxJava 3 through `RxJavaBridge` only at the interface
 * boundary. Exchange rates go through a shared `Cache`, so a previously fetched rate can answer
 * before the network does.
 */
package au.com.valrevan.travelmode.model

import accountutil.isCreditCard
import rallaro.CardService
import android.content.Context
import app.cache2.Cache
import app.cache2.ObservableCache
import app.core.ApiException2
import app.core.FeatureFlags
import app.core.KeyValueStore2
import app.core.SchedulerProvider
import app.core.roundToCents
import app.dashboard.feature.FeatureFlag
import logging.Logger2
import app.option.None
import app.option.Option
import app.option.Some
import app.resources5.ResourceIds
import app.resources5.TypeEightIds
import app.rx.toOptionalSingle
import app.rx.justSingle as toSingle
import hu.akarnokd.rxjava3.bridge.RxJavaBridge
import app.timezone.CountryLookup
import app.travel.TravelCurrencyDetail
import app.travel.TravelTileDataSource
import app.wallpaper3.WallpaperCatalog
import au.com.valrevan.repository.quickaction.model.Country
import au.com.valrevan.repository.quickaction.model.QuickAction
import au.com.valrevan.repository.quickaction.model.TravelTileUiData
import com.valrevan.service.api.exchangerate.ExchangeRateService
import com.valrevan.service.api.exchangerate.model.ExchangeRateDto
import io.reactivex.Single
import java.math.BigDecimal
import java.util.Locale

/**
 * Implements `TravelTileDataSource`. It holds no mutable state of its own beyond the injected
 * collaborators, so results depend on flag, location and remote-config values at the moment each
 * method runs or is subscribed.
 */
class TravelModeRepositoryImpl(
    private val context: Context,
    private val cardsRepository: CardService,
    private val exchangeRateService: ExchangeRateService,
    private val mRequestScheduler: SchedulerProvider,
    private val featureFlagManager: FeatureFlags,
    private val showTravelModeFeatureFlagName: String,
    private val showExchangeRateFeatureFlagName: String,
    private val locationProvider: CountryLookup,
    private val remoteConfig: KeyValueStore2,
    private val cache: Cache
) : TravelTileDataSource {

    /**
     * Footer banners, returned by `getTravelModeFooter` whenever the resolved country is not home.
     */
    private val TRAVEL_MODE_BANNER = arrayListOf(
        "No international transaction fees when using a Northwind debit and credit card overseas",
        "Earn rewards points on eligible international purchases using a Northwind credit card overseas",
        "Elect to be charged in the local currency for a competitive rate using a Northwind debit and credit card"
    )

    /**
     * Tile banners used when `hasCreditCards` reports at least one credit card.
     */
    private val TRAVEL_MODE_BANNER_WITH_CC_V2 = arrayListOf(
        "No international transaction fees when using a Northwind debit and credit card overseas.",
        "Elect to be charged in the local currency for a competitive rate using a Northwind debit and credit card.",
        "Earn rewards points on eligible international purchases using a Northwind credit card overseas."
    )

    /**
     * Tile banners used when the user holds no credit card.
     */
    private val TRAVEL_MODE_BANNER_V2 = arrayListOf(
        "No international transaction fees when using a Northwind debit and credit card overseas.",
        "Elect to be charged in the local currency for a competitive rate using a Northwind debit and credit card."
    )

    /**
     * Assembles quick actions with fixed ids: 1 notify travel (only if the user has cards), 2
     * emergency (always), 3 exchange rate (flag on and a rate string present), 4 international ATM
     * (qualifying credit card). List order follows these ids.
     */
    private fun createTravelModeQuickActions(
        conversionRate: String,
        conversionRateMultiplier: String,
        currency: String,
        userHasCards: Boolean,
        hasValrevanBlackOrPlatinumCreditCard: Boolean
    ): ArrayList<QuickAction> {

        val isExchangeRateFeatureEnabled =
            featureFlagManager.isFeatureEnabled(showExchangeRateFeatureFlagName)

        val quickActions = ArrayList<QuickAction>()

        if (userHasCards) {
            quickActions.add(
                QuickAction(
                    1,
                    context.getString(ResourceIds.travel_quick_action_notify_travel),
                    TypeEightIds.ic_notify_travel,
                    true
                )
            )
        }
        quickActions.add(
            QuickAction(
                2,
                context.getString(ResourceIds.travel_quick_action_emergency),
                TypeEightIds.ic_emergency,
                true
            )
        )

        // An empty `conversionRate` is the marker `getQuickActionItems` emits when the rate lookup
        // failed, so a failed fetch simply drops this action.
        if (isExchangeRateFeatureEnabled && conversionRate.isNotEmpty()) {
            quickActions.add(
                QuickAction(
                    3,
                    context.getString(ResourceIds.travel_quick_action_exchange_rate, conversionRateMultiplier, currency, conversionRate),
                    TypeEightIds.ic_exchange_rate,
                    true
                )
            )
        }

        if (hasValrevanBlackOrPlatinumCreditCard) {
            quickActions.add(
                QuickAction(
                    4,
                    context.getString(ResourceIds.travel_quick_action_international_atm),
                    TypeEightIds.ic_international_atm,
                    true
                )
            )
        }
        return quickActions
    }

    /**
     * Computed on every read, so a change of location or of the travel-mode flag is picked up
     * without rebuilding the repository.
     */
    private val userCountry: Country
        get() = findUserCountry()

    private fun findUserCountry(): Country {
        val country = locationProvider.getCountry()
        // The `!!` cannot fail here because `isUserTravelling` returns false for a null country.
        return if (isUserTravelling(country)) country!! else Country.HOME_SWEET_HOME
    }

    /**
     * Sets the greeting on the passed `Country` instance itself and returns that same object, so
     * callers share the mutated country.
     */
    private fun getCountryWithTitle(
        country: Country,
        title: String,
        travelExcludeRegions: List<String>?
    ): Country {
        var defaultTitle = title

        if (travelExcludeRegions != null && travelExcludeRegions.isNotEmpty()) {
            // Region codes match case-insensitively, so an excluded code of "NZ" or "nz" both swap
            // in the fallback title.
            travelExcludeRegions.forEach { region ->
                if (region.lowercase(Locale.ROOT) == country.countryCode.lowercase(Locale.ROOT)) {
                    defaultTitle = context.getString(ResourceIds.fallback_travel_mode_title)
                    return@forEach
                }
            }
        }
        country.countryGreeting = defaultTitle
        return country
    }

    private fun getStringFromRemoteConfig(key: String): Single<String> {
        // Deferred so the remote-config read happens at subscription. Any exception, including the
        // `!!` on a missing value, turns into an empty string instead of an error.
        return Single.defer {
            try {
                remoteConfig.getString(key)!!.toSingle()
            } catch (e: Exception) {
                Logger2.logger.v(this.javaClass.simpleName).e(e)
                Single.just(EMPTY)
            }
        }
    }

    /**
     * Returns how many units of `countryTo`'s currency one unit of `countryFrom`'s currency buys,
     * as reported by the service's `rate`.
     */
    fun getCurrencyExchangeRate(countryFrom: Country,
                                countryTo: Country): Single<BigDecimal> {
        val countryFromCargoCode = countryFrom.currencyCode
        val countryToCargoCode = countryTo.currencyCode

        val observableCache = ObservableCache(cache)
        // Cache key is "currency FROM TO" and must match the key used by the consumer below, or
        // fetched rates would never be found again.
        val cacheData = observableCache.loadOptional(ExchangeRateDto::class.java, "currency $countryFromCargoCode $countryToCargoCode")
        val singleData = exchangeRateService.getExchangeRate(countryFromCargoCode, countryToCargoCode).doOnSuccess(observableCache.consumerFor("currency $countryFromCargoCode $countryToCargoCode"))
        // Both sources are subscribed together and wrapped as options. Only present values pass
        // `ofType(Some)`, and the first one to arrive wins, so a cached rate can answer before the
        // network. If neither yields a value, `firstOrError` signals an error.
        return Single.merge(cacheData, singleData.toOptionalSingle()).ofType(Some::class.java).map { it.requireValue() as ExchangeRateDto }.map { exchangeRate -> exchangeRate.rate }.firstOrError().subscribeOn(mRequestScheduler.mainScheduler)
    }

    private fun getQuickActionItems(country: Country): Single<ArrayList<QuickAction>> {
        // Converts a foreign-to-home rate into a display pair of (multiplier, formatted scaled
        // rate). Any failure becomes (1, "") so the zip below still completes.
        val exchangeRateZip = getCurrencyExchangeRate(
            countryFrom = country,
            countryTo = Country.HOME_SWEET_HOME
        ).map { it ->
            val exchangeRateMultiplyFactor = calculateExchangeRateMultiplier(it)
            Pair(
                exchangeRateMultiplyFactor,
                String.format("%,.2f", (it * exchangeRateMultiplyFactor).roundToCents())
            )
        }.onErrorReturn {
            Pair(BigDecimal.ONE, "")
        }

        // All three sources must succeed for a list. Any error other than the handled rate failure
        // yields an empty list rather than propagating.
        return Single.zip(
            exchangeRateZip,
            hasCards(),
            hasValrevanBlackOrPlatinumCreditCard(),
            { zip, userHasActiveCards, hasValrevanBlackOrPlatinnumCreditCard ->
                createTravelModeQuickActions(
                    zip.second,
                    zip.first.toString(),
                    country.currencyCode,
                    userHasActiveCards, hasValrevanBlackOrPlatinnumCreditCard
                )
            }
        ).onErrorReturn { arrayListOf() }
    }

    // Power of ten by which small rates are scaled for display
    fun calculateExchangeRateMultiplier(rate: BigDecimal): BigDecimal {
        // Scale minus precision counts the leading zeros after the point. For 0.00012 (scale 5,
        // precision 2) this is 3, while 0.65 gives 0 and 1.5 gives -1. Trailing zeros raise the
        // scale and therefore change the count.
        var numOfDpToMove = rate.scale() - rate.precision()
        val remainder =
            rate.multiply(BigDecimal.TEN.movePointRight(numOfDpToMove)).toInt()

        val multiplier: BigDecimal
        // Only rates with two or more leading zeros are scaled. For 0.00012 the digit 1 is below
        // 5, so the multiplier is 10^2 = 100. For 0.0065 the digit 6 is 5 or more, so it is 10^0 =
        // 1.
        if (numOfDpToMove > 1) {
            multiplier = if (remainder >= 5) {
                BigDecimal.ONE.movePointRight(numOfDpToMove - 2)
            } else {
                BigDecimal.ONE.movePointRight(numOfDpToMove - 1)
            }
        } else {
            multiplier = BigDecimal.ONE
        }
        return multiplier
    }

    val travelExcludeRegionCodes: Single<TravelTileDataSource.StringList>
        get() = Single.defer {
            try {
                remoteConfig[TravelTileDataSource.StringList::class.java, "travel_mode_exclude_region"]!!.toSingle()
            } catch (e: Exception) {
                Logger2.logger.v(this.javaClass.simpleName).e(e)
                Single.just(TravelTileDataSource.StringList())
            }
        }

    private fun hasCards(): Single<Boolean> {
        // True when the account list is non-empty, regardless of account type.
        return cardsRepository.getAccountsList().map { accounts -> accounts.isNotEmpty() }
    }

    private fun hasCreditCards(): Single<Boolean> {
        return cardsRepository.getAccountsList().map { accounts -> accounts.any { it.isCreditCard() } }
    }

    // true when the user holds credit cards of exactly one of the two product groups
    private fun hasValrevanBlackOrPlatinumCreditCard(): Single<Boolean> {
        // With the travel-insurance flag off, the card details are not requested at all.
        return if(featureFlagManager.isFeatureEnabled(FeatureFlag.TRAVEL_INSURANCE.flagName)){
            cardsRepository.getCardDetails().map {
                val vgs_gld = it.cardList?.filter { card ->
                    card.product?.productType == "credit_card" &&
                            (card.product?.productKey == "VPS_GLD" || card.product?.productKey == "VGS_GLD")
                }
                val vps_hpp_plt = it.cardList?.filter { card ->
                    card.product?.productType == "credit_card" &&
                            (card.product?.productKey == "VPS_HPP" || card.product?.productKey == "VPS_PLT")
                }

                // A null card list leaves both filters null, so both comparisons fail and the
                // result is false.
                vgs_gld?.isNotEmpty() == true && vps_hpp_plt?.isEmpty() == true
                        || (vps_hpp_plt?.isNotEmpty() == true && vgs_gld?.isEmpty() == true)

            }
        }else{
            return Single.just(false)
        }
    }

    private fun isUserOnRoaming(country: Country): Boolean {
        // Compares the lower-cased code with the home constant. Passing `Country.HOME_SWEET_HOME`
        // is expected to give false, which is why every non-travelling path reports "not abroad".
        return country.countryCode.lowercase(Locale.ENGLISH) != HOME_SWEET_HOME
    }

    //checks if user is abroad and the travel mode dev toggle is on
    private fun isUserTravelling(country: Country?): Boolean {
        return featureFlagManager.isFeatureEnabled(showTravelModeFeatureFlagName) &&
                country != null && isUserOnRoaming(country)
    }

    /**
     * Converts the RxJava 2 result to RxJava 3 for the interface.
     */
    override fun getCountry(): io.reactivex.rxjava3.core.Single<Country> = RxJavaBridge.toV3Single(getCountryV2())

    private fun getCountryV2(): Single<Country> {
        // Read once so the title, exclusion check and returned country all refer to the same
        // resolved country.
        val currentCountry = this.userCountry
        val title: Single<String>

        if(featureFlagManager.isFeatureEnabled(FeatureFlag.MENU_V2.flagName)) {
            title = Single.just(context.getString(ResourceIds.travel_tile_title, currentCountry.countryName))
        }
        else {
            // Legacy path: the remote-config template has its literal placeholder word replaced by
            // the country name. An empty template yields an empty title.
            title = getStringFromRemoteConfig("travel_mode_title_format")
                .map {
                    it.replace(COUNTRY_NAME_PLACEHOLDER, currentCountry.countryName)
                }
        }

        // At home the country is returned untouched, so no greeting is set and remote config is
        // not consulted for exclusions.
        return if (isUserOnRoaming(currentCountry))
            Single.zip(
                Single.just(currentCountry),
                travelExcludeRegionCodes,
                title,
                { country: Country,
                  travelExcludeRegions: List<String>?,
                  travelModeTitle: String ->
                    getCountryWithTitle(country, travelModeTitle, travelExcludeRegions)
                }
            )
        else
            Single.just(currentCountry)

    }

    override fun getQuickActionItems(): io.reactivex.rxjava3.core.Single<ArrayList<QuickAction>> {
        // `userCountry` is evaluated when this method is called, not when the result is
        // subscribed, so a later subscriber sees the country from call time.
        return RxJavaBridge.toV3Single(Single.just(userCountry)
            .flatMap { country ->
                if (isUserTravelling(country)) {
                    getQuickActionItems(country)
                }
                else {
                    Single.just(arrayListOf())
                }
            }
            .subscribeOn(mRequestScheduler.mainScheduler))
    }

    /**
     * Unlike the tile methods, this ignores the travel-mode flag. It only needs a detected country
     * and errors with `ApiException2` when there is none.
     */
    override fun getTravelCurrencyExchange(): io.reactivex.rxjava3.core.Single<TravelCurrencyDetail> {
        return RxJavaBridge.toV3Single(Single.defer {
            val countryOfTravel = locationProvider.getCountry()
            if (countryOfTravel == null) {
                Single.error(ApiException2("No country of travel found!"))
            } else {
                Single.just(countryOfTravel)
            }
        }.flatMap { countryOfTravel ->
            val countryOfOrigin = Country.HOME_SWEET_HOME
            // Rate direction is travel country to home, matching the quick-action rate.
            val currencyExchange = getCurrencyExchangeRate(countryOfTravel, countryOfOrigin)

            currencyExchange.map { exchangeRate ->
                TravelCurrencyDetail(countryFrom = countryOfOrigin,
                    countryTo = countryOfTravel,
                    exchangeRate = exchangeRate)
            }
        }.subscribeOn(mRequestScheduler.mainScheduler))
    }

    override fun getTravelModeFooter(): io.reactivex.rxjava3.core.Single<MutableList<String>> {
        // The country is resolved immediately, and the v1 banner list is shared, not copied, so
        // callers that mutate it change the field.
        return RxJavaBridge.toV3Single(if (isUserOnRoaming(userCountry)) {
            Single.just<MutableList<String>>(TRAVEL_MODE_BANNER)
        } else {
            Single.just(mutableListOf())
        })
    }

    override fun getTravelTileItems(): io.reactivex.rxjava3.core.Single<Option<TravelTileUiData>> = RxJavaBridge.toV3Single(getTravelTileItemsV2())

    private fun getTravelTileItemsV2(): Single<Option<TravelTileUiData>> {
        // Recreated per call and rebuilt by `copy` at each step, so this chain must run in order:
        // country, then quick actions, then banners.
        var travelTileItem = TravelTileUiData()
        // Yields `None` when travel mode is off or the user is home, so the tile is hidden.
        return if (!isUserTravelling(userCountry)) {
            Single.just(None)
        } else {
            getCountryV2()
                .flatMap() {
                    // Re-checked because `getCountryV2` may return a different instance from the
                    // earlier `userCountry` read.
                    if (isUserTravelling(it)) {
                        travelTileItem = travelTileItem.copy(country = it)
                        getQuickActionItems(it)
                    } else {
                        Single.just(listOf())
                    }
                }
                .flatMap() { quickactions ->
                    travelTileItem = travelTileItem.copy(quickActions = quickactions)
                    // Credit cards alone, not any account, decide which banner set follows.
                    hasCreditCards()
                }
                .flatMap() { userHasCreditCards ->
                    if(userHasCreditCards) {
                        travelTileItem = travelTileItem.copy(banners = TRAVEL_MODE_BANNER_WITH_CC_V2)
                    }
                    else {
                        travelTileItem = travelTileItem.copy(banners = TRAVEL_MODE_BANNER_V2)
                    }
                    Single.just(travelTileItem).toOptionalSingle()

                }
                .subscribeOn(mRequestScheduler.mainScheduler)
        }
    }

    override fun hasBackgroundImage(country: Country): Boolean {
        return hasBackgroundImage(country.countryCode)
    }

    /**
     * Case-insensitive search over the wallpaper catalog's region keys. It returns on the first
     * match and gives false for an unknown or empty code.
     */
    fun hasBackgroundImage(countryCode: String): Boolean {
        val countryCodes = WallpaperCatalog.regionWallpapers
        for (code in countryCodes) {
            if (code.key.equals(countryCode, ignoreCase = true))
                return true
        }
        return false
    }

    override fun isUserAbroad(): io.reactivex.rxjava3.core.Single<Boolean> {
        // Deferred so location and flags are read at subscription time.
        return RxJavaBridge.toV3Single(Single.defer{ isUserOnRoaming(userCountry).toSingle() }.subscribeOn(mRequestScheduler.mainScheduler))
    }

    companion object {
        /**
         * Literal text in the remote-config title template that is replaced by the country name.
         */
        private const val COUNTRY_NAME_PLACEHOLDER = "country"
        private const val EMPTY = ""
        private const val HOME_SWEET_HOME = "au"
        private const val USER_TRAVELLING_COUNTRY = "user_travelling_country"
    }
}
