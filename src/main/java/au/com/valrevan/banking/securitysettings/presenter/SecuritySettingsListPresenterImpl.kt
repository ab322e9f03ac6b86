/*
 * Builds and shows the security settings list. On attach, click or retry it fetches a score
 * percentage, step items, summary items for the password, connected devices and optionally
 * TorriMex, and the scam-call permission, then zips them into one list. The password, devices and
 * TorriMex sources each turn their own failure into an error state rather than failing the list.
 * The list starts with a header whose state follows the percentage, then items sorted by type
 * order, each followed by a divider. Selecting an item logs an analytics event and then either
 * navigates or, for password updates, loads the password state.
 */
package au.com.valrevan.banking.securitysettings.presenter

import analytics2.Analytics
import analytics2.AnalyticsEvent
import au.com.valrevan.banking.securitysettings.view.SecuritySettingsListView
import au.com.valrevan.banking.securitysettings.view.item.SecuritySettingsHeaderItem
import au.com.valrevan.banking.securitysettings.view.item.SecuritySettingsItem
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.device.management.repository.DeviceManagementRepository
import au.com.valrevan.recyclerview.item.DividerItem
import au.com.valrevan.repository.user.model.PasswordState
import au.com.valrevan.repository.user.model.User
import authenticator.AuthenticatorAppRepository
import meltatec.MeltaTecRepository
import com.valrevan.service.api.torrimex.model.TorriMexDataDto
import connecteddevices.ConnectedDevicesSummaryItemProvider
import connecteddevices.TorriMexSecurityState
import connecteddevices.ScamPhoneCallItem
import connecteddevices.SecurityItem
import connecteddevices.SecurityRawData
import connecteddevices.UpdatePasswordItemProvider
import app.errors2.BaseErrorHandler
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import hu.akarnokd.rxjava3.bridge.RxJavaBridge
import kronos.KronosRepository
import app.torrimex.TorriMexRepository
import notification.NotificationService
import rxutils.toSingleValue
import app.analytics4.ScreenName
import security2.SecurityItemType
import app.settings.analytics.ConnectedDevicesBrowserRegistration
import securityevents.LoadSecuritySettingsItems
import app.settings.analytics.LoginHistoryBrowserRegistration
import securityevents.MenuMacIdPlus
import app.settings.analytics.OtherOptionsTorriMex
import securityevents.RegisteredAppsBrowserRegistration
import app.settings.analytics.SecuritySetUpBrowserRegistration
import app.settings.analytics.ShowAuthenticatorQrCode
import app.settings.analytics.TrustedBrowsersBrowserRegistration
import app.settings.analytics.UpdatePasswordBrowserRegistration
import app.securitysettings.SecuritySettingsRepository
import resources.DividerDefaults
import settingsres.R
import user.UserService

