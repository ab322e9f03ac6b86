/*
 * Presents the What's New item list. loadWhatsNew attaches the view, tracks the screen and fetches
 * item ids, optionally only unseen ones. It resolves each id to a UI item from the status model,
 * pushes the list to the view, then starts dark-mode syncing. The displayed items are kept so that
 * refresh and retry mark them as seen, and item clicks route by id to view navigation.
 */
package whatsnew.presenter

import analytics2.Analytics
import analytics2.trackScreenWithSubName
import app.analytics4.ScreenName
import app.dashboard.analytics.DashboardEventFactory
import au.com.valrevan.repository.whatsnew.model.IWhatsNewItemId
import au.com.valrevan.repository.whatsnew.model.WhatsNewItemId
import au.com.valrevan.whatsnew.model.WhatsNewUIStatusModel
import au.com.valrevan.whatsnew.model.WhatsNewUiItem
import fu.u_2
import whatsnew2.WhatsNewRepository
import whatsnew.view.WhatsNewView
import io.reactivex.Completable

internal class WhatsNewItemsPresenter(
    private val whatsNewUIStatusModel: WhatsNewUIStatusModel,
    private val whatsNewRepository: WhatsNewRepository,
    private val uiScheduler: u_2,
    private val analytics: Analytics,
    appVersion: String,
) : AbstractWhatsNewPresenter() {
    /**
     * Null until the first fetch arrives; a refresh before then marks an empty id list.
     */
    private var displayedItems: List<WhatsNewUiItem>? = null

    init {
        // Tracked once per presenter instance, at construction, with the app version.
        analytics.trackEvent(DashboardEventFactory.WhatsNew(appVersion))
    }

    private fun reloadItems() {
        // showLoading is called right after subscribing, not when the request finishes.
        createItemsRequest().subscribe(analytics, true)
        view?.showLoading()
    }

    private fun createItemsRequest(): Completable {
        val ids = displayedItems?.map { it.itemId } ?: emptyList()

        return whatsNewRepository.markWhatsNewSeen(ids)
    }

    private fun observeDarkMode() {
        whatsNewUIStatusModel.isDarkModeObservable()
            .observeOn(uiScheduler)
            .subscribe(analytics) {
                applyDarkModeToView(it)
            }
    }

    private fun applyDarkModeToView(isDarkMode: Boolean) {
        view?.setDarkMode(isDarkMode)
    }

    override fun loadWhatsNew(view: WhatsNewView, onlyUnseen: Boolean) {
        // loadWhatsNew calls the base onAttach itself before fetching, so the view property is set
        // for later calls.
        super.onAttach(view)
        analytics.trackScreenWithSubName(ScreenName.WHATS_NEW.label)
        whatsNewRepository.getWhatsNewIdList(onlyUnseen = onlyUnseen)
            .subscribeOn(uiScheduler)
            .observeOn(uiScheduler)
            .subscribe(analytics) {
                applyFetchedItems(view, it)
            }

        observeDarkMode()
    }

    private fun applyFetchedItems(view: WhatsNewView, list: List<IWhatsNewItemId>) {
        val allItems = whatsNewUIStatusModel.getAllWhatsNewUiItems()

        // Keeps the repository's order; first throws NoSuchElementException if an id has no
        // matching UI item.
        val out = list.map { id -> allItems.first { it.itemId == id } }

        displayedItems = out

        view.updateContent(out)
    }

    override fun onRetry() {
        reloadItems()
    }

    override fun onItemClicked(whatsNewItemId: IWhatsNewItemId) {
        // Ids other than these three do nothing.
        when (whatsNewItemId) {
            WhatsNewItemId.WHATS_NEW_CoP -> view?.openCoP()
            WhatsNewItemId.WHATS_NEW_FA -> view?.openFA()
            WhatsNewItemId.WHATS_NEW_Q_CHAT -> view?.openQChat()
        }
    }

    override fun onRefresh() {
        reloadItems()
    }
}
