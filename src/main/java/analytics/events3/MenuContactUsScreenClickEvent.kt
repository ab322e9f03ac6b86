/*
 * Analytics event for tapping Contact us on the Menu screen. It uses the shared screen_click
 * category, so the screen name and item parameters are what tell it apart from other screen
 * clicks.
 */
package analytics.events3

import analytics2.AnalyticsEvent

class MenuContactUsScreenClickEvent :
    AnalyticsEvent(category = "screen_click") {
    /**
     * The parameters are added at construction, so every instance carries both pairs.
     */
    init {
        addParameter(
            key = PARAM_SCREEN_NAME,
            value = SCREEN_NAME_MENU
        )
        addParameter(
            key = PARAM_EVENT_ITEM,
            value = EVENT_ITEM_CONTACT_US
        )
    }

    companion object {
        private const val PARAM_SCREEN_NAME = "screen_name"
        private const val PARAM_EVENT_ITEM = "event_item"

        private const val SCREEN_NAME_MENU = "Menu"
        private const val EVENT_ITEM_CONTACT_US = "Contact us"
    }
}
