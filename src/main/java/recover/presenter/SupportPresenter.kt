/*
 * Presents support options after a successful recovery. The primary action dials the support phone
 * number directly. The secondary action records an event and shows a sheet with a help link item
 * (sheetId 3) followed by a phone item (sheetId 1). Selecting an item maps its id back to opening
 * the link or dialing.
 */
package recover.presenter

import analytics2.Analytics
import app.phone.PhoneInfoProvider
import app.recovery.RecoverSuccess
import app.recovery.RecoverSuccessSupport
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.widget.bottomsheet.BaseBottomSheetItem
import mvp.view.PhoneListView
import resources.DrawableRes
import resources.StringIds
import theme.ColorRes

class SupportPresenter(
    private val analytics: Analytics,
    private val supportRepository: PhoneInfoProvider
) : SupportBottomSheetPresenter() {
    /**
     * Tracked once per instance, at construction, not on each attach.
     */
    init {
        analytics.trackScreenView(RecoverSuccess())
    }

    override fun onPrimaryAction() {
        view?.dialPhone(supportRepository.getPhoneNumber())
    }

    override fun onSecondaryAction() {
        analytics.trackEvent(RecoverSuccessSupport())
        val items =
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
        view?.showItems(items)
    }

    override fun onSheetItemSelected(sheetId: Int) {
        // Selections after detach are dropped, and ids other than 1 and 3 do nothing.
        if (!isViewAttached) return
        when (sheetId) {
            1 -> view?.dialPhone(supportRepository.getPhoneNumber())
            3 -> view?.openLink(supportRepository.getHelpLinkText())
        }
    }

    override fun onAttach(view: PhoneListView) {
        super.onAttach(view)
        // On every attach, the view is handed the support phone number straight away through
        // showPhoneError.
        view.showPhoneError(supportRepository.getPhoneNumber())
    }
}
