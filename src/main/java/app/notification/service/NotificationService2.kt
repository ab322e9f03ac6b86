/*
 * Declares the notification contract and adds to the push registration of PushRegistrationService.
 * It covers reading and changing notification rules at the general and per-account levels, per
 * medium and as dynamic values. It also covers bell notifications and alerts, approving or denying
 * joint account applications, and checking notification status. One-shot calls return a Single or
 * a Completable, ongoing state comes as Observable streams, and the alert count is held in a
 * StateFlow.
 */
package app.notification.service

import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.notification.model.AccountNotificationSetting
import au.com.valrevan.repository.notification.model.AccountNotificationSettingsList
import au.com.valrevan.repository.notification.model.AlertCount
import au.com.valrevan.repository.notification.model.AlertList
import au.com.valrevan.repository.notification.model.CategoryList
import au.com.valrevan.repository.notification.model.CategoryNotificationSetting

import com.valrevan.service.api.account.model.JointAccountApprovalDto
import com.valrevan.service.api.bellNotifications.model.BellNotificationDetailResponseDto
import com.valrevan.service.api.bellNotifications.model.BellNotificationListResponseDto
import com.valrevan.service.api.gcm.NotificationServiceImpl
import com.valrevan.service.api.gcm.model.notificationsettingsv2.AccountRulesContainerDto
import com.valrevan.service.api.gcm.model.notificationsettingsv2.AccountStatus
import com.valrevan.service.api.gcm.model.notificationsettingsv2.MediumType
import com.valrevan.service.api.gcm.model.notificationsettingsv2.UpdateAccountCategoryRuleContainerDto
import com.valrevan.service.api.gcm.model.notificationsettingsv2.UpdateAccountDynamicRuleContainerDto
import com.valrevan.service.api.gcm.model.notificationsettingsv2.UpdateAccountMediumRuleContainerDto
import com.valrevan.service.api.gcm.model.notificationsettingsv2.UpdateAccountRuleContainerDto
import com.valrevan.service.api.gcm.model.notificationsettingsv2.UpdateAllAccountDynamicRuleContainerDto
import com.valrevan.service.api.gcm.model.notificationsettingsv2.UpdateGeneralCategoryRuleContainerDto
import com.valrevan.service.api.gcm.model.notificationsettingsv2.UpdateGeneralDynamicRuleContainerDto
import com.valrevan.service.api.gcm.model.notificationsettingsv2.UpdateGeneralMediumRuleContainerDto

import app.core.ModelWrapper
import app.notificationsettings.model.CategoryRuleGroup
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import kotlinx.coroutines.flow.StateFlow

interface NotificationService2 : PushRegistrationService {

    fun getGeneralRulesV21(): Single<CategoryRuleGroup>

    /**
     * The general rules come back as one group, while account rules come back as a list of groups
     * for the single account named by resourceId.
     */
    fun getAccountCategoryRules(resourceId: String): Single<List<CategoryRuleGroup>>

    /**
     * Each update call emits the container DTO of its own kind; general variants take no
     * resourceId, and account variants limit the change to one account.
     */
    fun updateGeneralCategoryRule(
        categoryId: String,
        enabled: Boolean
    ): Single<UpdateGeneralCategoryRuleContainerDto>

    fun updateAccountCategoryRule(
        resourceId: String,
        categoryId: String,
        enabled: Boolean
    ): Single<UpdateAccountCategoryRuleContainerDto>

    fun updateAccountRule(
        resourceId: String,
        enabled: Boolean
    ): Single<UpdateAccountRuleContainerDto>

    /**
     * Medium rules switch one delivery channel, given as a MediumType, on or off within a
     * category.
     */
    fun updateGeneralMediumRule(
        categoryId: String,
        medium: MediumType,
        enabled: Boolean
    ): Single<UpdateGeneralMediumRuleContainerDto>

