/*
 * Builds analytics events for home loan management and the review-my-rate screens, plus one
 * composable that records the rate review error screen view. Each event class hands AnalyticsEvent
 * a lambda that calls a private extension helper. The helper adds that screen's fixed parameters,
 * usually screen_name, event_item and product, and then runs the caller's applyActions on the same
 * event. The fixed parameters are therefore always added before anything the caller adds. The
 * helpers are private to this object, and only the nested event classes call them.
 */
package unnamed

import analytics2.Analytics
import analytics2.AnalyticsEvent
import analytics2.AnalyticsScreenViewData
import app.analytics4.ScreenView
import androidx.compose.runtime.Composable

internal object HomeLoanAnalytics {

    /**
     * Open, unlike the other event classes, so it can be subclassed. Callers must supply
     * applyActions here, while most review events default it to an empty lambda.
     */
    open class ManageHomeLoanEvent(
        category: String,
        product: String?,
        applyActions: AnalyticsEvent.() -> Any,
    ) : AnalyticsEvent(
        category = category,
        applyActions = {
            applyManageHomeLoanParameters(product, applyActions)
        },
    )

    /**
     * Passes the caller lambda's result through as its own return value, so AnalyticsEvent
     * receives whatever applyActions produced.
     */
    private fun AnalyticsEvent.applyManageHomeLoanParameters(
        product: String?,
        applyActions: AnalyticsEvent.() -> Any,
    ): Any {
        addParameter("screen_name", "Manage home loan")
        // A null product is passed to addParameter unchanged.
        addParameter("product", product)
        return applyActions.invoke(this)
    }

    /**
     * Takes no product argument, because its helper always records the same fixed product value.
     */
    class ManageDirectDebitsContactEvent(
        category: String,
        applyActions: AnalyticsEvent.() -> Any,
    ) : AnalyticsEvent(
        category = category,
        applyActions = {
            applyManageDirectDebitsParameters(applyActions)
        },
    )

    private fun AnalyticsEvent.applyManageDirectDebitsParameters(
        applyActions: AnalyticsEvent.() -> Any,
    ): Any {
        addParameter("screen_name", "Manage direct debits contact us")
        addParameter("product", "li")
        return applyActions.invoke(this)
    }

    /**
     * With the default empty applyActions, only screen_name, event_item and product are recorded.
     */
    class ReviewAccountSummaryEvent(
        category: String,
        item: String,
        product: String?,
        applyActions: AnalyticsEvent.() -> Any = {},
    ) : AnalyticsEvent(
        category = category,
        applyActions = {
            applyReviewAccountSummaryParameters(item, product, applyActions)
        },
    )

    /**
     * Same order as the other review helpers: screen_name, then event_item, then product, then the
     * caller's actions.
     */
    private fun AnalyticsEvent.applyReviewAccountSummaryParameters(
        item: String,
        product: String?,
        applyActions: AnalyticsEvent.() -> Any,
    ): Any {
        addParameter("screen_name", "Review my rate account summary")
        addParameter("event_item", item)
        addParameter("product", product)
        return applyActions.invoke(this)
    }

    /**
     * Differs from the other review events only in the screen_name its helper adds.
     */
    class ReviewRateIntroductionEvent(
        category: String,
        item: String,
        product: String?,
        applyActions: AnalyticsEvent.() -> Any = {},
    ) : AnalyticsEvent(
        category = category,
        applyActions = {
            applyReviewIntroductionParameters(item, product, applyActions)
        },
    )

    private fun AnalyticsEvent.applyReviewIntroductionParameters(
        item: String,
        product: String?,
        applyActions: AnalyticsEvent.() -> Any,
    ): Any {
        addParameter("screen_name", "Review my rate introduction")
        addParameter("event_item", item)
        addParameter("product", product)
        return applyActions.invoke(this)
    }

    /**
     * The caller chooses the category and item, and the screen name is fixed by the helper.
     */
    class ReviewRateRequestReceivedEvent(
        category: String,
        item: String,
        product: String?,
        applyActions: AnalyticsEvent.() -> Any = {},
    ) : AnalyticsEvent(
        category = category,
        applyActions = {
            applyReviewRequestReceivedParameters(item, product, applyActions)
        },
    )

    private fun AnalyticsEvent.applyReviewRequestReceivedParameters(
        item: String,
        product: String?,
        applyActions: AnalyticsEvent.() -> Any,
    ): Any {
        addParameter("screen_name", "Review my rate request received")
        addParameter("event_item", item)
        addParameter("product", product)
        return applyActions.invoke(this)
    }

    class ReviewSubmitRequestEvent(
        category: String,
        item: String,
        product: String?,
        applyActions: AnalyticsEvent.() -> Any = {},
    ) : AnalyticsEvent(
        category = category,
        applyActions = {
            applyReviewSubmitRequestParameters(item, product, applyActions)
        },
    )

    private fun AnalyticsEvent.applyReviewSubmitRequestParameters(
        item: String,
        product: String?,
        applyActions: AnalyticsEvent.() -> Any,
    ): Any {
        addParameter("screen_name", "Review my rate submit request")
        addParameter("event_item", item)
        addParameter("product", product)
        return applyActions.invoke(this)
    }

    /**
     * A composable, so it can only be called during composition. It hands ScreenView a fixed
     * screen name with useFirebaseEvent enabled, rather than building an AnalyticsEvent.
     */
    @Composable
    fun trackRateReviewError(analytics: Analytics) {
        ScreenView(
            analytics = analytics,
            screenViewEvent = AnalyticsScreenViewData(
                name = "Review my rate error",
                useFirebaseEvent = true,
            ),
        )
    }

    /**
     * Takes no constructor arguments: the category and both parameters are fixed, and no caller
     * actions run.
     */
    class ReviewRateErrorRetryEvent : AnalyticsEvent(
        category = "screen_click",
        applyActions = { applyTryAgainParameters() },
    )

    // Returns the result of the last addParameter call
    private fun AnalyticsEvent.applyTryAgainParameters() = run {
        addParameter("screen_name", "Review my rate error")
        addParameter("event_item", "Try again")
    }

    /**
     * Shares the category and screen_name of ReviewRateErrorRetryEvent and differs only in
     * event_item.
     */
    class ReviewRateErrorAccountsEvent : AnalyticsEvent(
        category = "screen_click",
        applyActions = { applyGoToAccountsParameters() },
    )

    // Returns the result of the last addParameter call
    private fun AnalyticsEvent.applyGoToAccountsParameters() = run {
        addParameter("screen_name", "Review my rate error")
        addParameter("event_item", "Go to accounts")
    }

    /**
     * Passes the category positionally as the first argument. Unlike the other events, the caller
     * supplies the screen name, so one class serves any screen's close action.
     */
    class ScreenCloseEvent(
        screenName: String,
        product: String?,
        applyActions: AnalyticsEvent.() -> Any = {},
    ) : AnalyticsEvent(
        "screen_click",
        applyActions = { applyScreenCloseParameters(screenName, product, applyActions) },
    )

    /**
     * The parameter is named additionalActions here, but it is the caller's applyActions from
     * ScreenCloseEvent.
     */
    private fun AnalyticsEvent.applyScreenCloseParameters(
        screenName: String,
        product: String?,
        additionalActions: AnalyticsEvent.() -> Any,
    ): Any {
        addParameter("screen_name", screenName)
        addParameter("event_item", "Close")
        addParameter("product", product)
        // Calling the lambda directly on the receiver is equivalent to the invoke(this) form used
        // by the other helpers.
        return additionalActions()
    }
}
