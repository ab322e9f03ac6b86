/*
 * Implements NotificationService by forwarding each call to ChannelServicesAPI and wrapping the
 * returned Single or Completable with snitchToAnalytics under a string label. Most methods pass
 * their arguments straight through, sometimes after packing them into a request DTO.
 * registerAccountsToPushNotification and unregister first check their inputs and return a failed
 * Completable without calling the API. denyApplication turns two known business error codes into
 * DeclinationStatus values instead of failures. The class holds no state of its own beyond the
 * constructor dependencies handed to BaseChannelService.
 */
package com.valrevan.service.api.gcm

import analytics2.Analytics
import com.valrevan.service.api.BaseChannelService
import com.valrevan.service.api.ChannelServicesAPI
import com.valrevan.service.api.ErrorResponse
import com.valrevan.service.api.GraphQLQueryDto
import com.valrevan.service.api.account.model.DeclinationDto
import com.valrevan.service.api.account.model.JointAccountApprovalDto
import com.valrevan.service.api.bellNotifications.model.BellNotificationDetailResponseDto
import com.valrevan.service.api.bellNotifications.model.BellNotificationListResponseDto
import com.valrevan.service.api.bellNotifications.model.BellNotificationUpdateRequestDto
import com.valrevan.service.api.exception.BusinessMacServiceThrowable
import com.valrevan.service.api.exception.MacServiceThrowable
import com.valrevan.service.api.gcm.model.AlertCountWrapperDto
import com.valrevan.service.api.gcm.model.AlertsWrapperDto
import com.valrevan.service.api.gcm.model.ApproveJointApplicationDto
import com.valrevan.service.api.gcm.model.CatalogueDtoWrapper
import com.valrevan.service.api.gcm.model.DenyJointApplicationDto
import com.valrevan.service.api.gcm.model.MarkAlertLastSeenRequestDto
import com.valrevan.service.api.gcm.model.MarkAlertReadRequestDto
import com.valrevan.service.api.gcm.model.NotificationRulesDtoWrapper
import com.valrevan.service.api.gcm.model.NotificationRulesRequestDtoWrapper
import com.valrevan.service.api.gcm.model.RegisterAccountDto
import com.valrevan.service.api.gcm.model.RegisterAccountsToPushNotificationDto
import com.valrevan.service.api.gcm.model.RegisterDeviceToPushNotificationDto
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

/**
 * Both constructor arguments go only to BaseChannelService; the methods reach the API through the
 * inherited channelServicesAPI.
 */
