/*
 * Actions a card banner button can trigger, up to dismissing the banner.
 */
package managecard

enum class CardBannerAction {
    ACTIVATE_CARD,
    GOT_MY_CARD,
    HAVENT_RECEIVED_MY_CARD,
    DISMISS
}
