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
import fu.b_2
import fu.o_2
import fu.v_2
import zw.Q_2

/**
 * Extends PushRegistrationService, so implementations also provide registration and the default
 * installation-id helper.
 */
interface NotificationService2 : PushRegistrationService {

    fun getGeneralRulesV21(): v_2<CategoryRuleGroup>

    fun getAccountCategoryRules(resourceId: String): v_2<List<CategoryRuleGroup>>

    /**
     * General rules take only a categoryId. The account variants below add a resourceId to scope
     * the change to one account.
     */
    fun updateGeneralCategoryRule(
        categoryId: String,
        enabled: Boolean
    ): v_2<UpdateGeneralCategoryRuleContainerDto>

    fun updateAccountCategoryRule(
        resourceId: String,
        categoryId: String,
        enabled: Boolean
    ): v_2<UpdateAccountCategoryRuleContainerDto>

    fun updateAccountRule(
        resourceId: String,
        enabled: Boolean
    ): v_2<UpdateAccountRuleContainerDto>

    fun updateGeneralMediumRule(
        categoryId: String,
        medium: MediumType,
        enabled: Boolean
    ): v_2<UpdateGeneralMediumRuleContainerDto>

    /**
     * Takes no resourceId, unlike updateAccountDynamicRule, so a single call covers every account.
     */
    fun updateAllAccountDynamicRule(
        categoryId: String,
        ruleTypeId: String,
        value: String
    ): v_2<UpdateAllAccountDynamicRuleContainerDto>

    fun updateGeneralDynamicRule(
        categoryId: String,
        ruleTypeId: String,
        value: String
    ): v_2<UpdateGeneralDynamicRuleContainerDto>

    fun updateAccountMediumRule(
        resourceId: String,
        categoryId: String,
        medium: MediumType,
        enabled: Boolean
    ): v_2<UpdateAccountMediumRuleContainerDto>

    fun updateAccountDynamicRule(
        resourceId: String,
        categoryId: String,
        ruleTypeId: String,
        value: String
    ): v_2<UpdateAccountDynamicRuleContainerDto>

    /**
     * pagingState is passed through as given. Callers carry it from one page request to the next.
     */
    fun getPagingAccountRules(
        resourceIds: List<String>,
        accountStatus: AccountStatus,
        pagingState: String
    ): v_2<AccountRulesContainerDto>

    /**
     * Account and category settings go together in one call, which completes without a result
     * value.
     */
    fun updateNotificationsRules(
        accountSettings: List<AccountNotificationSetting>,
        categorySettings: List<CategoryNotificationSetting>,
    ): b_2

    fun watchNotificationSettingsByAccount(): o_2<ModelWrapper<AccountNotificationSettingsList>>

    fun isPushNotificationSettingsByAccountEnabled(): Boolean

    /**
     * An empty named companion. It lets extension members be declared on
     * NotificationService2.NotificationServiceHolder.
     */
    companion object NotificationServiceHolder

    fun watchPushNotificationEnabled(): o_2<Boolean>

    fun isPushNotificationAvailable(): Boolean

    /**
     * The count is exposed as a String, whereas updateAlertCount takes an Int.
     */
    val alertCount: Q_2<String>

    fun getCategories(): v_2<CategoryList>

    fun registerAccount(
        accountId: String,
        jwtToken: String
    ): b_2

    fun updateAlertCountFromApi(): b_2

    fun approveApplication(
        applicationId: String,
        creatorMac: String,
        activityId: String
    ): v_2<JointAccountApprovalDto>

    fun denyApplication(
        applicationId: String,
        creatorMac: String,
        activityId: String?
    ): v_2<NotificationServiceImpl.DeclinationStatus>

    /**
     * By default this asks for 100 items, with no page token, returning full entries. pageSize is
     * nullable, so a caller may pass null explicitly.
     */
    fun getBellNotifications(
        pageSize: Int? = 100,
        pageToken: String? = null,
        countsOnly: Boolean = false
    ): v_2<BellNotificationListResponseDto>

    fun getBellNotificationDetail(id: String): v_2<BellNotificationDetailResponseDto>

    fun markAlertRead(id: String): b_2

    /**
     * With the default false, skipMarkAsRead leaves the normal mark-as-read behaviour in place.
     */
    fun markAlertLastSeen(id: String, skipMarkAsRead: Boolean = false): b_2

    fun getAlerts(): o_2<AlertList>

    /**
     * category is nullable, so the check must handle a missing category.
     */
    fun isGiftCardPurchaseOrRedemption(category: String?): Boolean

    fun updateAlertCount(count: Int)

    fun countAlerts(): v_2<AlertCount>

    fun updateGcm(
        accountList: List<Account>,
        jwtToken: String
    ): b_2

    fun unregister(): b_2

    fun getPushNotificationStatus(): v_2<NotificationStatus>

    /**
     * The default false requests the general status, not the authenticator one.
     */
    fun getNotificationStatus(isForAuthenticator: Boolean = false): v_2<NotificationStatus>
}