class NotificationServiceImpl(channelServicesAPI: ChannelServicesAPI, analytics: Analytics) :
    BaseChannelService(channelServicesAPI, analytics), NotificationService {

    /**
     * Maps a server code to a DeclinationStatus. Only the exact strings "alreadyDeclined" and
     * "invalidRequest" are recognised, and any other string, including an empty one, falls through
     * to SUCCESS.
     */
    private fun String.toStatusEnum(): DeclinationStatus {
        return when (this) {
            "alreadyDeclined" -> DeclinationStatus.DECLINED_TWICE
            "invalidRequest" -> DeclinationStatus.INVALID_REQUEST
            else -> DeclinationStatus.SUCCESS
        }
    }

    /**
     * The application id goes in the call itself, while creatorMac and activityId are sent
     * together as the request body.
     */
    override fun approveApplication(
        id: String,
        creatorMac: String,
        activityId: String
    ): Single<JointAccountApprovalDto> =
        channelServicesAPI.approvePendingApplication(
            id,
            ApproveJointApplicationDto(creatorMac, activityId)
        ).snitchToAnalytics("approveApplication")

    /**
     * The analytics label is "getAlertCount", not the method name, so searches for this call in
     * analytics must use that label.
     */
    override fun countAlerts(): Single<AlertCountWrapperDto> =
        channelServicesAPI.getAlertCount().snitchToAnalytics("getAlertCount")

    /**
     * Resolves to SUCCESS, DECLINED_TWICE or INVALID_REQUEST, and errors only for failures it
     * cannot classify; activityId may be null and is passed through as is.
     */
    override fun denyApplication(
        id: String,
        creatorMac: String,
        activityId: String?
    ): Single<DeclinationStatus> {
        // The order matters: errors are recovered first, then every DeclinationDto is mapped to
        // the enum, and snitchToAnalytics is applied last, so it sees the recovered value rather
        // than the original error for the two known codes.
        return channelServicesAPI.denyApplication(
            id,
            DenyJointApplicationDto(creatorMac, activityId)
        )
            .onErrorResumeNext {

                // The code is found only when the throwable is a BusinessMacServiceThrowable whose
                // macError is an ErrorResponse; it takes the first error's code, and is null for
                // any other throwable or an empty errors list.
                val status: String? =
                    ((it as? BusinessMacServiceThrowable)?.macError as? ErrorResponse)
                        ?.errorsList?.firstOrNull()?.code

                // Only the two recognised codes are recovered. An unknown code would map to
                // SUCCESS, so it must not be let through here, or a real failure would be reported
                // as a successful denial.
                if ((status != null) &&
                    (
                        (status.toStatusEnum() == DeclinationStatus.DECLINED_TWICE) ||
                            (status.toStatusEnum() == DeclinationStatus.INVALID_REQUEST)
                        )
                ) {
                    // Wraps the code in a DeclinationDto so the following map turns it back into
                    // the enum; for example "alreadyDeclined" becomes
                    // DeclinationDto("alreadyDeclined") and then DECLINED_TWICE.
                    Single.just(DeclinationDto(status))
                } else {
                    // Any other failure, such as a network error or an unrecognised code, is
                    // passed on unchanged.
                    return@onErrorResumeNext Single.error(it)
                }
            }
            .map { it.status.toStatusEnum() }
            .snitchToAnalytics("denyApplication")
    }

    /**
     * The GraphQL query DTO is built by the caller and sent as is; the same holds for the other
     * rule queries and mutations below.
     */
    override fun getAccountCategoryRules(getAccountCategoryRulesQuery: GraphQLQueryDto): Single<AccountRulesContainerDto> =
        channelServicesAPI.getAccountCategoryRules(getAccountCategoryRulesQuery).snitchToAnalytics("getAccountCategoryRules")

    override fun getAccountRules(getAccountRulesQuery: GraphQLQueryDto): Single<AccountRulesContainerDto> =
        channelServicesAPI.getAccountRules(getAccountRulesQuery).snitchToAnalytics("getAccountRules")

    /**
     * pagingToken may be null and is forwarded without a check.
     */
    override fun getAlerts(pagingToken: String?): Single<AlertsWrapperDto> =
        channelServicesAPI.getAlerts(pagingToken).snitchToAnalytics("getAlerts")

    override fun getBellNotificationDetail(id: String): Single<BellNotificationDetailResponseDto> =
        channelServicesAPI
            .getBellNotificationDetail(id).snitchToAnalytics("getBellNotificationDetail")

    /**
     * All three paging and count arguments are forwarded unchanged, so null page values reach the
     * API as null.
     */
    override fun getBellNotifications(
        pageSize: Int?,
        pageToken: String?,
        countsOnly: Boolean
    ): Single<BellNotificationListResponseDto> =
        channelServicesAPI
            .getBellNotifications(
                pageSize,
                pageToken,
                countsOnly
            ).snitchToAnalytics("getBellNotifications")

    override fun getCatalogue(): Single<CatalogueDtoWrapper> =
        channelServicesAPI.getCatalogue().snitchToAnalytics("getCatalogue")

    override fun getGeneralRules(getGeneralRulesQuery: GraphQLQueryDto): Single<GeneralRuleContainerDto> =
        channelServicesAPI.getGeneralRules(getGeneralRulesQuery).snitchToAnalytics("getGeneralRules")

    /**
     * Builds a fresh MacServiceThrowable from the old one's status code, error type, url and
     * message. The result is always the base type, so subclass data such as a
     * BusinessMacServiceThrowable's macError is not kept.
     */
    override fun getValrevanThrowable(macServiceThrowableOld: MacServiceThrowable): MacServiceThrowable {
        return MacServiceThrowable(
            macServiceThrowableOld.httpStatusCode,
            macServiceThrowableOld.errorType,
            macServiceThrowableOld.url,
            macServiceThrowableOld.message
        )
    }

    /**
     * The account id list is not checked here, so an empty list is still sent.
     */
    override fun getNotificationRules(accountIds: List<String>): Single<NotificationRulesDtoWrapper> {
        return channelServicesAPI.getNotificationRules(accountIds)
            .snitchToAnalytics("getNotificationRules")
    }

    override fun getProfilePicture(applicationId: String, creatorsMac: String): Single<String> =
        channelServicesAPI.getProfilePicture(applicationId, creatorsMac)
            .snitchToAnalytics("getProfilePicture")

    override fun getRegisteredDevices(): Single<RegisteredDevicesToPushNotificationDto> =
        channelServicesAPI.getRegisteredDevices().snitchToAnalytics("getRegisteredDevices")

    /**
     * skipMarkAsRead may be null and goes as a separate argument, while the alert id goes in the
     * request body; the analytics label is "markLastSeen".
     */
    override fun markAlertLastSeen(id: String, skipMarkAsRead: Boolean?): Completable =
        channelServicesAPI.markLastSeen(MarkAlertLastSeenRequestDto(id), skipMarkAsRead).snitchToAnalytics("markLastSeen")

    /**
     * All ids are sent in one request body, so they are marked in a single call.
     */
    override fun markAlertRead(ids: List<String>): Completable =
        channelServicesAPI.markAlertRead(MarkAlertReadRequestDto(ids)).snitchToAnalytics("markAlertRead")

    /**
     * Unlike registerAccountsToPushNotification, this does not check for an empty accountId or
     * jwtToken.
     */
    override fun registerAccount(accountId: String, jwtToken: String): Single<List<RegisterAccountDto>> =
        channelServicesAPI.register(accountId, jwtToken).snitchToAnalytics("registerAccount")

    /**
     * Registers the listed accounts for push on this device under the given mac, and requires a
     * non-empty list, token and mac.
     */
    override fun registerAccountsToPushNotification(
        accountIdList: List<String>,
        deviceToken: String,
        platformGcm: String,
        applicationId: String,
        deviceId: String,
        gcmAppVersion: String,
        jwtToken: String,
        mac: String,
        keepExistingMacRegisteredForPushNotification: Boolean
    ): Completable {
        // The checks run in this order and the first failure wins; with both an empty list and an
        // empty jwtToken, only the list error is emitted. These errors are returned before the API
        // or snitchToAnalytics is reached.
        if (accountIdList.isEmpty()) {
            return Completable.error(MacServiceThrowable("List<Accounts> can not be empty"))
        }
        if (jwtToken.isEmpty()) {
            return Completable.error(MacServiceThrowable("jwtToken can not be empty"))
        }
        if (mac.isEmpty()) {
            return Completable.error(MacServiceThrowable("mac can not be empty"))
        }
        // The arguments are positional and in a different order from the method's parameters
        // (deviceId second, accountIdList fourth), so they must follow the DTO constructor's
        // order.
        val registerAccountsToPushNotificationDto = RegisterAccountsToPushNotificationDto(
            deviceToken,
            deviceId,
            platformGcm,
            accountIdList,
            gcmAppVersion,
            applicationId,
            mac,
            keepExistingMacRegisteredForPushNotification
        )

        // jwtToken is passed to the API alongside the DTO rather than inside it.
        return channelServicesAPI.registerToPushNotifications(
            jwtToken,
            registerAccountsToPushNotificationDto
        ).snitchToAnalytics("registerAccountsToPushNotification")
    }

    /**
     * Device-only registration with no accounts, jwt or mac, and no input checks; it uses the
     * registerToPushNotifications overload that takes only the DTO.
     */
    override fun registerDeviceToPushNotification(
        deviceToken: String,
        platformGcm: String,
        applicationId: String,
        deviceId: String,
        gcmAppVersion: String,
        keepExistingMacRegisteredForPushNotification: Boolean
    ): Completable {
        // Same positional order as the account DTO, minus the account list and mac.
        val registerDeviceToPushNotificationDto = RegisterDeviceToPushNotificationDto(
            deviceToken,
            deviceId,
            platformGcm,
            gcmAppVersion,
            applicationId,
            keepExistingMacRegisteredForPushNotification
        )

        return channelServicesAPI.registerToPushNotifications(
            registerDeviceToPushNotificationDto
        ).snitchToAnalytics("registerDeviceToPushNotification")
    }

    /**
     * An empty deviceId fails at once without any API call. Successful calls are logged under the
     * label "deregisterGcm".
     */
    override fun unregister(deviceId: String): Completable {
        if (deviceId.isEmpty()) {
            return Completable.error(MacServiceThrowable("deviceId can not be empty"))
        }
        return channelServicesAPI.deleteRegisterGcm(deviceId).snitchToAnalytics("deregisterGcm")
    }

    /**
     * The account-level rule updates below each send one GraphQL mutation and return the matching
     * container type.
     */
    override fun updateAccountCategoryRule(updateAccountCategoryRuleMutation: GraphQLQueryDto): Single<UpdateAccountCategoryRuleContainerDto> =
        channelServicesAPI.updateAccountCategoryRule(updateAccountCategoryRuleMutation).snitchToAnalytics("updateAccountCategoryRule")

    override fun updateAccountDynamicRule(updateAccountDynamicRuleMutation: GraphQLQueryDto): Single<UpdateAccountDynamicRuleContainerDto> =
        channelServicesAPI.updateAccountDynamicRule(updateAccountDynamicRuleMutation).snitchToAnalytics("updateAccountDynamicRule")

    override fun updateAccountMediumRule(updateAccountMediumRuleMutation: GraphQLQueryDto): Single<UpdateAccountMediumRuleContainerDto> =
        channelServicesAPI.updateAccountMediumRule(updateAccountMediumRuleMutation).snitchToAnalytics("updateAccountMediumRule")

    override fun updateAccountRule(updateAccountRuleMutation: GraphQLQueryDto): Single<UpdateAccountRuleContainerDto> =
        channelServicesAPI.updateAccountRule(updateAccountRuleMutation).snitchToAnalytics("updateAccountRule")

    override fun updateAllAccountDynamicRule(updateAllAccountDynamicRuleMutation: GraphQLQueryDto): Single<UpdateAllAccountDynamicRuleContainerDto> =
        channelServicesAPI.updateAllAccountDynamicRule(updateAllAccountDynamicRuleMutation).snitchToAnalytics("updateAllAccountDynamicRule")

    /**
     * Both the id and the request body are forwarded, and completion carries no response data.
     */
    override fun updateBellNotification(
        id: String,
        request: BellNotificationUpdateRequestDto
    ): Completable =
        channelServicesAPI
            .updateBellNotification(id, request).snitchToAnalytics("updateBellNotification")

    /**
     * The general rule updates mirror the account ones, differing only in API call, result type
     * and label.
     */
    override fun updateGeneralCategoryRule(mutation: GraphQLQueryDto): Single<UpdateGeneralCategoryRuleContainerDto> =
        channelServicesAPI.updateGeneralCategoryRule(mutation).snitchToAnalytics("updateGeneralCategoryRule")

    override fun updateGeneralDynamicRule(mutation: GraphQLQueryDto): Single<UpdateGeneralDynamicRuleContainerDto> =
        channelServicesAPI.updateGeneralDynamicRule(mutation).snitchToAnalytics("updateGeneralDynamicRule")

    override fun updateGeneralMediumRule(mutation: GraphQLQueryDto): Single<UpdateGeneralMediumRuleContainerDto> =
        channelServicesAPI.updateGeneralMediumRule(mutation).snitchToAnalytics("updateGeneralMediumRule")

    /**
     * Returns the rules as the API sends them back after the update.
     */
    override fun updateNotificationRules(wrapper: NotificationRulesRequestDtoWrapper): Single<NotificationRulesDtoWrapper> {
        return channelServicesAPI.updateNotificationRules(wrapper)
            .snitchToAnalytics("updateNotificationRules")
    }

    /**
     * SUCCESS also stands for any status code that toStatusEnum does not recognise.
     */
    enum class DeclinationStatus {
        SUCCESS,
        DECLINED_TWICE,
        INVALID_REQUEST
    }
}
