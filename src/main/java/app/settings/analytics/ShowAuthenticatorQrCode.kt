/*
 * Analytics event with a fixed label for showing the authenticator QR code.
 */
package app.settings.analytics

import analytics2.AnalyticsEvent

class ShowAuthenticatorQrCode : AnalyticsEvent("show_authenticator_qr_code")
