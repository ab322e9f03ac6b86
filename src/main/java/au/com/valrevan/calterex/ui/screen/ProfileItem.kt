/*
 * Lists the profile menu entries. Each constant carries a fixed id read from IconRes, and ordinal
 * order follows declaration order.
 */
package au.com.valrevan.calterex.ui.screen

import app.menu2.IconRes

enum class ProfileItem(val id: Int) {
    PERSONAL_INFORMATION(IconRes.personalInformation),
    APP_LOGIN_AND_PIN(IconRes.appLoginAndPin),
    SECURITY(IconRes.security),
    NOTIFICATIONS(IconRes.notifications),
    CONNECTED_THIRD_PARTY_PROVIDERS(IconRes.connectedThirdPartyProviders),
    ACCOUNTS_QUICK_VIEW(IconRes.accountsQuickView),
    WALLPAPER(IconRes.wallpaper),
    VALREVAN_ID_COPY(IconRes.valrevanIdCopy),
    UPDATE_PASSWORD(IconRes.updatePassword)
}