internal class SecuritySettingsListPresenterImpl
constructor(
    notificationRepository: NotificationService,
    deviceManagementRepository: DeviceManagementRepository,
    securitySettingsRepository: SecuritySettingsRepository,
    kronosRepository: KronosRepository,
    private val userRepository: UserService,
    torriMexRepository: TorriMexRepository,
    private val authenticatorSetupRepository: AuthenticatorAppRepository,
    private val scamPhoneCallPermissionRepository: MeltaTecRepository,
    private val errorHandler: BaseErrorHandler,
    private val isStandardSecurityLevelRemovalEnabled: Boolean,
    private val isTorriMexEnabled: Boolean,
    private val isScamCallEnabled: Boolean,
    private val uiScheduler: Scheduler,
    private val analytics: Analytics
) : ChannelSecuritySettingsPresenter(
    notificationRepository,
    securitySettingsRepository,
    authenticatorSetupRepository,
    errorHandler
) {

    // Thrown by toPasswordState when the user has no password change date; the onErrorReturn in
    // userSecurityState turns it into an error provider, so it never reaches the view.
    class NoPasswordLastUpdateDateException : RuntimeException()

    // Orders the setting items by the label of their type
    internal class ItemTitleComparator : Comparator<SecuritySettingsItem> {
        /**
         * Compares each item's securityItemType order; sortedWith is stable, so items with equal
         * order keep the order they were added in.
         */
        override fun compare(item0: SecuritySettingsItem, item1: SecuritySettingsItem) =
            compareValues(item0.item.securityItemType.order, item1.item.securityItemType.order)
    }

    private var items: List<BaseItem<*, *>> = emptyList()

    // getUser() is called once, when the presenter is built, and every load subscribes again to
    // that source and takes only its first user. A source that completes with no user makes
    // toSingle fail, and that error becomes an error provider, like a blank password date.
    private val userSecurityState =
        RxJavaBridge.toV3Observable(userRepository.getUser())
            .firstElement()
            .toSingle()
            .map { toPasswordState(kronosRepository, it) }
            .onErrorReturn(::toErrorState)
    // getDevices() is also called only at construction; any failure becomes the provider built
    // from the error.
    private val connectedDevicesState =
        RxJavaBridge.toV3Single(deviceManagementRepository.getDevices())
            .map(::toDeviceCountState)
            .onErrorReturn(::toDeviceErrorState)

    // fetchTorriMexData(true) is likewise called once, and each load resubscribes to the Single it
    // returned.
    private val torriMexState =
        RxJavaBridge.toV3Single(torriMexRepository.fetchTorriMexData(true))
            .map(::toTorriMexState)
            .onErrorReturn(::toTorriMexErrorState)

    private fun nowMillis(kronosRepository: KronosRepository) =
        kronosRepository.now()

    // Does nothing while no view is attached. Single.zip waits for all four sources and fails as
    // soon as any one fails, so the view gets either the whole list or the error, never part of
    // the list.
    private fun observeState() {
        view?.run {
            val stepPercentageSingle = securityStepPercentage()
            val stepListSingle = buildStepItems()
            val otherSettingsItemsSingle = combineStates()
            val scamCallPermission = scamPhoneCallPermissionRepository.hasPhoneStatePermission()
                .toSingleValue()
            val zip = Single.zip(
                stepPercentageSingle,
                stepListSingle,
                otherSettingsItemsSingle,
                scamCallPermission
            ) { stepPercentage, securitySettingList, optionalList, scamPhoneCallPermissionEnabled ->
                buildItems(
                    stepPercentage,
                    securitySettingList,
                    optionalList,
                    scamPhoneCallPermissionEnabled
                )
            }

            // Observed on the UI scheduler before the loading hooks, so that hideLoading, which
            // runs after the result on the thread that delivers it, touches the view on that one.
            RxJavaBridge.toV2Single(zip.observeOn(uiScheduler)
                .doOnSubscribe { showLoading(this) }
                .doFinally { hideLoading(this) })
                .subscribe(
                    analytics,
                    onError = { showError(this, it) },
                    onSuccess = { onItemsLoaded(this, it) }
                )
        }
    }

    // Runs once per successful zip, so the load event is logged on every load, retries included.
    // The header is added before the sorted items, so sorting never moves it from the top.
    private fun buildItems(
        stepPercentage: Int,
        securitySettingList: List<SecuritySettingsItem>,
        optionalList: List<SecuritySettingsItem>,
        scamPhoneCallPermissionEnabled: Boolean
    ): List<BaseItem<*, *>> {
        analytics.trackEvent(LoadSecuritySettingsItems(stepPercentage))
        val modelList = mutableListOf<SecuritySettingsItem>()
        modelList.addAll(securitySettingList)
        modelList.addAll(optionalList)
        modelList.add(
            SecuritySettingsItem(
                SecurityItemType.QR_CODE, "QR code",
                "Activate Acme Authenticator by scanning QR code",
                R.drawable.ic_qr_code
            )
        )
        if (isScamCallEnabled) {
            val scamPhoneCallItem = ScamPhoneCallItem(scamPhoneCallPermissionEnabled)
            modelList.add(
                scamPhoneCallItem.toSecuritySettingsItem(view as SecuritySettingsListView, errorHandler)
            )
        }
        val itemList = mutableListOf<BaseItem<*, *>>()
        // Any percentage above zero gives SUCCESS. Zero gives ERROR, and calculatePercentage
        // returns zero whenever any step has an error.
        val headerState = when {
            stepPercentage > 0 -> SecuritySettingsHeaderItem.HeaderState.SUCCESS
            else -> SecuritySettingsHeaderItem.HeaderState.ERROR
        }
        itemList.add(
            SecuritySettingsHeaderItem(
                stepPercentage, headerState
            )
        )
        itemList.addAll(modelList.sortedWith(ItemTitleComparator()))
        return addDividers(itemList)
    }


    private fun showLoading(view: SecuritySettingsListView) {
        view.showProgressBar()
    }

    private fun hideLoading(view: SecuritySettingsListView) {
        view.clearItems()
    }

    private fun showError(view: SecuritySettingsListView, error: Throwable) {
        view.clearItems()
        view.showSuccess(errorHandler.getErrorMessage(error))
    }

    // Clears first so the new list replaces the old one instead of adding to it.
    private fun onItemsLoaded(view: SecuritySettingsListView, items: List<BaseItem<*, *>>) {
        view.clearItems()
        showItems(items)
    }

    // Puts a DividerItem after every item, the last one included, so n items become 2n; for
    // example, a header and five settings give twelve entries.
    private fun addDividers(items: List<BaseItem<*, *>>) =
        items.flatMap {
            listOf(
                it,
                DividerItem(DividerItem::class.java.simpleName, DividerDefaults.INSET)
            )
        }

    // Only the count is kept; for example, three devices give a provider built with 3, and an
    // empty list gives 0.
    private fun toDeviceCountState(connectedDevices: List<*>) =
        ConnectedDevicesSummaryItemProvider(connectedDevices.size)

    private fun toDeviceErrorState(error: Throwable) =
        ConnectedDevicesSummaryItemProvider(error)

    // listOfNotNull drops TorriMex when disabled, so the zip has two or three sources. Results
    // arrive in source order.
    private fun combineStates() =
        Single.zip(
            listOfNotNull(
                userSecurityState,
                connectedDevicesState,
                torriMexState.takeIf { isTorriMexEnabled }
            )
        ) {
            it.toRawDataList2()
        }.mapToViewItems()

    // The cast is unchecked, so a source emitting anything other than SecurityRawData would only
    // fail where an element is read as one.
    @Suppress("UNCHECKED_CAST")
    private fun Array<Any>.toRawDataList2(): List<SecurityRawData> {
        val list = this.toList()
        return list as List<SecurityRawData>
    }

    private fun securityStepPercentage() =
        combineRawData().map(::calculatePercentage)


    // One step with an error forces 0 whatever the other steps score; otherwise scorePercent gives
    // the value.
    private fun calculatePercentage(securityStepList: List<SecurityItem>): Int {
        val hasError = securityStepList.any {
            it.hasError()
        }
        return when {
            hasError -> 0
            else -> SecuritySettingsPresenterBase.Companion.scorePercent(
                securityStepList
            )
        }
    }

    private fun buildStepItems() =
        combineRawData().mapToViewItems()

    override fun isSecurityEnabled() = isStandardSecurityLevelRemovalEnabled

    // The when is an expression with no else, so every SecurityItemType value needs a branch here.
    // UPDATE_PASSWORD is the only type that loads the password state instead of navigating.
    override fun onItemSelected(itemType: SecurityItemType) {
        analytics.trackEvent(
            when (itemType) {
                SecurityItemType.SECURITY_LEVEL, SecurityItemType.SECURITY_LEVEL_STANDARD_REMOVED -> {
                    SecuritySetUpBrowserRegistration()
                }

                SecurityItemType.REGISTERED_BROWSERS -> {
                    TrustedBrowsersBrowserRegistration()
                }

                SecurityItemType.REGISTERED_APPS -> {
                    RegisteredAppsBrowserRegistration()
                }

                SecurityItemType.MAC_ID_PLUS -> {
                    MenuMacIdPlus()
                }

                SecurityItemType.UPDATE_PASSWORD -> {
                    UpdatePasswordBrowserRegistration()
                }

                SecurityItemType.TORRIMEX -> OtherOptionsTorriMex()

                SecurityItemType.CONNECTED_DEVICES -> ConnectedDevicesBrowserRegistration()

                SecurityItemType.QR_CODE -> ShowAuthenticatorQrCode()

                // Built as a generic screen_click event carrying the item label and the security
                // list screen name.
                SecurityItemType.SCAM_PHONE_CALL -> AnalyticsEvent("screen_click").apply {
                    addParameter("event_item", "menu scam call detection")
                    addParameter("screen_name", ScreenName.SETTINGS_SECURITY_LIST.label)
                }
            }
        )
        if (itemType == SecurityItemType.UPDATE_PASSWORD) {
            loadPasswordState()
        } else {
            view?.navigateToItemType(itemType)
        }
    }

    // Only logs an event and shows the empty state; unlike onItemClicked and onRetry, it does not
    // reload.
    override fun onRefreshed() {
        analytics.trackEvent(LoginHistoryBrowserRegistration())
        view?.showEmptyState()
    }

    override fun onItemClicked() {
        view?.run {
            observeState()
        }
    }

    override fun onRetry() {
        view?.run {
            observeState()
        }
    }

    // observeState reads view and does nothing while it is null, so it is called after
    // super.onAttach(view).
    override fun onAttach(view: SecuritySettingsListView) {
        super.onAttach(view)
        observeState()
    }

    // Holds the latest password-state request; loadPasswordState checks it before starting
    // another.
    private var passwordSubscription: Disposable? = null
    private fun loadPasswordState() {
        // A new request starts only when isSubscribed is false for the stored disposable. The new
        // disposable is kept here and also registered through addSubscription.
        if (!passwordSubscription.isSubscribed) {
            passwordSubscription =
                RxJavaBridge.toV3Disposable(RxJavaBridge.toV2Single(RxJavaBridge.toV3Single(userRepository.getPasswordState())
                    .observeOn(uiScheduler))
                    .subscribe(
                        analytics,
                        onError = ::showPasswordError,
                        onSuccess = ::showPasswordState
                    ))
                    .also { addSubscription(RxJavaBridge.toV2Disposable(it)) }
        }
    }

    private fun showPasswordError(error: Throwable) {
        view?.showSuccess(errorHandler.getErrorMessage(error))
    }

    private fun showPasswordState(passwordState: PasswordState) {
        view?.showPasswordState(passwordState)
    }

    private fun showItems(items: List<BaseItem<*, *>>) {
        this.items = items
        view?.showItems(this.items)
    }

    // A null or whitespace-only date throws. Otherwise the provider gets the date string and a
    // lambda that reads the current time from kronosRepository.
    private fun toPasswordState(kronosRepository: KronosRepository, user: User) =
        user.lastPasswordChange
            .takeUnless { it.isNullOrBlank() }
            ?.let { UpdatePasswordItemProvider(it) { nowMillis(kronosRepository) } }
            ?: throw NoPasswordLastUpdateDateException()

    private fun toErrorState(error: Throwable) =
        UpdatePasswordItemProvider(error)

    private fun toTorriMexState(data: TorriMexDataDto) =
        TorriMexSecurityState(data.data?.isActive)

    // The error itself is dropped, so a failed fetch gives the same state as a response with null
    // data.
    private fun toTorriMexErrorState(error: Throwable) =
        TorriMexSecurityState(null)
}
