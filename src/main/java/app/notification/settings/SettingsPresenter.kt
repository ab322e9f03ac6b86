/*
 * Drives a notification-settings screen: it loads the push status, account list, per-account
 * notification settings and category list, and turns them into one immutable SettingsData
 * snapshot. Each user edit replaces that snapshot with an updated copy, records a pending change
 * in updatedAccounts or updatedCategories, and calls refreshView, which rebuilds the item list
 * from the snapshot. Nothing is sent until saveChanges posts both pending lists together. The
 * first edit binds the save action to the view's primary click listener, and the snapshot, pending
 * lists and that flag are kept across instance-state saves.
 */
package app.notification.settings

import accounts2.AccountApi
import accounts2.getAccountDescription
import accounts2.getTruncatedName
import analytics2.Analytics
import app.dashboard3.IntentData
import app.diff.ItemListDiffer
import app.errors2.DefaultErrorHandler
import app.notification.service.NotificationService2
import app.notification.service.NotificationStatus
import app.notification.service.PushRegistrationService
import app.notifications2.AccountNotificationSetting2
import app.notifications2.CategoryNotificationSetting2
import app.notifications2.PushNotificationSetting
import app.savings.view.SavingsEntryView
import app.util2.isAtLeastAndroid13
import au.com.valrevan.banking.settings.view.item.AccountNotificationSettingItem
import au.com.valrevan.banking.settings.view.item.CategoryNotificationSettingItem
import au.com.valrevan.banking.settings.view.item.PushNotificationSettingItem
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.notification.model.AccountNotificationSetting
import au.com.valrevan.repository.notification.model.AccountSetting
import au.com.valrevan.repository.notification.model.CategoryList
import au.com.valrevan.repository.notification.model.CategoryNotificationSetting
import au.com.valrevan.repository.notification.model.CategorySetting
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import Eu.c_2
import fu.u_2

