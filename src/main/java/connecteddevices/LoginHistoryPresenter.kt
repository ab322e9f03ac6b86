/*
 * Shows a paged list of login history entries, with the first entry that matches this app's
 * install id marked as selected. On attach it subscribes to the item stream of a PaginationLoader
 * and then fetches the device list. Only after the devices are stored does it ask for the first
 * page, so each entry can be matched to a known device. The loader gets pages through
 * LoginHistoryLoader and turns each LoginHistoryDetails into list items through the inner
 * LoginHistoryPageCallback. That callback reads the presenter's shared `devices`, `selectedIndex`
 * and `view` while it builds rows.
 */
package connecteddevices

import analytics2.Analytics
import analytics2.trackScreen
import app.analytics4.ScreenName
import app.errors2.BaseErrorHandler as ErrorHandler
import app.res.ids2.TextStyleIds
import app.res.values.StringResources
import app.securitysettings.SecuritySettingsRepository
import app.util3.DateUtils
import app.util3.toLocationInfo
import au.com.valrevan.banking.securitysettings.view.item.LoginHistoryDetailsItem
import au.com.valrevan.banking.securitysettings.view.item.LoginHistoryHeaderItem
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.device.management.repository.DeviceManagementRepository
import au.com.valrevan.device.management.repository.model.Device
import au.com.valrevan.pagination.PaginationLoader
import au.com.valrevan.repository.securitysettings.model.LoginHistoryDetails
import au.com.valrevan.transaction.view.item.FooterErrorItem
import au.com.valrevan.transaction.view.item.FooterLoadingItem
import au.com.valrevan.widget.ToastHelper
import fu.u_2
import security2.ItemListView
import io.reactivex.Completable

