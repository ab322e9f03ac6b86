/*
 * Sends user properties, events and screen views to Firebase Analytics, and reads feature flags
 * and values from Firebase Remote Config. Construction sets up analytics. Remote config is set up
 * only when FirebaseApp.l(context) returns a non-empty list, with a 900-second fetch cache that
 * drops to 0 in debug. Before fetchConfig activates fetched values, flag lookups see the defaults.
 * Each successful fetch-and-activate pushes true into fetchedSubject, which getEnabledFlow
 * exposes. Default event parameters live in a local map that is re-sent whole to Firebase on every
 * change.
 */
package app.analytics6

import android.app.Activity
import android.content.Context
import android.os.Bundle
import accountutil.RemoteConfigKeys
import analytics2.AnalyticsEvent
import analytics2.AnalyticsNetworkError
import analytics2.AnalyticsScreenView
import analytics2.AnalyticsTiming
import analytics2.toValidEventName
import core.truncateTo
import app.dashboard.feature.FeatureFlag
import resources.TaxDetailsTypeMapper
import au.com.valrevan.repository.accounts.model.AccountList
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import serialization2.Serializer
import io.reactivex.Observable

class AnalyticsServiceImpl(
    context: Context,
    isDebugMode: Boolean,
    private val mSerializer: Serializer
) : AnalyticsService {

    private val firebaseAnalytics: FirebaseAnalytics
    /**
     * Stays null unless initRemoteConfig ran. Every remote getter below uses !! and so throws in
     * that case, while fetchConfig checks for null first.
     */
    private var remoteConfig: FirebaseRemoteConfig? = null
    /**
     * Starts at false and is handed out as-is by getEnabledFlow. fetchConfig passes true to it
     * after each successful fetch and activate.
     */
    private val fetchedSubject = Gu.a_2.z1(false)
    /**
     * Stays 0 if remote config was never set up, but fetchConfig only reads it when remoteConfig
     * exists.
     */
    private var cacheExpirationSeconds = 0L
    /**
     * The whole map is re-sent to Firebase on each change, because setDefaultEventParameters takes
     * the full set at once.
     */
    private val defaultParameters = mutableMapOf<String, String>()

    companion object {
        private val TAG = AnalyticsServiceImpl::class.java.simpleName
    }

    init {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val firebaseApps = FirebaseApp.l(context)
        // If the list is empty, remoteConfig stays null and no remote fetch or lookup can work.
        if (firebaseApps.isNotEmpty()) {
            initRemoteConfig(isDebugMode)
        }
    }

    private fun initRemoteConfig(isDebugMode: Boolean) {
        remoteConfig = FirebaseRemoteConfig.f()
        // These defaults supply getBoolean and getString results until a fetch has been activated.
        remoteConfig?.setDefaultsAsync(TaxDetailsTypeMapper.remoteConfigDefaults)
        // 15 minutes; no caching in debug builds
        cacheExpirationSeconds = 900L
        if (isDebugMode) {
            cacheExpirationSeconds = 0L
        }
    }

    /**
     * Builds an event Bundle from key/value pairs, keeping String, Int, Float and Double as typed
     * values.
     */
    private fun toBundle(params: List<Pair<String, Any>>): Bundle {
        val bundle = Bundle()
        for ((key, value) in params) {
            // Each key is normalised by toValidEventName, so two keys that normalise alike keep
            // only the later value.
            toValidEventName(key).apply {
                // Long, Boolean and any other type fall to toString: true becomes "true" and 5L
                // becomes "5".
                when (value) {
                    is String -> bundle.putString(this, value)
                    is Int -> bundle.putInt(this, value)
                    is Float -> bundle.putFloat(this, value)
                    is Double -> bundle.putDouble(this, value)
                    else -> bundle.putString(this, value.toString())
                }
            }
        }
        return bundle
    }

    fun setPreferredNameSet(hasNickname: Boolean) {
        firebaseAnalytics.setUserProperty("preferred_name_set", "$hasNickname")
    }

    /**
     * Sets the profile picture property first, then the preferred name property.
     */
    override fun setProfileFlags(hasProfilePicture: Boolean, hasNickname: Boolean) {
        setProfilePictureSet(hasProfilePicture)
        setPreferredNameSet(hasNickname)
    }

    fun setProfilePictureSet(hasProfilePicture: Boolean) {
        firebaseAnalytics.setUserProperty("profile_pic_set", "$hasProfilePicture")
    }

    override fun setTwoFactorStatus(isUserRegistered: Boolean) {
        firebaseAnalytics.setUserProperty("twofa_status", "$isUserRegistered")
    }

    override fun setPushEnabled(hasPushNotificationOn: Boolean) {
        firebaseAnalytics.setUserProperty("push_enabled", "$hasPushNotificationOn")
    }

    /**
     * The same value, possibly null, becomes both the Firebase user id and the MAC_ID user
     * property.
     */
    override fun setMacId(macId: String?) {
        firebaseAnalytics.setUserId(macId)
        firebaseAnalytics.setUserProperty("MAC_ID", macId)
    }

    private fun countAccounts(accounts: AccountList) = accounts.size()

    /**
     * Counts the entries in accounts.all whose isCard() is true.
     */
    private fun countCards(accounts: AccountList) = accounts.all
        .count { account ->
            account.isCard()
        }

    /**
     * A flag is true when at least one account in accounts.all matches its rule. productType
     * comparisons ignore case, and a null productType never matches. The offset, SAP mortgage and
     * car loan flags also need isOffsetAccount or isFromSap(), and the linx flag needs source
     * equal to "mortgages".
     */
    private fun productTypeFlags(accounts: AccountList): Map<String, Boolean> {
        return HashMap<String, Boolean>().apply {
            put("product_type_savings", accounts.all.count { account ->
                account.product.productType?.equals("cash", true) == true
            } > 0)

            put("product_type_transaction", accounts.all.count { account ->
                account.product.productType?.equals("transaction", true) == true
            } > 0)

            put("product_type_offset", accounts.all.count { account ->
                account.product.productType?.equals("mortgage", true) == true && account.isOffsetAccount
            } > 0)

            put("product_type_mortgage_linx", accounts.all.count { account ->
                account.product.productType?.equals("mortgage", true) == true &&
                    account.source?.equals("mortgages", true) == true
            } > 0)

            put("product_type_mortgage_sap", accounts.all.count { account ->
                account.product.productType?.equals("mortgage", true) == true && account.isFromSap()
            } > 0)

            put("product_type_car_loan", accounts.all.count { account ->
                account.product.productType?.equals("core_car_loan", true) == true && account.isFromSap()
            } > 0)

            put("product_type_credit_card", accounts.all.count { account ->
                account.product.productType?.equals("credit_card", true) == true
            } > 0)

            put("product_type_cash", accounts.all.count { account ->
                account.product.productType?.equals("cash", true) == true
            } > 0)
            put("product_type_investment", accounts.all.count { account ->
                account.product.productType?.equals("investment", true) == true
            } > 0)

            put("product_type_pension", accounts.all.count { account ->
                account.product.productType?.equals("pension", true) == true
            } > 0)

            put("product_type_super", accounts.all.count { account ->
                account.product.productType?.equals("super", true) == true
            } > 0)

            put("product_type_term_deposit", accounts.all.count { account ->
                account.product.productType?.equals("term_deposit", true) == true
            } > 0)

            put("product_type_mot", accounts.all.count { account ->
                account.product.productType?.equals("mot", true) == true
            } > 0)
        }
    }

    /**
     * Maps each key produced by productTypeFlags to a short code. Any other key throws
     * IllegalArgumentException, so a new flag needs an entry here as well.
     */
    private fun productTypeCode(productType: String) = when (productType) {
        "product_type_savings" -> "sv"
        "product_type_transaction" -> "tr"
        "product_type_offset" -> "of"
        "product_type_mortgage_linx" -> "li"
        "product_type_mortgage_sap" -> "sap"
        "product_type_car_loan" -> "cl"
        "product_type_credit_card" -> "cc"
        "product_type_cash" -> "ca"
        "product_type_investment" -> "in"
        "product_type_pension" -> "pe"
        "product_type_super" -> "su"
        "product_type_term_deposit" -> "td"
        "product_type_mot" -> "mt"
        else -> throw IllegalArgumentException("$productType not supported yet")
    }

    override fun setAccountProperties(accounts: AccountList) {
        val flags = productTypeFlags(accounts)
        // Only true flags become codes. If savings, cash and credit_card are true, the result is
        // "sv", "ca" and "cc" joined by commas, in HashMap iteration order. If no flag is true,
        // the result is an empty string.
        val productCombo = flags.filterValues { it }
            .map { it.key }
            .map { productType -> productTypeCode(productType) }
            .toSet()
            .toList()
            .joinToString(",")
        val accountCount = countAccounts(accounts)
        val cardsCount = countCards(accounts)

        // Keys pass through truncateTo(24). Of these keys, "product_type_mortgage_linx" (26
        // characters), "product_type_mortgage_sap" and "product_type_term_deposit" (25 each) are
        // the ones longer than 24.
        flags.keys.forEach { key ->
            firebaseAnalytics.setUserProperty(
                key.truncateTo(24),
                "${flags[key]!!}"
            )
        }
        firebaseAnalytics.setUserProperty("product_combo", productCombo)
        firebaseAnalytics.setUserProperty("count_accounts", "$accountCount")
        firebaseAnalytics.setUserProperty("count_cards", "$cardsCount")
    }

    /**
     * Returns null rather than an empty Bundle once the last default has been removed.
     */
    private fun defaultParametersBundle() = if (defaultParameters.isEmpty()) null else
        Bundle().apply {
            defaultParameters.forEach { putString(it.key, it.value) }
        }

    override fun putDefaultParameter(defaultParameter: Pair<String, String>) {
        // A repeated key replaces its earlier value.
        defaultParameters[defaultParameter.first] = defaultParameter.second
        firebaseAnalytics.setDefaultEventParameters(defaultParametersBundle())
    }

    override fun removeDefaultParameter(key: String) {
        defaultParameters.remove(key)
        firebaseAnalytics.setDefaultEventParameters(defaultParametersBundle())
    }

    override fun clearDefaultParameters() {
        defaultParameters.clear()
        // Passes null directly, since the map is now empty.
        firebaseAnalytics.setDefaultEventParameters(null)
    }

    override fun fetchConfig() {
        // The cache expiry passed to fetch is 900 seconds, or 0 in debug, as set by
        // initRemoteConfig.
        if (remoteConfig != null) {
            val cacheExpiration: Long = cacheExpirationSeconds
            Xx.a_2.v(TAG)
                .a("fetch config with cacheExpiration of %s", cacheExpiration)

            remoteConfig?.let { config ->
                config.fetch(cacheExpiration).onSuccessTask {
                    config.activate()
                }.addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        Xx.a_2.v(TAG)
                            .a("fetch success")
                        logRemoteConfigValues()
                        // Emits true on every successful fetch, repeats included.
                        fetchedSubject.onNext(true)
                    } else {
                        Xx.a_2.v(TAG)
                            .a("fetch failed")
                    }
                }
            }
        } else {
            Xx.a_2.v(TAG)
                .a("can not fetch config")
        }
    }

    /**
     * Renders each value as text followed by its source, for example "true (source: remote)".
     * Codes outside the listed ones show as unknown. Throws if remoteConfig is null.
     */
    override fun getAllRemoteValues(): Map<String, String> {
        // value source: 0 static, 1 default, 2 remote
        return remoteConfig!!.getAll()
            .map { entry ->
                entry.key to "${entry.value.asString()} (source: ${
                    when (entry.value.getSource()) {
                        0 -> "static"
                        1 -> "default"
                        2 -> "remote"
                        else -> "unknown"
                    }
                })"
            }.toMap()
    }

    private fun logRemoteConfigValues() {
        Xx.a_2.v(TAG)
            .a("Success with")
        // Pairs every FeatureFlag name with ON or OFF from isFeatureEnabled, then every
        // RemoteConfigKeys key with its string value.
        FeatureFlag.values().map { flag -> flag.flagName }.map { flag ->
            "\t ${if (isFeatureEnabled(flag)) "ON" else "OFF"} - $flag"
        }.forEach { log ->
            Xx.a_2.v(TAG)
                .a(log)
        }
        RemoteConfigKeys.configKeys.map { key ->
            "\t$key : ${remoteConfig!!.getString(key)}"
        }.forEach { log ->
            Xx.a_2.v(TAG)
                .a(log)
        }
    }

    override fun getEnabledFlow(): Observable<Boolean> = fetchedSubject

    /**
     * Like the other remote getters, this needs remoteConfig to be non-null, or !! throws
     * NullPointerException.
     */
    override fun isFeatureEnabled(featureName: String): Boolean {
        return remoteConfig!!.getBoolean(featureName)
    }

    override fun getRemoteString(key: String): String {
        val value = remoteConfig!!.getString(key)
        return value
    }

    override fun getRemoteLong(key: String): Long {
        val value = remoteConfig!!.getLong(key)
        return value
    }

    override fun <T> getRemoteValue(Class: Class<T>, key: String): T {
        val stringValue : String = remoteConfig!!.getString(key)
        // Reads the key as a string and has mSerializer turn it into an instance of the given
        // class.
        return mSerializer.deserialize(Class, stringValue)
    }

    override fun trackScreenView(screenView: AnalyticsScreenView) {
        if (screenView.useFirebaseEvent) {
            // screen_name is put after the params, so it replaces any param that normalised to
            // that key.
            val bundle = toBundle(screenView.params).apply {
                putString(
                    "screen_name",
                    screenView.name
                )
            }
            firebaseAnalytics.logEvent("screen_view", bundle)

            Xx.a_2.v("[ScreenName]").a(
                "event_name: screen_view, " +
                    "screen_name: ${screenView.name}, " +
                    "Params:${screenView.params.joinToString { "(${it.first}: ${it.second})" }}"
            )
        } else {
            // On this path the normalised screen name itself is the event name. The params are not
            // sent to Firebase and appear only in the Xx.a_2 calls below.
            firebaseAnalytics.logEvent(toValidEventName(screenView.name), Bundle())
            Xx.a_2.v(TAG)
                .a("Screen:" + screenView.name)
            if (screenView.params.isNotEmpty()) {
                Xx.a_2.v(TAG)
                    .a(screenView.params.joinToString())
            }
        }
    }

    override fun recordTiming(analyticsTiming: AnalyticsTiming) {
    }

    override fun recordTimingCompleted(analyticsTiming: AnalyticsTiming) {
    }

    override fun logText(text: String) {
    }

    override fun logEvent(analyticsEvent: AnalyticsEvent) {
        val bundle = toBundle(analyticsEvent.extraParameters)

        // The normalised category becomes the Firebase event name, and extraParameters become the
        // bundle.
        firebaseAnalytics.logEvent(toValidEventName(analyticsEvent.category), bundle)
        val params =
            if (analyticsEvent.extraParameters.isNotEmpty()) "Parameters:${analyticsEvent.extraParameters.toString()}" else ""
        Xx.a_2.v(TAG).a("Event:${analyticsEvent.category} $params")
    }

    override fun logError(error: AnalyticsNetworkError) {
    }

    override fun logThrowable(throwable: Throwable) {
    }

    override fun onActivity(activity: Activity) {
    }

    override fun noop() {
    }
}
