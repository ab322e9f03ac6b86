/*
 * Declares the notification API as RxJava calls: Single where the caller reads a reply body,
 * Completable where only success or failure is reported. The account and general rule reads and
 * updates take a prebuilt GraphQLQueryDto and return a typed container, so the caller builds the
 * query text. Push registration, alerts, bell notifications and joint application decisions take
 * plain arguments instead. The companion object holds request name strings next to the methods.
 */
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

import io.reactivex.Completable
import io.reactivex.Single

interface NotificationService : ValrevanService {

    /**
     * Takes the JWT as an explicit argument and replies with a list of RegisterAccountDto entries
     * rather than a single object.
     */
    fun registerAccount(accountId: String, jwtToken: String): Single<List<RegisterAccountDto>>

    /**
     * Each update rule method from here to updateGeneralDynamicRule takes the whole mutation as a
     * GraphQLQueryDto. Its reply is read as that method's own container type, so a mutation must
     * go to the method whose container matches its result shape.
     */
    fun updateAccountRule(updateAccountRuleMutation: GraphQLQueryDto): Single<UpdateAccountRuleContainerDto>

    fun updateAccountMediumRule(updateAccountMediumRuleMutation: GraphQLQueryDto): Single<UpdateAccountMediumRuleContainerDto>

    fun updateAccountDynamicRule(updateAccountDynamicRuleMutation: GraphQLQueryDto): Single<UpdateAccountDynamicRuleContainerDto>

    fun updateAllAccountDynamicRule(updateAllAccountDynamicRuleMutation: GraphQLQueryDto): Single<UpdateAllAccountDynamicRuleContainerDto>

    fun updateAccountCategoryRule(updateAccountCategoryRuleMutation: GraphQLQueryDto): Single<UpdateAccountCategoryRuleContainerDto>

    fun updateGeneralCategoryRule(mutation: GraphQLQueryDto): Single<UpdateGeneralCategoryRuleContainerDto>

    fun updateGeneralMediumRule(mutation: GraphQLQueryDto): Single<UpdateGeneralMediumRuleContainerDto>

    fun updateGeneralDynamicRule(mutation: GraphQLQueryDto): Single<UpdateGeneralDynamicRuleContainerDto>

    fun getGeneralRules(getGeneralRulesQuery: GraphQLQueryDto): Single<GeneralRuleContainerDto>

    /**
     * getAccountCategoryRules and getAccountRules both return AccountRulesContainerDto, so callers
     * cannot tell the two replies apart by type.
     */
    fun getAccountCategoryRules(getAccountCategoryRulesQuery: GraphQLQueryDto): Single<AccountRulesContainerDto>

    fun getAccountRules(getAccountRulesQuery: GraphQLQueryDto): Single<AccountRulesContainerDto>

    /**
     * Nine parameters, six of them Strings in a row, so swapped positional arguments still
     * compile; named arguments keep deviceToken, deviceId, applicationId and mac in their right
     * slots.
     */
    fun registerAccountsToPushNotification(accountIdList: List<String>, deviceToken: String, platformGcm: String, applicationId: String, deviceId: String, gcmAppVersion: String, jwtToken: String, mac: String, keepExistingMacRegisteredForPushNotification: Boolean): Completable

    /**
     * Same device fields as registerAccountsToPushNotification but without the account list, JWT
     * or mac, for registering the device alone.
     */
    fun registerDeviceToPushNotification(deviceToken: String, platformGcm: String, applicationId: String, deviceId: String, gcmAppVersion: String, keepExistingMacRegisteredForPushNotification: Boolean): Completable

    fun getCatalogue(): Single<CatalogueDtoWrapper>

    /**
     * Kotlin lets overrides inherit this default but not redeclare it, so a caller that omits
     * pagingToken through this interface always passes null.
     */
    fun getAlerts(pagingToken: String? = null): Single<AlertsWrapperDto>

    /**
     * Omitted arguments arrive as pageSize null, pageToken null and countsOnly false, by the same
     * inherited default rule as getAlerts.
     */
    fun getBellNotifications(pageSize: Int? = null, pageToken: String? = null, countsOnly: Boolean = false): Single<BellNotificationListResponseDto>

    fun getBellNotificationDetail(id: String): Single<BellNotificationDetailResponseDto>

    fun updateBellNotification(id: String, request: BellNotificationUpdateRequestDto): Completable

    fun countAlerts(): Single<AlertCountWrapperDto>

    /**
     * Takes a list of ids, so several alerts can be marked read in one call.
     */
    fun markAlertRead(ids: List<String>): Completable

    /**
     * skipMarkAsRead is nullable, so null is a third value distinct from false and is passed
     * through as such.
     */
    fun markAlertLastSeen(id: String, skipMarkAsRead: Boolean?): Completable

    fun updateNotificationRules(wrapper: NotificationRulesRequestDtoWrapper): Single<NotificationRulesDtoWrapper>

    fun getNotificationRules(accountIds: List<String>): Single<NotificationRulesDtoWrapper>

    fun getProfilePicture(applicationId: String, creatorsMac: String): Single<String>

    fun approveApplication(id: String, creatorMac: String, activityId: String): Single<JointAccountApprovalDto>

    /**
     * The return type is nested in NotificationServiceImpl, which ties this interface to that
     * class. activityId is nullable here, unlike in approveApplication.
     */
    fun denyApplication(id: String, creatorMac: String, activityId: String?): Single<NotificationServiceImpl.DeclinationStatus>

    fun unregister(deviceId: String): Completable

    fun getRegisteredDevices(): Single<RegisteredDevicesToPushNotificationDto>

    /**
     * Request names do not always equal the method names: countAlerts pairs with "getAlertCount",
     * markAlertLastSeen with "markLastSeen" and unregister with "deregisterGcm". Do not derive a
     * name by renaming a method.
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
