/*
 * Defines analytics events, each bound to a private event-name constant. The timing events record
 * elapsed seconds as the parameter value, keyed by the product name or by the product names joined
 * with commas. ProductCombos instead stores the joined names as the value of a fixed key.
 * UpdateAccountNickame carries only its event name.
 */
package com.valrevan.service.api.account.analytics

import analytics2.AnalyticsEvent

internal object AccountAnalytics {
    private const val EVENT_TIMING_GET_ACCOUNTS = "Service - getAccounts"
    private const val EVENT_TIMING_GET_ACCOUNTS_QUICK_VIEW = "Service - getAccountsQuickView"
    private const val EVENT_TIMING_GET_ACCOUNT = "Service - getAccount"
    private const val EVENT_TIMING_GET_ACCOUNT_QUICK_VIEW = "Service - getAccountQuickView"
    const private val EVENT_UPDATE_ACCOUNT_NICKNAME = "Account - update account nickname"
    const private val EVENT_PRODUCT_COMBOS = "ProductCombo"
    const private val KEY_PRODUCT_COMBOS = "Product Combos"

    open class TimingFetchAccounts(productNameList: List<String>, timeSeconds: Double) : AnalyticsEvent(EVENT_TIMING_GET_ACCOUNTS) {
        init {
            // The key is the joined list, so ["A", "B"] with 1.5 seconds records the key "A,B"
            // with the value 1.5.
            addParameter(productNameList.format(), timeSeconds)
        }
    }

    open class TimingFetchAccountsQuickView(productNameList: List<String>, timeSeconds: Double) : AnalyticsEvent(EVENT_TIMING_GET_ACCOUNTS_QUICK_VIEW) {
        init {
            addParameter(productNameList.format(), timeSeconds)
        }
    }

    open class TimingFetchAccount(productName: String, timeSeconds: Double) : AnalyticsEvent(EVENT_TIMING_GET_ACCOUNT) {
        init {
            addParameter(productName, timeSeconds)
        }
    }

    open class TimingFetchAccountQuickView(productName: String, timeSeconds: Double) : AnalyticsEvent(EVENT_TIMING_GET_ACCOUNT_QUICK_VIEW) {
        init {
            addParameter(productName, timeSeconds)
        }
    }

    open class ProductCombos(productNameList: List<String>) : AnalyticsEvent(EVENT_PRODUCT_COMBOS) {
        init {
            // Here the joined names are the value, and the key stays constant, unlike in the
            // timing events.
            addParameter(KEY_PRODUCT_COMBOS, productNameList.format())
        }
    }

    /**
     * Adds no parameters, so only the event name is sent.
     */
    open class UpdateAccountNickame : AnalyticsEvent(EVENT_UPDATE_ACCOUNT_NICKNAME) {

    }


}
