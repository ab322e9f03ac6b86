package com.valrevan.service.api.gcm

import com.valrevan.service.api.GraphQLQueryDto
import com.valrevan.service.api.ValrevanService
import com.valrevan.service.api.account.model.JointAccountApprovalDto
import com.valrevan.service.api.bellNotifications.model.BellNotificationDetailResponseDto
import com.valrevan.service.api.bellNotifications.model.BellNotificationListResponseDto
import com.valrevan.service.api.bellNotifications.model.BellNotificationUpdateRequestDto
import com.valrevan.service.api.gcm.model.AlertCountWrapperDto
import com.valrevan.service.api.gcm.model.AlertsWrapperDto
import com.valrevan.service.api.gcm.model.CatalogueDtoWrapper
import com.valrevan.service.api.gcm.model.NotificationRulesDtoWrapper
import com.valrevan.service.api.gcm.model.NotificationRulesRequestDtoWrapper
import com.valrevan.service.api.gcm.model.RegisterAccountDto
import com.valrevan.service.api.gcm.model.RegisteredDevicesToPushNotificationDto
import com.valrevan.service.api.gcm.model.notificationsettingsv2.AccountRulesContainerDto
import com.valrevan.service.api.gcm.model.notificationsettingsv2.GeneralRuleContainerDto
import com.valrevan.service.api.gcm.model.notificationsettingsv2.UpdateAccountCategoryRuleContainerDto
import com.valrevan.service.api.gcm.model.notificationsettingsv2.UpdateAccountDynamicRuleContainerDto
import com.valrevan.service.api.gcm.model.notificationsettingsv2.UpdateAccountMediumRuleContainerDto
import com.valrevan.service.api.gcm.model.notificationsettingsv2.UpdateAccountRuleContainerDto
import com.valrevan.service.api.gcm.model.notificationsettingsv2.UpdateAllAccountDynamicRuleContainerDto
import com.valrevan.service.api.gcm.model.notificationsettingsv2.UpdateGeneralCategoryRuleContainerDto
import com.valrevan.service.api.gcm.model.notificationsettingsv2.UpdateGeneralDynamicRuleContainerDto
import com.valrevan.service.api.gcm.model.notificationsettingsv2.UpdateGeneralMediumRuleContainerDto

import fu.b_2
import fu.v_2

/**
 * Each GraphQL-backed call takes a fully built GraphQLQueryDto, so the query text and variables
 * come from the caller, not from this interface.
 */
interface NotificationService : ValrevanService {

    /**
     * Takes raw arguments rather than a GraphQLQueryDto, with the JWT passed explicitly on each
     * call.
     */
    fun registerAccount(accountId: String, jwtToken: String): v_2<List<RegisterAccountDto>>

    fun updateAccountRule(updateAccountRuleMutation: GraphQLQueryDto): v_2<UpdateAccountRuleContainerDto>

    fun updateAccountMediumRule(updateAccountMediumRuleMutation: GraphQLQueryDto): v_2<UpdateAccountMediumRuleContainerDto>

    fun updateAccountDynamicRule(updateAccountDynamicRuleMutation: GraphQLQueryDto): v_2<UpdateAccountDynamicRuleContainerDto>

    fun updateAllAccountDynamicRule(updateAllAccountDynamicRuleMutation: GraphQLQueryDto): v_2<UpdateAllAccountDynamicRuleContainerDto>

    fun updateAccountCategoryRule(updateAccountCategoryRuleMutation: GraphQLQueryDto): v_2<UpdateAccountCategoryRuleContainerDto>

    fun updateGeneralCategoryRule(mutation: GraphQLQueryDto): v_2<UpdateGeneralCategoryRuleContainerDto>

    fun updateGeneralMediumRule(mutation: GraphQLQueryDto): v_2<UpdateGeneralMediumRuleContainerDto>

    fun updateGeneralDynamicRule(mutation: GraphQLQueryDto): v_2<UpdateGeneralDynamicRuleContainerDto>

    fun getGeneralRules(getGeneralRulesQuery: GraphQLQueryDto): v_2<GeneralRuleContainerDto>

    /**
     * Shares AccountRulesContainerDto with getAccountRules, so both responses are read through the
     * same model.
     */
    fun getAccountCategoryRules(getAccountCategoryRulesQuery: GraphQLQueryDto): v_2<AccountRulesContainerDto>

    fun getAccountRules(getAccountRulesQuery: GraphQLQueryDto): v_2<AccountRulesContainerDto>

    /**
     * This account variant also needs the account ids, JWT and mac, which the device-only variant
     * below omits. keepExistingMacRegisteredForPushNotification has no default, so every caller
     * must choose it.
     */
    fun registerAccountsToPushNotification(accountIdList: List<String>, deviceToken: String, platformGcm: String, applicationId: String, deviceId: String, gcmAppVersion: String, jwtToken: String, mac: String, keepExistingMacRegisteredForPushNotification: Boolean): b_2

