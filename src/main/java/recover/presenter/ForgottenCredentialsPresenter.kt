/*
 * Drives a forgotten-credentials sheet in which each user action records an analytics event and
 * then tells the attached view what to show. The tertiary action builds a list of support items
 * whose sheetId values are mapped back on selection: 1 dials the support phone and 3 opens the
 * help link. On attach, two feature flags, whose names are injected, set content and loading
 * visibility in the view. Calls go through the nullable view, so actions taken before attach or
 * after detach only record analytics.
 */
package recover.presenter

import analytics2.Analytics
import app.core.FeatureFlags
import app.phone.PhoneInfoProvider
import app.recovery.ForgottenDetails
import app.recovery.ForgottenDetailsClose
import app.recovery.ForgottenDetailsMac
import app.recovery.ForgottenDetailsPassword
import app.recovery.ForgottenDetailsSupport
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.widget.bottomsheet.BaseBottomSheetItem
import mvp.view.ItemListView
import resources.DrawableRes
import resources.StringIds
import theme.ColorRes

class ForgottenCredentialsPresenter(
    private val analytics: Analytics,
    private val supportRepository: PhoneInfoProvider,
    private val featureFlagManager: FeatureFlags,
    private val featureFlagNameForgottenMac: String,
    private val featureFlagNameForgottenPassword: String,
    private val isWhiteLabel: Boolean
) : AbstractSheetPresenter() {
    /**
     * The screen-view event is sent once per presenter instance, at construction, not on each
     * attach.
     */
    init {
        analytics.trackScreenView(ForgottenDetails())
    }

    override fun onPrimaryAction() {
        analytics.trackEvent(ForgottenDetailsMac())
        view?.showHelp()
    }

    override fun onSecondaryAction() {
        analytics.trackEvent(ForgottenDetailsPassword())
        view?.showEmptyState()
    }

    override fun onTertiaryAction() {
        analytics.trackEvent(ForgottenDetailsSupport())
        val items =
            if (isWhiteLabel) {
                arrayListOf<BaseItem<*, *>>(
                    BaseBottomSheetItem(
                        sheetId = 1,
                        title = StringIds.supportPhoneLabel,
                        icon = DrawableRes.ic_iconLinkExternal,
                        iconTint = ColorRes.iconTint
                    )
                )
            } else {
                arrayListOf<BaseItem<*, *>>(
                    BaseBottomSheetItem(
                        sheetId = 3,
                        title = StringIds.supportLinkLabel,
                        icon = DrawableRes.ic_iconTiming,
                        iconTint = ColorRes.iconTint
                    ),
                    BaseBottomSheetItem(
                        sheetId = 1,
                        title = StringIds.supportPhoneLabel,
                        icon = DrawableRes.ic_iconLinkExternal,
                        iconTint = ColorRes.iconTint
                    )
                )
            }
        view?.showItems(items)
    }

    override fun onSheetItemSelected2(sheetId: Int) {
        // Selections that arrive after the view has detached are ignored; ids other than 1 and 3
        // do nothing.
        if (!isViewAttached) return
        when (sheetId) {
            1 -> view?.dialPhone(supportRepository.getPhoneNumber())
            3 -> view?.openLink(supportRepository.getHelpLinkText())
        }
    }

    override fun onAttach(view: ItemListView) {
        super.onAttach(view)

        // Both flags are read again on every attach, so a changed flag takes effect the next time
        // a view attaches.
        val isForgottenMacEnabled = featureFlagManager.isFeatureEnabled(featureFlagNameForgottenMac)
        val isForgottenPasswordEnabled =
            featureFlagManager.isFeatureEnabled(featureFlagNameForgottenPassword)
        view.setContentVisible(isForgottenMacEnabled)
        view.setLoadingVisible(isForgottenPasswordEnabled)
    }

    override fun onBackPressed() {
        analytics.trackEvent(ForgottenDetailsClose())
        view?.onContinue()
    }
}
