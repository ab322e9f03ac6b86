/*
 * Records chat window analytics: a link click goes out as a screen_click event with screen, item
 * and optional product parameters, while link and no-account views go through trackScreen.
 */
package app.chat.log

import analytics2.Analytics
import analytics2.AnalyticsEvent
import analytics2.trackScreen

// Analytics events for the chat window screen.

fun Analytics.trackScreenClick(link: String, productType: String? = null) {
    trackEvent(AnalyticsEvent("screen_click") {
        addScreenClickParams(link, productType, this)
    })
}

private fun addScreenClickParams(link: String, productType: String?, analyticsEvent: AnalyticsEvent): AnalyticsEvent =
    analyticsEvent.apply {
        addParameter("screen_name", "Chat window")
        addParameter("event_item", link)
        // The product parameter is added only when productType is non-null, so clicks without a
        // product carry just two parameters.
        productType?.let { addParameter("product", it) }
    }

fun Analytics.trackChatLink(link: String) {
    trackScreen("Chat window", listOf("additional_information" to link))
}

fun Analytics.trackNoAccount(link: String) {
    // The no account suffix keeps this value apart from trackChatLink's value for the same link.
    trackScreen("Chat window", listOf("additional_information" to "$link no account"))
}