    fun registerDeviceToPushNotification(deviceToken: String, platformGcm: String, applicationId: String, deviceId: String, gcmAppVersion: String, keepExistingMacRegisteredForPushNotification: Boolean): b_2

    fun getCatalogue(): v_2<CatalogueDtoWrapper>

    fun getAlerts(pagingToken: String? = null): v_2<AlertsWrapperDto>

    /**
     * All parameters have defaults. A bare call sends no page size or token, with countsOnly
     * false.
     */
    fun getBellNotifications(pageSize: Int? = null, pageToken: String? = null, countsOnly: Boolean = false): v_2<BellNotificationListResponseDto>

    fun getBellNotificationDetail(id: String): v_2<BellNotificationDetailResponseDto>

    fun updateBellNotification(id: String, request: BellNotificationUpdateRequestDto): b_2

    fun countAlerts(): v_2<AlertCountWrapperDto>

    fun markAlertRead(ids: List<String>): b_2

    /**
     * skipMarkAsRead is nullable but has no default, so every caller must pass it, even as null.
     */
    fun markAlertLastSeen(id: String, skipMarkAsRead: Boolean?): b_2

    fun updateNotificationRules(wrapper: NotificationRulesRequestDtoWrapper): v_2<NotificationRulesDtoWrapper>

    fun getNotificationRules(accountIds: List<String>): v_2<NotificationRulesDtoWrapper>

    fun getProfilePicture(applicationId: String, creatorsMac: String): v_2<String>

    fun approveApplication(id: String, creatorMac: String, activityId: String): v_2<JointAccountApprovalDto>

    /**
     * The result type is nested in NotificationServiceImpl, so this interface depends on that
     * implementation class.
     */
    fun denyApplication(id: String, creatorMac: String, activityId: String?): v_2<NotificationServiceImpl.DeclinationStatus>

    fun unregister(deviceId: String): b_2

    fun getRegisteredDevices(): v_2<RegisteredDevicesToPushNotificationDto>

    /**
     * Const values are inlined into callers at compile time, so changing one needs every user
     * rebuilt. Several values differ from the constant or method names. For example,
     * REQUEST_COUNT_ALERTS is "getAlertCount" and REQUEST_MARK_ALERT_LAST_SEEN is "markLastSeen".
     */
    companion object {
        const val REQUEST_UPDATE_ACCOUNT_RULE = "updateAccountRule"
        const val REQUEST_UPDATE_ACCOUNT_MEDIUM_RULE = "updateAccountMediumRule"
        const val REQUEST_UPDATE_ACCOUNT_DYNAMIC_RULE = "updateAccountDynamicRule"
        const val REQUEST_UPDATE_ALL_ACCOUNT_DYNAMIC_RULE = "updateAllAccountDynamicRule"
        const val REQUEST_UPDATE_ACCOUNT_CATEGORY_RULE = "updateAccountCategoryRule"
        const val REQUEST_GET_ACCOUNT_CATEGORY_RULES = "getAccountCategoryRules"
        const val REQUEST_UPDATE_GENERAL_CATEGORY_RULE = "updateGeneralCategoryRule"
        const val REQUEST_UPDATE_GENERAL_MEDIUM_RULE = "updateGeneralMediumRule"
        const val REQUEST_UPDATE_GENERAL_DYNAMIC_RULE = "updateGeneralDynamicRule"
        const val REQUEST_GET_GENERAL_RULES = "getGeneralRules"
        const val REQUEST_GET_ACCOUNT_RULES = "getAccountRules"
        const val REQUEST_REGISTER_ACCOUNT = "registerAccount"
        const val REQUEST_REGISTER_PUSH_NOTIFICATION = "registerAccountsToPushNotification"
        const val REQUEST_GET_REGISTERED_DEVICES = "getRegisteredDevices"
        const val REQUEST_GET_ALERTS = "getAlerts"
        const val REQUEST_COUNT_ALERTS = "getAlertCount"
        const val REQUEST_MARK_ALERT_READ = "markAlertRead"
        const val REQUEST_MARK_ALERT_LAST_SEEN = "markLastSeen"
        const val REQUEST_GET_NOTIFICATION_RULES = "getNotificationRules"
        const val REQUEST_UPDATE_NOTIFICATION_RULES = "updateNotificationRules"
        const val REQUEST_GET_CATALOGUE = "getCatalogue"
        const val REQUEST_GET_BELL_NOTIFICATIONS = "getBellNotifications"
        const val REQUEST_GET_BELL_NOTIFICATION_DETAIL = "getBellNotificationDetail"
        const val REQUEST_UPDATE_BELL_NOTIFICATION = "updateBellNotification"
        const val REQUEST_GET_PROFILE_PICTURE = "getProfilePicture"
        const val REQUEST_APPROVE_APPLICATION = "approveApplication"
        const val REQUEST_DENY_APPLICATION = "denyApplication"
        const val REQUEST_DE_REGISTER_GCM = "deregisterGcm"
    }
}