class LoginHistoryPresenter(
    private val securitySettingsRepository: SecuritySettingsRepository,
    private val deviceManagementRepository: DeviceManagementRepository,
    private val currentAppInstallId: String,
    private val errorHandler: ErrorHandler,
    private val uiScheduler: u_2,
    private val analytics: Analytics
) : LoginHistoryBasePresenter() {

    /**
     * Index of the row shown as selected, or -1 until a row matches `currentAppInstallId`. Once
     * set it stays set across later pages, and only `onRetry` resets it.
     */
    private var selectedIndex = INVALID_INDEX_VALUE
    /**
     * Replaced as a whole by `updateDevices` and read by `describeDevice` to match login entries
     * to devices by install id.
     */
    private val devices: MutableList<Device> = arrayListOf()

    /**
     * Built lazily on first use with pages of PAGE_SIZE (50) entries, the loader and layout
     * callbacks below, and `uiScheduler`.
     */
    private val paginationLoader: PaginationLoader<LoginHistoryDetails> by lazy {
        PaginationLoader(
            PAGE_SIZE, loaderCallback, pageCallback, uiScheduler
        )
    }

    private val loaderCallback: LoginHistoryLoader by lazy {
        LoginHistoryLoader(securitySettingsRepository)
    }

    private val pageCallback: LoginHistoryPageCallback by lazy {
        LoginHistoryPageCallback()
    }

    private fun showError(throwable: Throwable) {
        view?.showMessage(errorHandler.getErrorMessage(throwable), ToastHelper.ToastType.ERROR)
    }

    /**
     * An inner class, so it can read the presenter's view, devices and selection state while the
     * loader maps data to rows.
     */
    inner class LoginHistoryPageCallback : PaginationLoader.LayoutManager<LoginHistoryDetails> {
        /**
         * Any page error becomes a single footer row that carries the error handler's message.
         */
        override fun mapError(error: Throwable, pageToken: Any?): List<BaseItem<*, *>> {
            return listOf(FooterErrorItem(errorHandler.getErrorMessage(error)))
        }

        /**
         * A loading footer appears only when another page token exists and a view is attached.
         * With a null token or no view the footer list is empty.
         */
        override fun getFooterItems(pageToken: Any?): List<BaseItem<*, *>> = pageToken?.let {
            view?.let {
                listOf(FooterLoadingItem(it.getResourceString(StringResources.g1)))
            } ?: listOf()
        } ?: listOf()

        /**
         * The header is always one LoginHistoryHeaderItem, whatever the loading state or token.
         */
        override fun getHeaderItems(isLoading: Boolean, pageToken: Any?): List<BaseItem<*, *>> {
            return listOf(LoginHistoryHeaderItem())
        }

        override fun getNextPageItems(nextPageToken: Any?): List<BaseItem<*, *>> {
            return emptyList()
        }

        override fun createItem(
            dataItem: LoginHistoryDetails,
            index: Int,
            oldItemsCount: Int,
            newItemsCount: Int,
            existingItem: BaseItem<*, *>?
        ): BaseItem<*, *> {
            // The row is last when it closes the combined list. For example, with 50 old and 3 new
            // items, index 52 gives 53 == 53.
            val isLastItem = index + 1 == oldItemsCount + newItemsCount
            // A single row overall (index 0 and also last) is THE_ONLY_ONE_ITEM. Index 0 with more
            // rows after it is FIRST_ITEM.
            val itemPosition = if (index == 0 && isLastItem) {
                LoginHistoryDetailsItem.ItemPosition.THE_ONLY_ONE_ITEM
            } else if (index == 0) {
                LoginHistoryDetailsItem.ItemPosition.FIRST_ITEM
            } else if (index > 0 && isLastItem) {
                LoginHistoryDetailsItem.ItemPosition.LAST_ITEM
            } else LoginHistoryDetailsItem.ItemPosition.IN_BETWEEN_ITEM

            // Only the first row whose install id matches the current app is selected. Later
            // matches leave `selectedIndex` unchanged.
            if (selectedIndex == INVALID_INDEX_VALUE) {
                if (dataItem.installId == currentAppInstallId) {
                    selectedIndex = index
                }
            }
            // An existing row is reused unless its position type changed. For example, the
            // previous last row becomes IN_BETWEEN_ITEM after a new page arrives, so it is
            // rebuilt. A reused row keeps its earlier selected flag, and `existingItem` must be a
            // LoginHistoryDetailsItem or the cast throws.
            return if (existingItem == null || (existingItem as LoginHistoryDetailsItem).positionType != itemPosition) {
                val deviceName = describeDevice(dataItem)
                // The entry's description template is filled with the app name as its format
                // argument.
                val eventDescription = String.format(dataItem.eventDescriptionTemplate, getAppName())
                val accessDateTime = with(DateUtils) { dataItem.accessDate.formatIsoDate() }
                val accessLocation = dataItem.accessLocation.toLocationInfo().formatAddress()
                LoginHistoryDetailsItem(
                    deviceName,
                    eventDescription,
                    accessDateTime,
                    accessLocation,
                    selectedIndex == index,
                    itemPosition
                )
            } else existingItem
        }

        private fun describeDevice(dataItem: LoginHistoryDetails): String {
            // Picks the first device with at least one application whose install id equals the
            // entry's. Devices with null or empty application lists never match.
            val device = devices.find { device ->
                if (device.applications.isNullOrEmpty()) {
                    return@find false
                }
                device.applications.any { application -> application.installId == dataItem.installId }
            }

            // Device data overrides the entry only for the Mobile channel. Even then, a null
            // device name or model falls back to the entry's own value.
            val isMobile = dataItem.channel == CHANNEL_MOBILE
            val deviceName = if (isMobile && device != null) {
                device.deviceName ?: dataItem.deviceName
            } else {
                dataItem.deviceName
            }
            val deviceType = if (isMobile && device != null) {
                device.model ?: dataItem.deviceType
            } else {
                dataItem.deviceType
            }

            // Placeholder text for a missing name or type. It uses different strings for mobile
            // and other channels, and is empty when no view is attached.
            val unknownDevice = (if (isMobile) {
                view?.getResourceString(StringResources.G2)
            } else {
                view?.getResourceString(StringResources.F2)
            }) ?: ""

            // Without a view the description stays empty, also for mobile devices
            val deviceDescription = view?.let {
                // For mobile the description is the type itself. For other channels the type is
                // formatted into resource j3.
                if (isMobile) {
                    deviceType
                } else {
                    it.getResourceString(StringResources.j3, deviceType)
                }
            } ?: ""

            // Combines name and description by which parts are empty. For example, name "Tablet"
            // with an empty type gives "Tablet - " followed by the unknown-device text, and both
            // empty gives only the unknown-device text.
            return if (deviceName.isNotEmpty() && deviceType.isNotEmpty())
                "$deviceName - $deviceDescription"
            else if (deviceName.isNotEmpty() && deviceType.isEmpty())
                "$deviceName - $unknownDevice"
            else if (deviceName.isEmpty() && deviceType.isNotEmpty())
                deviceDescription
            else unknownDevice
        }

        /**
         * Reads the app name resource and shortens one fixed phrase inside it. With no view
         * attached the result is an empty string.
         */
        private fun getAppName(): String {
            return view?.getResourceString(TextStyleIds.L)
                ?.replace("Acme Mobile Banking", "Mobile Banking") ?: ""
        }
    }


    companion object {
        private const val INVALID_INDEX_VALUE = -1
        private const val PAGE_SIZE = 50
        private const val CHANNEL_MOBILE = "Mobile"
    }

    private fun closeView() {
        view?.close()
    }

    private fun resetSelection() {
        selectedIndex = INVALID_INDEX_VALUE
    }

    /**
     * This helper and the two below all just clear the view's items; they differ only in which
     * stream ends with them.
     */
    private fun hideProgressFromLoad() = view?.clearItems()

    private fun hideProgressBarAfterLoad() {
        view?.clearItems()
    }

    private fun hideProgressBarAfterRefresh() {
        view?.clearItems()
    }

    /**
     * Both subscriptions start here from `onAttach`. The item stream stays open for later pages,
     * while the device fetch triggers the first page and shows the progress bar for its duration.
     */
    private fun subscribeToData() {
        // Items are observed on the UI scheduler; the progress bar is hidden when the stream ends
        paginationLoader.observeItems()
            .observeOn(uiScheduler)
            .doFinally { hideProgressBarAfterRefresh() }
            .subscribe(
                analytics,
                onError = { handleError(it) },
                onNext = { showResults(it) }
            )
        // Devices are loaded first so that the login entries can be matched to them
        deviceManagementRepository.getDevices(false)
            .flatMapCompletable { updateDevices(it) }
            .observeOn(uiScheduler)
            .doOnSubscribe { showLoading() }
            .doFinally { hideProgressBarAfterLoad() }
            .subscribe(analytics)
    }

    private fun handleError(throwable: Throwable) {
        showError(throwable)
    }

    private fun showResults(items: List<BaseItem<*, *>>) {
        view?.showItems(items)
    }

    /**
     * Stores the fresh device list before returning `loadNext`, so rows built for the first page
     * can already be matched to devices. If the device fetch fails, `flatMapCompletable` never
     * reaches this and no page is requested.
     */
    private fun updateDevices(securityPreference: List<Device>): Completable {
        devices.clear()
        devices.addAll(securityPreference)
        return paginationLoader.loadNext()
    }

    private fun showLoading() {
        view?.showProgressBar()
    }

    /**
     * `super.onAttach` runs first so that `view` is set before tracking and subscribing.
     */
    override fun onAttach(view: ItemListView) {
        super.onAttach(view)
        analytics.trackScreen(ScreenName.LOGIN_HISTORY.label)
        subscribeToData()
    }

    override fun onClose() {
        closeView()
    }

    /**
     * Asks for the next page without the state checks that `onReload` makes.
     */
    override fun onRefresh() {
        paginationLoader.loadNext().observeOn(uiScheduler).subscribe(analytics)
    }

    /**
     * Reloads from the start. The selection is cleared on subscribe so the first matching row is
     * chosen again, and the items are cleared when the refresh ends.
     */
    override fun onRetry() {
        paginationLoader.refresh()
            .observeOn(uiScheduler)
            .doOnSubscribe { resetSelection() }
            .doFinally { hideProgressFromLoad() }
            .subscribe(analytics)
    }

    /**
     * Loads another page only when no load is running, the last load did not fail, and more pages
     * remain.
     */
    override fun onReload() {
        if (!paginationLoader.isLoading() && !paginationLoader.isError() && paginationLoader.canLoadMore()) {
            paginationLoader.loadNext().observeOn(uiScheduler).subscribe(analytics)
        }
    }
}
