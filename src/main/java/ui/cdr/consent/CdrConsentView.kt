/*
 * Declares the display calls a presenter can make on a consent screen: showing a consent, a
 * profile header and consent rows, and switching between loading, content, empty, error and retry
 * states.
 */
package ui.cdr.consent

import app.menu2.ProfileHeaderUiState
import au.com.valrevan.banking.securitysettings.cdr.landing.view.items.CdrConsentItem
import au.com.valrevan.banking.securitysettings.cdr.uidata.ConsentUiItem
import au.com.valrevan.mvp.MvpView

interface CdrConsentView: MvpView {
	fun showConsent(consentUiItem: ConsentUiItem)
	fun hideLoading()

	fun showProfileHeader(state: ProfileHeaderUiState)

	fun showConsentItems(items: List<CdrConsentItem>)

	fun showError()
	fun showEmptyState()
	fun showContent()
	fun showRetry()
	fun hideAlert()
}