internal class SettingsPresenter(
    private val notificationRepository: NotificationService2,
    private val accountsRepository: AccountApi,
    private val errorHandler: DefaultErrorHandler,
    private val uiScheduler: u_2,
    private val analytics: Analytics
) : CategoryNotificationSettingsPresenter() {

    private val listUpdater = ItemListDiffer()
    /**
     * Previous item list, handed to the differ as the old side on every refreshView.
     */
    private var items = ArrayList<BaseItem<*, *>>()
    /**
     * Starts with the push setting unchecked and disabled and no accounts, so onAttach's
     * empty-accounts check triggers the first fetch.
     */
    private var settingsData = SettingsData(PushNotificationSetting(false, false))
    /**
     * Pending account toggles that saveChanges sends; at most one entry per account id.
     */
    private val updatedAccounts = ArrayList<AccountNotificationSetting>()
    /**
     * Pending category changes that saveChanges sends; updateCategorySetting keeps at most one
     * entry per account and category pair.
     */
    private val updatedCategories = ArrayList<CategoryNotificationSetting>()
    /**
     * Set on the first edit and restored from saved state; it decides whether a newly attached
     * view gets the save click listener again.
     */
    private var snackBarShown = false

    /**
     * Account rows appear only under a checked push row, and category rows only under a checked
     * account. Example: push checked, account A checked with 3 categories, account B unchecked
     * gives 1 + 1 + 3 + 1 = 6 items; with push unchecked the list is just the push row.
     */
    private fun buildItems(): List<BaseItem<*, *>> {
        return mutableListOf<BaseItem<*, *>>().apply {
            add(PushNotificationSettingItem(settingsData.pushSetting))
            if (settingsData.pushSetting.checked) {
                addAll(settingsData.accounts.flatMap { accountSettingData ->
                    ArrayList<BaseItem<*, *>>().apply {
                        add(AccountNotificationSettingItem(accountSettingData.accountData))
                        if (accountSettingData.accountData.checked) {
                            addAll(accountSettingData.categories.map {
                                CategoryNotificationSettingItem(it)
                            })
                        }
                    }
                })
            }
        }
    }

    private fun loadSettings() {
        // setBusy(false) disables the push row until the status arrives, and doFinally re-enables
        // it whether the call succeeds or fails.
        setBusy(false)
        notificationRepository.getPushNotificationStatus()
            .observeOn(uiScheduler)
            .doFinally { setBusy(true) }
            .subscribe(onSuccess = {
                when (it) {
                    is NotificationStatus.UnknownStatus -> {
                        view?.close()
                    }

                    is NotificationStatus.EnabledStatus -> {
                        setPushEnabled(checked = false)
                    }

                    is NotificationStatus.DisabledStatus -> {
                        setPushEnabled(checked = true)
                    }
                }
            }, analytics = analytics)
    }


    override fun onAttach(view: SavingsEntryView) {
        super.onAttach(view)
        // The push status is reloaded on every attach, but the settings are fetched only while no
        // accounts are loaded, so a snapshot restored from saved state is not fetched again.
        loadSettings()
        if (settingsData.accounts.isEmpty()) {
            fetchSettings()
        }
        // A new view instance does not keep the old listener, so a screen that already has edits
        // rebinds the save action.
        if (snackBarShown) {
            view.setPrimaryClickListener { saveChanges() }
        }
    }

    override fun setAccountEnabled(accountId: String, isChecked: Boolean) {
        registerSnackListener()
        // Only the account whose id matches is changed; its categories keep their own checked
        // flags.
        settingsData = settingsData.copy(
            accounts = settingsData.accounts.map {
                it.withAccountChecked(accountId, isChecked)
            }
        )
        updateAccountSetting(accountId, isChecked)
        refreshView()
    }

    override fun updateMinAmount(updateMinAmountRequest: UpdateMinAmountRequest) {
        registerSnackListener()
        // ApplyToAll changes every account, while ApplyToSelected changes one account's category
        // amount.
        when (updateMinAmountRequest.applyTo) {
            is ApplyTo.ApplyToSelected -> {
                applyCategoryMinAmount(updateMinAmountRequest)
            }

            is ApplyTo.ApplyToAll -> {
                applyMinAmountToAll(updateMinAmountRequest)
            }
        }
        refreshView()
    }

    override fun setCategorySetting(categoryNotificationSetting: CategoryNotificationSetting) {
        registerSnackListener()
        settingsData = settingsData.copy(
            accounts = settingsData.accounts.map {
                it.withCategorySetting(categoryNotificationSetting)
            }
        )
        updateCategorySetting(categoryNotificationSetting)
        refreshView()
    }

    override fun setCategoryMinAmount(
        accountId: String,
        categoryId: String,
        amount: String
    ) {
        // Nothing opens when no loaded account has this id or its name is null.
        settingsData.accounts.find { accId -> accId.accountData.id == accountId }?.accountData?.name?.let { accName ->
            view?.openDetails(
                IntentData(
                    accountId = accountId,
                    categoryId = categoryId,
                    accountName = accName,
                    amount = amount
                )
            )
        }
    }

    override fun setAllNotifications(isChecked: Boolean) {
        // The push row is disabled and its checked flag shown at once; the real state is read back
        // by loadSettings when the register or unregister call finishes.
        setBusy(enabled = false)
        setPushEnabled(isChecked)
        if (isChecked) {
            // Turning on registers with the current account list and its JWT token, which must be
            // non-null here.
            accountsRepository.listAccounts(false)
                .flatMapCompletable { accountList ->
                    PushRegistrationService.register(
                        notificationRepository,
                        accountList.all,
                        accountList.jwtToken!!
                    )
                }
                .observeOn(uiScheduler)
                .doFinally { if (view != null) loadSettings() }
                .subscribe(
                    onError = { error: Throwable -> showError(error) },
                    analytics = analytics,
                    leak = true
                )
        } else {
            notificationRepository.unregister()
                .observeOn(uiScheduler)
                .doFinally { if (view != null) loadSettings() }
                .subscribe(
                    onError = { error: Throwable -> showError(error) },
                    analytics = analytics,
                    leak = true
                )
        }
    }

    private fun isOnlyCategoryEnabled(
        data: AccountSettingData,
        checked: Boolean
    ): Boolean {
        // True only when the category is being turned off and exactly one category is checked now,
        // so it must be called before the category list is updated.
        return !checked && data.categories.count { it.checked } == 1
    }

    private fun mapAccount(
        accountSetting: AccountSetting,
        accounts: List<Account>?
    ): AccountNotificationSetting2 {
        // name is force-unwrapped, so each account setting needs a matching account with a
        // truncated name; description and account type may stay null.
        val account = accounts?.firstOrNull { it.id == accountSetting.accountId }
        val accountName = account?.getTruncatedName()
        val accountDescription = account?.getAccountDescription()
        return AccountNotificationSetting2(
            id = accountSetting.accountId,
            name = accountName!!,
            description = accountDescription,
            checked = accountSetting.enabled,
            accountType = account?.accountTypeEnum
        )
    }

    private fun mapCategory(
        categorySetting: CategorySetting,
        categoriesWrapper: CategoryList,
        accountSetting: AccountSetting
    ): CategoryNotificationSetting2 {
        // editable is true only when a "min_amount" rule exists. name uses !!, so a category id
        // missing from the list throws.
        val minRule = categorySetting.rules.find { it.id == "min_amount" }
        val category = categoriesWrapper.categories.find { it.id == categorySetting.category }
        return CategoryNotificationSetting2(
            accountId = accountSetting.accountId,
            categoryId = categorySetting.category,
            name = category?.displayName!!,
            amount = minRule?.value,
            checked = categorySetting.enabled,
            editable = minRule != null,
            canDisable = category.canDisable
        )
    }

    /**
     * Has a side effect: when it returns false for the last category it also records the account
     * as disabled in the pending changes. Otherwise the account's current checked flag is kept, so
     * enabling a category does not re-check its account.
     */
    private fun resolveAccountChecked(
        data: AccountSettingData,
        checked: Boolean
    ): Boolean {
        // If the last enabled category is disabled, the account should be disabled too
        return if (isOnlyCategoryEnabled(data, checked)) {
            // Record the account as disabled
            updateAccountSetting(data.accountData.id, false)
            false
        } else data.accountData.checked
    }

    private fun setPushEnabled(checked: Boolean) {
        // Only checked changes; enabled is left alone, and the reverse holds in setBusy.
        settingsData = settingsData.copy(pushSetting = settingsData.pushSetting.copy(checked = checked))
        refreshView()
    }

    private fun setBusy(enabled: Boolean) {
        settingsData = settingsData.copy(pushSetting = settingsData.pushSetting.copy(enabled = enabled))
        refreshView()
    }

    private fun setSettings(accounts: List<AccountSettingData>) {
        settingsData = settingsData.copy(accounts = accounts)
        refreshView()
    }

    /**
     * Returns the same instance for any other account, so the map in setAccountEnabled changes at
     * most the rows with a matching id.
     */
    private fun AccountSettingData.withAccountChecked(
        accountId: String,
        checked: Boolean
    ) = if (accountData.id == accountId) {
        copy(accountData = accountData.copy(checked = checked))
    } else {
        this
    }

    private fun CategoryNotificationSetting2.withCategoryChecked(
        categoryId: String,
        checked: Boolean
    ) = if (this.categoryId == categoryId) {
        copy(checked = checked)
    } else {
        this
    }

    /**
     * resolveAccountChecked receives this, which still holds the old categories, because copy
     * evaluates its arguments before the new categories list exists. Example: one checked category
     * being switched off leaves the account unchecked.
     */
    private fun AccountSettingData.withCategorySetting(
        categoryNotificationSetting: CategoryNotificationSetting
    ) = if (accountData.id == categoryNotificationSetting.accountId) {
        copy(
            accountData = accountData.copy(
                checked = resolveAccountChecked(this, categoryNotificationSetting.enabled)
            ),
            categories = categories.map {
                it.withCategoryChecked(categoryNotificationSetting.categoryId, categoryNotificationSetting.enabled)
            }
        )
    } else {
        this
    }

    private fun updateAccountSetting(accountId: String, checked: Boolean) {
        val existingUpdateAccount = updatedAccounts.find { it.id == accountId }
        // A second call with the same value as the stored entry leaves it in place. Example:
        // disabling A adds (A, false); enabling A again removes it, so nothing is sent for A.
        if (existingUpdateAccount != null) {
            // Toggling back to the original value cancels the pending change
            if (existingUpdateAccount.enabled != checked) {
                updatedAccounts.remove(existingUpdateAccount)
            }
        } else {
            updatedAccounts.add(
                AccountNotificationSetting(
                    accountId, checked
                )
            )
        }
    }

    private fun refreshView() {
        val newItems = buildItems()
        // Does nothing while no view is attached; the old list field, a list newly built from the
        // snapshot and the view's getSmootherImpl() go to the differ.
        view?.let { listUpdater.applyDiff(items, newItems, it.getSmootherImpl()) }
    }

    private fun fetchSettings() {
        // The dialog is hidden on every emission and again when the stream ends, so a stream that
        // keeps emitting closes it after the first result.
        view?.showProgressDialog()
        c_2.b(
            accountsRepository.accountListResult,
            notificationRepository.watchNotificationSettingsByAccount(),
            notificationRepository.getCategories().toObservable()
        ).observeOn(uiScheduler).doFinally {
            view?.hideProgressDialog()
        }.doOnNext {
            view?.hideProgressDialog()
        }.subscribe(onNext = {
            val (accountsWrapper, settingsWrapper, categoryList) = it
            settingsWrapper.data?.let { settingsList ->
                setSettings(settingsList.accountSettings.map { accountSetting ->
                    AccountSettingData(
                        accountData = mapAccount(accountSetting, accountsWrapper.data?.accountList),
                        categories = accountSetting.categories.map { categorySetting ->
                            mapCategory(categorySetting, categoryList!!, accountSetting)
                        }
                    )
                })
            }
            settingsWrapper.exception?.let { error ->
                val errorMessage = errorHandler.getErrorMessage(error)
                view?.showErrorMessage(errorMessage)
            }
        }, analytics = analytics)
    }

    fun saveChanges() {
        view?.showProgressDialog()
        // Both pending lists are sent as they stand and are not cleared here. On success the
        // screen closes; after an error they remain, so a later save sends them again.
        notificationRepository.updateNotificationsRules(
            updatedAccounts,
            updatedCategories
        ).observeOn(uiScheduler).subscribe(
            analytics = analytics,
            onError = { error ->
                view?.hideProgressDialog()
                showError(error)
            }
        ) {
            view?.hideProgressDialog()
            view?.close()
        }
    }

    private fun applyMinAmountToAll(request: UpdateMinAmountRequest) {
        // For each account this records the account as enabled and the chosen category as enabled
        // with the new amount. In the snapshot it checks the account and that category, whatever
        // they were before.
        val updatedList = settingsData.accounts.map { accountSettingData ->
            updateAccountSetting(accountSettingData.accountData.id, true)
            updateCategorySetting(
                CategoryNotificationSetting(
                    accountId = accountSettingData.accountData.id,
                    categoryId = request.categoryId,
                    amount = request.amount,
                    enabled = true
                )
            )
            // Categories are matched by id only, so an account without that category id gets an
            // account-level change but no category row change.
            accountSettingData.copy(
                accountData = accountSettingData.accountData.copy(checked = true),
                categories = accountSettingData.categories.map {
                    if (it.categoryId == request.categoryId) {
                        it.copy(amount = request.amount, checked = true)
                    } else {
                        it
                    }
                }
            )
        }
        settingsData = settingsData.copy(accounts = updatedList)
    }

    private fun applyCategoryMinAmount(request: UpdateMinAmountRequest) {
        // Only the amount changes in the snapshot: the account and category checked flags stay as
        // they were, while the pending change is recorded with enabled set to true.
        val updatedList = settingsData.accounts.map { accountSettingData ->
            if (accountSettingData.accountData.id == request.accountId) {
                accountSettingData.copy(
                    categories = accountSettingData.categories.map {
                        if (it.categoryId == request.categoryId) {
                            it.copy(amount = request.amount)
                        } else {
                            it
                        }
                    }
                )
            } else {
                accountSettingData
            }
        }
        settingsData = settingsData.copy(accounts = updatedList)
        updateCategorySetting(
            CategoryNotificationSetting(
                accountId = request.accountId,
                categoryId = request.categoryId,
                amount = request.amount,
                enabled = true
            )
        )
    }

    private fun showError(throwable: Throwable) {
        val errorMessage = errorHandler.getErrorMessage(throwable)
        view?.showErrorMessage(errorMessage)
        // When edits exist, the save action is bound to the view again after 2000 ms on the main
        // looper.
        if (snackBarShown) {
            Handler(Looper.getMainLooper()).postDelayed({
                view?.setPrimaryClickListener { saveChanges() }
            }, 2000)
        }
    }

    private fun updateCategorySetting(newCategorySetting: CategoryNotificationSetting) {
        // Any earlier entry for the same account and category is dropped, so the newest change
        // wins and moves to the end of the list.
        updatedCategories.removeAll { oldSetting ->
            oldSetting.categoryId == newCategorySetting.categoryId &&
                    oldSetting.accountId == newCategorySetting.accountId
        }
        updatedCategories += newCategorySetting
    }

    private fun registerSnackListener() {
        // Binds the save action only once, on the first edit.
        if (!snackBarShown) {
            view?.setPrimaryClickListener { saveChanges() }
            snackBarShown = true
        }
    }

    override fun restoreInstanceState(savedInstanceState: Bundle?) {
        super.restoreInstanceState(savedInstanceState)
        savedInstanceState?.run {
            // On Android 13 and above the typed getSerializable is used, and a missing value
            // throws IllegalArgumentException. Below that, the untyped value is cast.
            settingsData = if (isAtLeastAndroid13()) {
                getSerializable("SETTING_DATA", SettingsData::class.java)
                    ?: throw IllegalArgumentException("Missing Serializable for SETTING_DATA")
            } else {
                @Suppress("DEPRECATION")
                getSerializable("SETTING_DATA") as SettingsData
            }

            val updatedAccountsList: ArrayList<AccountNotificationSetting> = if (isAtLeastAndroid13()) {
                getSerializable("UPDATED_ACCOUNTS", ArrayList::class.java) as ArrayList<AccountNotificationSetting>?
                    ?: throw IllegalArgumentException("Missing Serializable for UPDATED_ACCOUNTS")
            } else {
                @Suppress("DEPRECATION")
                getSerializable("UPDATED_ACCOUNTS") as ArrayList<AccountNotificationSetting>
            }
            // Restored entries are appended to whatever the lists already hold; they are not
            // replaced.
            updatedAccounts.addAll(updatedAccountsList)

            val updatedCategoriesList: ArrayList<CategoryNotificationSetting> = if (isAtLeastAndroid13()) {
                getSerializable("UPDATED_CATEGORIES", ArrayList::class.java) as ArrayList<CategoryNotificationSetting>?
                    ?: throw IllegalArgumentException("Missing Serializable for UPDATED_CATEGORIES")
            } else {
                @Suppress("DEPRECATION")
                getSerializable("UPDATED_CATEGORIES") as ArrayList<CategoryNotificationSetting>
            }
            updatedCategories.addAll(updatedCategoriesList)

            snackBarShown = getBoolean("IS_SNACK_BAR_MSG_SHOWN")
        }
    }

    /**
     * Uses the same four keys that restoreInstanceState reads, so a rename must be made in both
     * places.
     */
    override fun saveInstanceState(outState: Bundle) {
        super.saveInstanceState(outState)
        outState.apply {
            putSerializable("SETTING_DATA", settingsData)
            putSerializable("UPDATED_ACCOUNTS", updatedAccounts)
            putSerializable("UPDATED_CATEGORIES", updatedCategories)
            putBoolean("IS_SNACK_BAR_MSG_SHOWN", snackBarShown)
        }
    }

    companion object
}