    /**
     * Dynamic rules set a string value for a rule type instead of an on/off flag; this all-account
     * variant takes no resourceId.
     */
    fun updateAllAccountDynamicRule(
        categoryId: String,
        ruleTypeId: String,
        value: String
    ): Single<UpdateAllAccountDynamicRuleContainerDto>

    fun updateGeneralDynamicRule(
        categoryId: String,
        ruleTypeId: String,
        value: String
    ): Single<UpdateGeneralDynamicRuleContainerDto>

    fun updateAccountMediumRule(
        resourceId: String,
        categoryId: String,
        medium: MediumType,
        enabled: Boolean
    ): Single<UpdateAccountMediumRuleContainerDto>

    fun updateAccountDynamicRule(
        resourceId: String,
        categoryId: String,
        ruleTypeId: String,
        value: String
    ): Single<UpdateAccountDynamicRuleContainerDto>

    /**
     * Fetches account rules for the given resource ids, filtered by AccountStatus, with
     * pagingState choosing the page.
     */
    fun getPagingAccountRules(
        resourceIds: List<String>,
        accountStatus: AccountStatus,
        pagingState: String
    ): Single<AccountRulesContainerDto>

    /**
     * Applies account and category settings in one call and signals only completion or error.
     */
    fun updateNotificationsRules(
        accountSettings: List<AccountNotificationSetting>,
        categorySettings: List<CategoryNotificationSetting>,
    ): Completable

    /**
     * Emits account notification settings wrapped in ModelWrapper as a stream, not as a one-shot
     * result.
     */
    fun watchNotificationSettingsByAccount(): Observable<ModelWrapper<AccountNotificationSettingsList>>

    fun isPushNotificationSettingsByAccountEnabled(): Boolean

    companion object NotificationServiceHolder

    fun watchPushNotificationEnabled(): Observable<Boolean>

    fun isPushNotificationAvailable(): Boolean

    /**
     * Holds the count as a String in a read-only StateFlow, so it can't be set through this
     * property; updateAlertCount takes an Int.
     */
    val alertCount: StateFlow<String>

    fun getCategories(): Single<CategoryList>

    fun registerAccount(
        accountId: String,
        jwtToken: String
    ): Completable

    fun updateAlertCountFromApi(): Completable

    /**
     * Approval emits a JointAccountApprovalDto; the denial below emits a DeclinationStatus and,
     * unlike approval, accepts a null activityId.
     */
    fun approveApplication(
        applicationId: String,
        creatorMac: String,
        activityId: String
    ): Single<JointAccountApprovalDto>

    fun denyApplication(
        applicationId: String,
        creatorMac: String,
        activityId: String?
    ): Single<NotificationServiceImpl.DeclinationStatus>

    /**
     * The defaults are a pageSize of 100, a null pageToken and countsOnly false; pageSize itself
     * may be null.
     */
    fun getBellNotifications(
        pageSize: Int? = 100,
        pageToken: String? = null,
        countsOnly: Boolean = false
    ): Single<BellNotificationListResponseDto>

    fun getBellNotificationDetail(id: String): Single<BellNotificationDetailResponseDto>

    fun markAlertRead(id: String): Completable

    /**
     * skipMarkAsRead defaults to false.
     */
    fun markAlertLastSeen(id: String, skipMarkAsRead: Boolean = false): Completable

    fun getAlerts(): Observable<AlertList>

    fun isGiftCardPurchaseOrRedemption(category: String?): Boolean

    fun updateAlertCount(count: Int)

    fun countAlerts(): Single<AlertCount>

    /**
     * Takes an account list and a token like registerAccountsToPushNotification, but has no mac
     * parameter.
     */
    fun updateGcm(
        accountList: List<Account>,
        jwtToken: String
    ): Completable

    fun unregister(): Completable

    /**
     * Both status calls resolve to one of the three NotificationStatus objects;
     * getNotificationStatus defaults isForAuthenticator to false, the same flag
     * isUserPushRegistered takes.
     */
    fun getPushNotificationStatus(): Single<NotificationStatus>

    fun getNotificationStatus(isForAuthenticator: Boolean = false): Single<NotificationStatus>
}
