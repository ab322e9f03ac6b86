/*
 * Declares, for Retrofit, the HTTP calls the app makes to its back end: accounts, payees,
 * payments, transactions, statements and reports, cards, devices and security settings, consents,
 * notifications, wealth data, and multi-factor activities. Retrofit turns each method that carries
 * an HTTP annotation into one request, filling path, query, header and body from the annotated
 * parameters. It returns an RxJava Single, Completable or Observable that sends nothing until
 * subscribed and sends again on each new subscription. The string constants are shared header
 * names, so calls that need the device-info token and the session id take them through RSA_HEADER
 * and MELTATEC_SESSION_ID. Many methods share one path and differ only in the class the reply is
 * parsed into, so the method a caller picks decides how an activity, GraphQL reply or profile
 * update is read. The default getPreference overloads make no request and run the caller's action
 * instead.
 */
package com.valrevan.service.api;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Tag;
import retrofit2.http.Url;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import com.valrevan.service.api.account.model.AccountApplicationDto;
import com.valrevan.service.api.account.model.AccountApplicationListDtoWrapper;
import com.valrevan.service.api.account.model.AccountClosureEligibilityResponse;
import com.valrevan.service.api.account.model.AccountClosureEligibilityResponseDto;
import com.valrevan.service.api.account.model.AccountClosureEligibilityV3Response;
import com.valrevan.service.api.account.model.AccountCollateral;
import com.valrevan.service.api.account.model.AccountDtoListWrapper;
import com.valrevan.service.api.account.model.AccountDtoWrapper;
import com.valrevan.service.api.account.model.AccountListAndFacilityListDtoWrapper;
import com.valrevan.service.api.account.model.AccountNickNameDto;
import com.valrevan.service.api.account.model.AccountPositionDtoWrapper;
import com.valrevan.service.api.account.model.AccountSummariesDto;
import com.valrevan.service.api.account.model.AccountsWithLimitedSummaryResponseDto;
import com.valrevan.service.api.account.model.CardHolderDtoListWrapper;
import com.valrevan.service.api.account.model.CloseAccountDto;
import com.valrevan.service.api.account.model.CloseAccountRequestDto;
import com.valrevan.service.api.account.model.CloseAccountResponse;
import com.valrevan.service.api.account.model.CollateralResponseDto;
import com.valrevan.service.api.account.model.ConsentDto;
import com.valrevan.service.api.account.model.ConsentsWrapperDto;
import com.valrevan.service.api.account.model.CreditLimitDto;
import com.valrevan.service.api.account.model.DeclinationDto;
import com.valrevan.service.api.account.model.DirectDebitDto;
import com.valrevan.service.api.account.model.FacilityHierarchyDtoWrapper;
import com.valrevan.service.api.account.model.FacilitySummaryDtoWrapper;
import com.valrevan.service.api.account.model.InterestBalanceDtoListWrapper;
import com.valrevan.service.api.account.model.InterestRateDtoListWrapper;
import com.valrevan.service.api.account.model.JointAccountApprovalDto;
import com.valrevan.service.api.account.model.RepaymentsDtoListWrapper;
import com.valrevan.service.api.account.model.ScheduledRepaymentsDtoWrapper;
import com.valrevan.service.api.account.model.TaxDetailsResponseDtoWrapper;
import com.valrevan.service.api.account.model.UpdateTaxDetailsRequestDto;
import com.valrevan.service.api.account.model.UpdateTaxDetailsResponseDto;
import com.valrevan.service.api.account.model.UpdateTermDepositMaturityFormDto;
import com.valrevan.service.api.address.model.SuggestionsAddressDtoWrapper;
import com.valrevan.service.api.androidpay.model.AndroidPayTokenDto;
import com.valrevan.service.api.announcement.model.AnnouncementDto;
import com.valrevan.service.api.announcement.model.AnnouncementsWrapper;
import com.valrevan.service.api.bellNotifications.model.BellNotificationDetailResponseDto;
import com.valrevan.service.api.bellNotifications.model.BellNotificationListResponseDto;
import com.valrevan.service.api.bellNotifications.model.BellNotificationUpdateRequestDto;
import com.valrevan.service.api.budgets.model.BudgetSummaryListDto;
import com.valrevan.service.api.card.model.ActivateCardV2RequestDto;
import com.valrevan.service.api.card.model.ActivateCardV2ResponseDtoWrapper;
import com.valrevan.service.api.card.model.ActivateDto;
import com.valrevan.service.api.card.model.ActivateWrapper;
import com.valrevan.service.api.card.model.CardCredentialsDtoWrapper;
import com.valrevan.service.api.card.model.CardCredentialsRequestDto;
import com.valrevan.service.api.card.model.CardDispatchBannerDismissalRequestDto;
import com.valrevan.service.api.card.model.CardDispatchBannerDismissalResponseDto;
import com.valrevan.service.api.card.model.CardDispatchBannerStatusRequestDto;
import com.valrevan.service.api.card.model.CardDispatchBannerStatusResponseDto;
import com.valrevan.service.api.card.model.CardDispatchDetailsRequestDto;
import com.valrevan.service.api.card.model.CardDispatchDetailsResponseDto;
import com.valrevan.service.api.card.model.CardProvisioningInputDto;
import com.valrevan.service.api.card.model.CardProvisioningOutputWrapperDto;
import com.valrevan.service.api.card.model.LockCardDto;
import com.valrevan.service.api.card.model.PinDto;
import com.valrevan.service.api.card.model.PinWrapper;
import com.valrevan.service.api.card.model.UnlockCardDto;
import com.valrevan.service.api.card.model.WalletCardListWrapperDto;
import com.valrevan.service.api.card.model.fenroria.FenroRiaEligibilityResponseDtoWrapper;
import com.valrevan.service.api.card.model.fenroria.FenroRiaRequestDto;
import com.valrevan.service.api.card.model.fenroria.FenroRiaResponseDtoWrapper;
import com.valrevan.service.api.cashflow.model.CashFlowDto;
import com.valrevan.service.api.cdr.model.AccountCdrDisclosureWrapperDto;
import com.valrevan.service.api.cdr.model.CdrChangeSecondaryUserPermissionWrapperDto;
import com.valrevan.service.api.cdr.model.CdrConsentDetailsWrapperDto;
import com.valrevan.service.api.cdr.model.CdrDrariVoWrapperDto;
import com.valrevan.service.api.cdr.model.CdrConsentsWrapperDto;
import com.valrevan.service.api.cdr.model.CdrDisclosureOption;
import com.valrevan.service.api.cdr.model.CdrHasSecondaryUserWrapperDto;
import com.valrevan.service.api.cdr.model.CdrRevokeAccountConsentRequestDto;
import com.valrevan.service.api.cdr.model.CdrSecondaryUsersWrapperDto;
import com.valrevan.service.api.cdr.model.CdrUpdateSecondaryUserPermissionRequest;
import com.valrevan.service.api.consents.model.ConsentDetailsWrapperDto;
import com.valrevan.service.api.consents.model.ConsentsDataDto;
import com.valrevan.service.api.consents.model.UpdateConsentResourcesRequest;
import com.valrevan.service.api.consents.model.UpdateConsentWrapperDto;
import com.valrevan.service.api.devicemanagement.model.DeactivateDevicesRequestDto;
import com.valrevan.service.api.devicemanagement.model.DeactivateDevicesResponseDto;
import com.valrevan.service.api.devicemanagement.model.DeviceListDtoWrapper;
import com.valrevan.service.api.exchangerate.model.ExchangeRateWrapperDto;
import com.valrevan.service.api.feedback.model.ZalbetiaFeedbackDto;
import com.valrevan.service.api.gcm.model.AlertCountWrapperDto;
import com.valrevan.service.api.gcm.model.AlertsWrapperDto;
import com.valrevan.service.api.gcm.model.ApproveJointApplicationDto;
import com.valrevan.service.api.gcm.model.CatalogueDtoWrapper;
import com.valrevan.service.api.gcm.model.DenyJointApplicationDto;
import com.valrevan.service.api.gcm.model.MarkAlertLastSeenRequestDto;
import com.valrevan.service.api.gcm.model.MarkAlertReadRequestDto;
import com.valrevan.service.api.gcm.model.NotificationRulesDtoWrapper;
import com.valrevan.service.api.gcm.model.NotificationRulesRequestDtoWrapper;
import com.valrevan.service.api.gcm.model.RegisterAccountDto;
import com.valrevan.service.api.gcm.model.RegisterAccountsToPushNotificationDto;
import com.valrevan.service.api.gcm.model.RegisterDeviceToPushNotificationDto;
import com.valrevan.service.api.gcm.model.RegisteredDevicesToPushNotificationDto;
import com.valrevan.service.api.gcm.model.notificationsettingsv2.AccountRulesContainerDto;
import com.valrevan.service.api.gcm.model.notificationsettingsv2.GeneralRuleContainerDto;
import com.valrevan.service.api.gcm.model.notificationsettingsv2.UpdateAccountCategoryRuleContainerDto;
import com.valrevan.service.api.gcm.model.notificationsettingsv2.UpdateAccountDynamicRuleContainerDto;
import com.valrevan.service.api.gcm.model.notificationsettingsv2.UpdateAccountMediumRuleContainerDto;
import com.valrevan.service.api.gcm.model.notificationsettingsv2.UpdateAccountRuleContainerDto;
import com.valrevan.service.api.gcm.model.notificationsettingsv2.UpdateAllAccountDynamicRuleContainerDto;
import com.valrevan.service.api.gcm.model.notificationsettingsv2.UpdateGeneralCategoryRuleContainerDto;
import com.valrevan.service.api.gcm.model.notificationsettingsv2.UpdateGeneralDynamicRuleContainerDto;
import com.valrevan.service.api.gcm.model.notificationsettingsv2.UpdateGeneralMediumRuleContainerDto;
import com.valrevan.service.api.livechat.model.AgentDetailResponseDto;
import com.valrevan.service.api.livechat.model.AoConfirmationResponseDto;
import com.valrevan.service.api.torrimex.model.TorriMexDataDto;
import com.valrevan.service.api.torrimex.model.TorriMexOptInOutDto;
import com.valrevan.service.api.torrimex.model.TorriMexOptInOutRequestBody;
import com.valrevan.service.api.marketplace.model.ArchiveRequestDto;
import com.valrevan.service.api.marketplace.model.GiftCardDetailsDtoWrapper;
import com.valrevan.service.api.marketplace.model.MarketplaceCatalogueDto;
import com.valrevan.service.api.marketplace.model.MarketplaceTransactionListDto;
import com.valrevan.service.api.marketplace.model.PurchaseRequestDto;
import com.valrevan.service.api.marketplace.model.PurchaseResultWrapperDto;
import com.valrevan.service.api.marketplace.model.ReceiptDtoWrapper;
import com.valrevan.service.api.marketplace.model.RecommendedSuppliersDto;
import com.valrevan.service.api.marketplace.model.RedemptionRequestDtoWrapper;
import com.valrevan.service.api.mfa.MfaService;
import com.valrevan.service.api.mfa.model.DeviceVerificationTokenWrapperDto;
import com.valrevan.service.api.mfa.model.MfaCancelDto;
import com.valrevan.service.api.mfa.model.MfaChallengeRequestDto;
import com.valrevan.service.api.mfa.model.MfaChallengeRequiredWrapperDto;
import com.valrevan.service.api.mfa.model.MfaChallengeWrapperDto;
import com.valrevan.service.api.mfa.model.MfaConfirmationDto;
import com.valrevan.service.api.mfa.model.MfaDecliningDto;
import com.valrevan.service.api.mfa.model.MfaPendingActionsV2WrapperDto;
import com.valrevan.service.api.mfa.model.MfaPendingActionsWrapperDto;
import com.valrevan.service.api.mfa.model.MfaPreferenceListWrapperDto;
import com.valrevan.service.api.mfa.model.MfaStatusWrapperDto;
import com.valrevan.service.api.mfa.model.MfaViewCardCredentialsActivityDetailsWrapperDto;
import com.valrevan.service.api.mfa.model.TaskDetailsWrapperDto;
import com.valrevan.service.api.mfa.model.WeakTypedTasksWrapper;
import com.valrevan.service.api.mfa.model.account.MfaCloseAccountConfirmWrapperDto;
import com.valrevan.service.api.mfa.model.account.MfaCloseAccountWrapperDto;
import com.valrevan.service.api.mfa.model.adviseronline.MfaAoAccountIncomeRedirectionWrapperDto;
import com.valrevan.service.api.mfa.model.adviseronline.MfaAoAipWrapperDto;
import com.valrevan.service.api.mfa.model.adviseronline.MfaAoAmendAnnualPensionDetailsWrapperDto;
import com.valrevan.service.api.mfa.model.adviseronline.MfaAoEsiWrapperDto;
import com.valrevan.service.api.mfa.model.adviseronline.MfaAoPensionPartialRolloverWrapperDto;
import com.valrevan.service.api.mfa.model.adviseronline.MfaAoPensionWrapperDto;
import com.valrevan.service.api.mfa.model.adviseronline.MfaAoRolloverAuthorityWrapperDto;
import com.valrevan.service.api.mfa.model.adviseronline.MfaAoSuperRolloverWrapperDto;
import com.valrevan.service.api.mfa.model.adviseronline.MfaAoSuperWithdrawalWrapperDto;
import com.valrevan.service.api.mfa.model.adviseronline.MfaPortfolioTradingWrapperDto;
import com.valrevan.service.api.mfa.model.card.MfaCardActivateV2ActivityConfirmedWrapperDto;
import com.valrevan.service.api.mfa.model.card.MfaCardActivateV2ActivityDetailsWrapperDto;
import com.valrevan.service.api.mfa.model.cdr.MfaCdrLoginActivityDetailsWrapperDto;
import com.valrevan.service.api.mfa.model.clientidentityverification.MfaClientIdentityVerificationWrapperDto;
import com.valrevan.service.api.mfa.model.device.MfaVerifyDeviceActivityDetailsWrapperDto;
import com.valrevan.service.api.mfa.model.device.MfaVerifyDeviceV3ActivityDetailsWrapperDto;
import com.valrevan.service.api.mfa.model.esi.MfaEsiWrapperDto;
import com.valrevan.service.api.mfa.model.payment.Mfa3dsPaymentVerificationActivityDetailsWrapperDto;
import com.valrevan.service.api.mfa.model.payment.MfaAccountOpeningActivityDetailsWrapperDto;
import com.valrevan.service.api.mfa.model.payment.MfaAnyActivityConfirmedWrapperDto;
import com.valrevan.service.api.mfa.model.payment.MfaApplicationSubmittingActivityDetailsWrapperDto;
import com.valrevan.service.api.mfa.model.payment.MfaAuthorisationsWrapperDto;
import com.valrevan.service.api.mfa.model.payment.MfaBbBankChequeWrapper;
import com.valrevan.service.api.mfa.model.payment.MfaBbBulkApprovalWrapper;
import com.valrevan.service.api.mfa.model.payment.MfaBbBulkBPayWrapper;
import com.valrevan.service.api.mfa.model.payment.MfaBbCloseAccountWrapper;
import com.valrevan.service.api.mfa.model.payment.MfaBbDttPaymentWrapper;
import com.valrevan.service.api.mfa.model.payment.MfaBbFilePaymentWrapper;
import com.valrevan.service.api.mfa.model.payment.MfaBbGroupPaymentWrapper;
import com.valrevan.service.api.mfa.model.payment.MfaBbIttPaymentWrapper;
import com.valrevan.service.api.mfa.model.payment.MfaBbOpenAccountWrapper;
import com.valrevan.service.api.mfa.model.payment.MfaBbPayeeUpdateWrapper;
import com.valrevan.service.api.mfa.model.payment.MfaBbPaymentFilesWrapper;
import com.valrevan.service.api.mfa.model.payment.MfaBbSinglePaymentWrapper;
import com.valrevan.service.api.mfa.model.payment.MfaBbTdPartialWithdrawalWrapper;
import com.valrevan.service.api.mfa.model.payment.MfaCardActivateActivityConfirmedWrapperDto;
import com.valrevan.service.api.mfa.model.payment.MfaCardActivateActivityDetailsWrapperDto;
import com.valrevan.service.api.mfa.model.payment.MfaCardSetPinActivityConfirmedWrapperDto;
import com.valrevan.service.api.mfa.model.payment.MfaCardSetPinActivityDetailsWrapperDto;
import com.valrevan.service.api.mfa.model.payment.MfaChangePasswordActivityConfirmedWrapperDto;
import com.valrevan.service.api.mfa.model.payment.MfaChangePasswordActivityDetailsWrapperDto;
import com.valrevan.service.api.mfa.model.payment.MfaCmaJointApprovalActivityDetailsWrapperDto;
import com.valrevan.service.api.mfa.model.payment.MfaDeregisterDeviceActivityDetailsWrapperDto;
import com.valrevan.service.api.mfa.model.payment.MfaEgiftCardActivityConfirmedWrapperDto;
import com.valrevan.service.api.mfa.model.payment.MfaEgiftCardActivityDetailsWrapperDto;
import com.valrevan.service.api.mfa.model.payment.MfaForgotPasswordActivityConfirmedWrapperDto;
import com.valrevan.service.api.mfa.model.payment.MfaForgotPasswordActivityDetailsWrapperDto;
import com.valrevan.service.api.mfa.model.payment.MfaNppActivityConfirmedWrapperDto;
import com.valrevan.service.api.mfa.model.payment.MfaOffsetAccountOpeningActivityDetailsWrapperDto;
import com.valrevan.service.api.mfa.model.payment.MfaOpeningAccountSubmittingActivityDetailsWrapperDto;
import com.valrevan.service.api.mfa.model.payment.MfaPayToAuthoriseActivityDetailsWrapperDto;
import com.valrevan.service.api.mfa.model.payment.MfaPaymentActivityDetailsWrapperDto;
import com.valrevan.service.api.mfa.model.payment.MfaTermDepositAccountOpeningActivityDetailsWrapperDto;
import com.valrevan.service.api.mfa.model.payment.MfaUcdActivityConfirmedWrapperDto;
import com.valrevan.service.api.mfa.model.payment.MfaUcdActivityDetailsWrapperDto;
import com.valrevan.service.api.mfa.model.payment.MfaViewCardCredentialsConfirmWrapperDto;
import com.valrevan.service.api.mfa.model.payment.MfaVrrSubmitActivityDetailsWrapperDto;
import com.valrevan.service.api.mfa.model.securitysettings.MfaBrowserRegisterActivityDetailsWrapperDto;
import com.valrevan.service.api.mfa.model.securitysettings.MfaSecurityPreferenceUpdateActivityDetailsWrapperDto;
import com.valrevan.service.api.mfa.model.threefa.BiometricsActivityDetailsWrapperDto;
import com.valrevan.service.api.mfa.model.threefa.BiometricsDeregistrationDetailsWrapperDto;
import com.valrevan.service.api.model.SuccessResultDto;
import com.valrevan.service.api.npp.model.NppAccountsListDtoWrapper;
import com.valrevan.service.api.npp.model.PayIdActionRequestDto;
import com.valrevan.service.api.npp.model.PayIdAvailabilityListResponseDtoWrapper;
import com.valrevan.service.api.npp.model.PayIdAvailabilityListResponsetDtoWrapper;
import com.valrevan.service.api.npp.model.PayIdListDtoWrapper;
import com.valrevan.service.api.npp.model.PayIdNamesDtoWrapper;
import com.valrevan.service.api.npp.model.RegisterNppRequestDto;
import com.valrevan.service.api.npp.model.RegisterNppResponseDtoWrapper;
import com.valrevan.service.api.npp.model.UpdateNppResponseDtoWrapper;
import com.valrevan.service.api.offers.model.EligibleJointAccountHoldersDto;
import com.valrevan.service.api.offers.model.OpenProductOfferRequestDto;
import com.valrevan.service.api.offers.model.OpenProductOfferResponseDto;
import com.valrevan.service.api.offers.model.ProductOfferListDtoWrapper;
import com.valrevan.service.api.offers.model.PublicProductOfferListDtoWrapper;
import com.valrevan.service.api.payee.model.BillerDtoWrapper;
import com.valrevan.service.api.payee.model.BsbDtoWrapper;
import com.valrevan.service.api.payee.model.LookupPayeeRequestDto;
import com.valrevan.service.api.payee.model.PayIdPayeeDtoListWrapper;
import com.valrevan.service.api.payee.model.PayeeDto;
import com.valrevan.service.api.payee.model.PayeeDtoListWrapper;
import com.valrevan.service.api.payee.model.PayeeDtoWrapper;
import com.valrevan.service.api.payee.model.PayeeLookupResponseDtoWrapper;
import com.valrevan.service.api.payee.model.SearchPayIdPayeeDto;
import com.valrevan.service.api.payment.model.AccountPreferencesResponseDto;
import com.valrevan.service.api.payment.model.DailyLimitWrapperDto;
import com.valrevan.service.api.payment.model.PaymentRequestDto;
import com.valrevan.service.api.payment.model.PaymentResponseWrapperDto;
import com.valrevan.service.api.payment.model.PreferencesRequestDto;
import com.valrevan.service.api.payment.model.PreferencesUpdateResponseWrapperDto;
import com.valrevan.service.api.payment.model.TimingPaymentRequestDto;
import com.valrevan.service.api.payment.model.TimingPaymentResultWrapperDto;
import com.valrevan.service.api.permission.model.PaymentPermissionDtoListWrapper;
import com.valrevan.service.api.ping.model.AuthenticatorPingDto;
import com.valrevan.service.api.preference.model.MicroDto;
import com.valrevan.service.api.preference.model.PreferenceWrapperDto;
import com.valrevan.service.api.report.model.AuditReportDto;
import com.valrevan.service.api.rollingcode.model.RegisterRollingCodeDto;
import com.valrevan.service.api.rollingcode.model.RollingCodeDtoWrapper;
import com.valrevan.service.api.securitysettings.model.LoginHistoryDetailsListDtoWrapper;
import com.valrevan.service.api.securitysettings.model.RegisteredBrowserListDtoWrapper;
import com.valrevan.service.api.securitysettings.model.RevokeAllTrustedBrowsersRequestDto;
import com.valrevan.service.api.securitysettings.model.SecurityPreferenceDtoWrapper;
import com.valrevan.service.api.securitysettings.model.SecurityPreferenceUpdateDto;
import com.valrevan.service.api.securitysettings.model.SecurityPreferenceUpdateDtoWrapper;
import com.valrevan.service.api.securitysettings.model.UpdateBrowserNicknameRequestDto;
import com.valrevan.service.api.statement.model.StatementListDto;
import com.valrevan.service.api.statement.model.StatementListDtoWrapper;
import com.valrevan.service.api.statement.model.StatementWrapper;
import com.valrevan.service.api.stats.model.StatsDtoWrapper;
import com.valrevan.service.api.termdeposit.model.CashTermDepositMaturityInstructionWrapperDto;
import com.valrevan.service.api.termdeposit.model.UpdateCashTermDepositMaturityInstructionOutputWrapperDto;
import com.valrevan.service.api.tpa.model.TpaIndividualConsentWrapperDto;
import com.valrevan.service.api.tpa.model.TpaListWrapperDto;
import com.valrevan.service.api.tpa.model.TpaPlatformConsentWrapperDto;
import com.valrevan.service.api.tpa.model.TpaResourceWrapperDto;
import com.valrevan.service.api.transaction.model.AddAttachmentDtoWrapper;
import com.valrevan.service.api.transaction.model.CategoryDtoListWrapper;
import com.valrevan.service.api.transaction.model.DeleteAttachmentDtoWrapper;
import com.valrevan.service.api.transaction.model.DeleteTagsRequestDto;
import com.valrevan.service.api.transaction.model.InternalPaymentFlagDto;
import com.valrevan.service.api.transaction.model.MerchantDetailsDtoWrapper;
import com.valrevan.service.api.transaction.model.NoteDto;
import com.valrevan.service.api.transaction.model.NoteDtoWrapper;
import com.valrevan.service.api.transaction.model.SyncTransactionDto;
import com.valrevan.service.api.transaction.model.TagsDto;
import com.valrevan.service.api.transaction.model.TransactionDtoWrapper;
import com.valrevan.service.api.transaction.model.TransactionListDto;
import com.valrevan.service.api.transaction.model.TransactionPayeeDetailsDtoWrapper;
import com.valrevan.service.api.transaction.model.UpdateCategoryDto;
import com.valrevan.service.api.transaction.model.WealthTransactionsListDtoWrapper;
import com.valrevan.service.api.trip.model.TripDto;
import com.valrevan.service.api.twofa.model.SecureCodeWrapper;
import com.valrevan.service.api.twofa.model.SmsCodeDto;
import com.valrevan.service.api.twofa.model.TwoFaQuestionPoolDtoWrapper;
import com.valrevan.service.api.twofa.model.TwoFaRegistrationRequestDto;
import com.valrevan.service.api.twofa.model.TwoFaTokenDto;
import com.valrevan.service.api.twofa.model.TwoFaTokenDtoWrapper;
import com.valrevan.service.api.twofa.model.TwoFaVerificationTokenDto;
import com.valrevan.service.api.twofa.model.VerifyDeviceRequestDto;
import com.valrevan.service.api.twofa.model.VerifyDeviceResponseDtoWrapper;
import com.valrevan.service.api.user.model.AuthCodeRegistrationDto;
import com.valrevan.service.api.user.model.UpdatePhoneNumberDto;
import com.valrevan.service.api.user.model.UserStatusWrapperDto;
import com.valrevan.service.api.user.model.UserWrapperDto;
import com.valrevan.service.api.user.model.profile.AddressDto;
import com.valrevan.service.api.user.model.profile.ContactDetailsListDtoWrapper;
import com.valrevan.service.api.user.model.profile.KycAttributesDto;
import com.valrevan.service.api.user.model.profile.UpdateAddressesDto;
import com.valrevan.service.api.user.model.profile.UpdateEmailDto;
import com.valrevan.service.api.user.model.profile.UserProfileWrapperDto;
import com.valrevan.service.api.user.model.profile.UserTwoFaStateDtoWrapper;
import com.valrevan.service.api.wealth.model.CorporateActionsDtoWrapper;
import com.valrevan.service.api.wealth.model.PortfolioDtoWrapper;
import com.valrevan.service.api.wealth.model.assetallocation.AssetAllocationDtoWrapper;
import com.valrevan.service.api.wealth.model.balancehistory.WealthBalanceHistoryDtoWrapper;
import com.valrevan.service.api.wealth.model.beneficiary.WealthDetailsbeneficiariesDtoWrapper;
import com.valrevan.service.api.wealth.model.insurance.WealthDetailsInsuranceDtoWrapper;
import com.valrevan.service.api.wealth.model.personal.WealthDetailsPensionDtoWrapper;
import com.valrevan.service.api.wealth.model.personal.WealthDetailsPersonalDtoWrapper;
import com.valrevan.service.api.wealth.model.statements.WealthStatementsDto;
import com.valrevan.service.api.wealth.model.superannuation.MarketLastUpdatedDtoWrapper;
import com.valrevan.service.api.wealth.model.superannuation.WealthDetailsSuperDtoWrapper;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import kotlin.jvm.functions.Function0;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Retrofit builds the implementation as a dynamic proxy from
 * retrofit.create(ChannelServicesAPI.class). By default it reads a method's annotations only on
 * that method's first call, so a bad annotation or parameter shows up as an
 * IllegalArgumentException when the method is first called, not at startup, unless eager
 * validation is turned on.
 */
public interface ChannelServicesAPI {

    String MELTATEC_SESSION_ID = "mgl-mbcs-id";
    /**
     * No annotation in this interface names this constant or the next two. They reach a request
     * only if a caller passes them as an argument, for example as a query value.
     */
    String MELTATEC_SESSION_RESUME = "mgl-resume-session";
    String DEVICE_STATE_VERIFIED = "verified";
    String DEVICE_TYPE_AUTHENTICATOR = "authenticator";
    String MGL_BUSINESS_CHANNEL = "mgl-business-channel";
    /**
     * Many methods take this header and MELTATEC_SESSION_ID as two adjacent String parameters.
     * Retrofit maps them by annotation, but callers pass them by position, so swapping the two
     * arguments still compiles and sends each value under the other header name.
     */
    String RSA_HEADER = "ch-device-info";
    // user
    @GET("mobile/int/api/channel/{version}/oauth20/logout")
    Completable logoutUser(@Path("version") String version);

    @POST("api/channel/micro/v3s/push/registration/{deviceId}/delete")
    Completable deleteRegisterGcm(@Path("deviceId") String deviceId);

    /**
     * Sends the request wrapper with PUT and parses the reply into the same wrapper type that
     * getNotificationRules returns, so both calls can feed the same handling code. A null body
     * throws before sending.
     */
    @PUT("api/channel/user/v4/notifications/rules")
    Single<NotificationRulesDtoWrapper> updateNotificationRules(@Body NotificationRulesRequestDtoWrapper rulesRequestDtoRequestWrapper);

    @GET("api/channel/user/v4/notifications/rules")
    Single<NotificationRulesDtoWrapper> getNotificationRules(@Query("account-id") List<String> accountId);

    /**
     * The leading slash makes this path absolute, so Retrofit keeps only the scheme and host of
     * the base URL. With a base URL whose path is /app/, this request goes to /api/channel/...,
     * while a relative path such as the ones above goes to /app/api/channel/....
     */
    @GET("/api/channel/user/v4/notifications/catalogue")
    Single<CatalogueDtoWrapper> getCatalogue();

    /* ------------------------------------- ACCOUNT MANAGEMENT APIs ---------------------------------------------------- */

    @GET("api/account-management/v1/accounts")
    Single<AccountsWithLimitedSummaryResponseDto> getAccountsWithLimitedSummary(@Query("status") String status);

    /**
     * Both ids are optional query values, and a null one is left out of the query string, so
     * passing only accountId sends resource_id alone. The Java name accountId is sent under the
     * key resource_id.
     */
    @GET("api/account-management/v1/facility-summary")
    Single<FacilitySummaryDtoWrapper> getFacilitySummary(@Query("resource_id") String accountId, @Query("facility_resource_id") String facilityResourceID);

    /**
     * The v1, v2 and v3 eligibility checks share the path shape and differ only in the version
     * segment and in the class the reply is parsed into. Moving a caller to another version also
     * means changing which response class it reads.
     */
    @GET("api/account-management/v1/accounts/{resourceId}/close-eligibility")
    Single<AccountClosureEligibilityResponseDto> getAccountCloseEligibility(@Path("resourceId") String accountId);

    @GET("api/account-management/v2/accounts/{resourceId}/close-eligibility")
    Single<AccountClosureEligibilityResponse> getAccountCloseEligibilityV2(@Path("resourceId") String accountId);

    /**
     * includePaytoEligibility is a boxed Boolean. Null leaves include-payto-eligibility out of the
     * query, while TRUE or FALSE is sent as the text true or false.
     */
    @GET("api/account-management/v3/accounts/{resourceId}/close-eligibility")
    Single<AccountClosureEligibilityV3Response> getAccountCloseEligibilityV3(
            @Path("resourceId") String accountId,
            @Query("include-payto-eligibility") Boolean includePaytoEligibility
    );

    /**
     * The v1 close call posts a CloseAccountDto and parses the reply into the same class. The v2
     * and v3 calls instead send CloseAccountRequestDto and read CloseAccountResponse.
     */
    @POST("api/account-management/v1/accounts/{resourceId}/close")
    Single<CloseAccountDto> postCloseAccount(@Path("resourceId") String resourceId,
                                            @Body CloseAccountDto closeAccountDto);

    /**
     * The order is path, mac, account type, body. mac and account_type are query values that are
     * left out when null. A null resourceId or a null body throws before sending.
     */
    @POST("api/account-management/v2/accounts/{resourceId}/close")
    Single<CloseAccountResponse> postCloseAccountV2(@Path("resourceId") String resourceId,
                                                    @Query("mac") String mac,
                                                    @Query("account_type") String accountType,
                                            @Body CloseAccountRequestDto closeAccountDto);

    /**
     * Here the two header values come first, while the MFA confirm calls further down put them
     * after the path and body. Positions differ from method to method, so each call site has to
     * follow its own method's order.
     */
    @POST("api/account-management/v3/accounts/{resourceId}/close")
    Single<CloseAccountResponse> postCloseAccountV3(
            @Header(RSA_HEADER) String rsaToken,
            @Header(MELTATEC_SESSION_ID) String mfaChDeviceId,
            @Path("resourceId") String resourceId,
            @Query("account_type") String accountType,
            @Query("include-payto-eligibility") Boolean includePaytoEligibility,
            @Body CloseAccountRequestDto closeAccountDto
    );

    /**
     * Reads collateral under account-management by account id in the path. getCollateral further
     * down reads collateral through the channel account facility path instead and parses into
     * CollateralResponseDto.
     */
    @GET("api/account-management/v1/accounts/{resourceId}/collateral")
    Single<AccountCollateral> getAccountCollateral(@Path("resourceId") String accountId);

    /**
     * Uses the same list-to-repeated-parameter rule as the interest rate, interest balance and
     * position calls below. Two ids give two resource_id parameters in one request, so a single
     * call can cover several accounts.
     */
    @GET("api/account-management/v1/repayments")
    Single<RepaymentsDtoListWrapper> getAccountRepayments(@Query("resource_id") List<String> accountId);

    @GET("api/account-management/v1/interest-rates")
    Single<InterestRateDtoListWrapper> getAccountInterestRates(@Query("resource_id") List<String> accountId);

    @GET("api/account-management/v1/interest-balances")
    Single<InterestBalanceDtoListWrapper> getAccountInterestBalance(@Query("resource_id") List<String> accountId);

    /**
     * Although named getAccountBalance, this reads the positions endpoint and returns
     * AccountPositionDtoWrapper.
     */
    @GET("api/account-management/v1/positions")
    Single<AccountPositionDtoWrapper> getAccountBalance(@Query("resource_id") List<String> accountId);

    @GET("/api/account-management/v1/daily-limits")
    Single<DailyLimitWrapperDto> getDailyLimitOfAccount(@QueryMap Map<String, Object> account);

    /**
     * The id is a single path segment here, unlike the list-based endpoints above, so this call
     * covers exactly one account.
     */
    @GET("api/account-management/v2/account-summary/{id}")
    Single<AccountSummariesDto> getAccountSummary(@Path("id") String accountId);

    /**
     * Returns Completable: the reply body is discarded and only completion or an error reaches the
     * subscriber, so no result data can be read from this call.
     */
    @POST("api/account-management/v1/direct-debits")
    Completable changeDirectDebits(@Body DirectDebitDto directDebitDto);

    /**
     * A null session id drops the header instead of failing. The query key here is spelled
     * resourceId, not the resource_id used by the v1 list calls above.
     */
    @GET("/api/account-management/v1/tax-details")
    Single<TaxDetailsResponseDtoWrapper> getTaxDetails(@Header(MELTATEC_SESSION_ID) String mbcsDeviceId, @Query("resourceId") String accountId);

    /**
     * Absolute path, like the tax-details read above. The reply is an UpdateTaxDetailsResponseDto,
     * not the TaxDetailsResponseDtoWrapper that getTaxDetails returns.
     */
    @POST("/api/account-management/v2/update-tfn")
    Single<UpdateTaxDetailsResponseDto> updateTaxDetails(@Body UpdateTaxDetailsRequestDto request);
    /* ------------------------------------- ACCOUNT MANAGEMENT APIs ---------------------------------------------------- */

    @GET("api/channel/quickview/v3s/accounts")
    Single<AccountDtoListWrapper> getQuickBalances(@Query("account-id") List<String> accountIds);

    /**
     * Parses into ConsentsWrapperDto, the same wrapper the two consent posts below return, so one
     * handler can take the result of any of the three calls.
     */
    @GET("api/channel/account/v3s/accounts/{accountId}/consents")
    Single<ConsentsWrapperDto> getConsents(@Path("accountId") String accountId);

    /**
     * @deprecated 7.23 - Only keeping it as reference, DO NOT USE IT
     **/
    @Deprecated(since = "7.23 - Only keeping it as reference, DO NOT USE IT")
    @GET("api/channel/account/v3s/accounts")
    Observable<AccountDtoListWrapper> getAccounts(@Query("embed") List<String> embedObjects,
                                                  @Query("product-type") List<String> type);

    /**
     * All four query values are optional. With embed=[a, b], structure null and exclude empty, the
     * request carries embed=a&embed=b plus any product-type values and nothing else.
     */
    @GET("api/channel/account/v3s/accounts-facilities")
    Single<AccountListAndFacilityListDtoWrapper> getAccountsAndFacilities(@Query("embed") List<String> embedObjects,
                                                                          @Query("product-type") List<String> types,
                                                                          @Query("structure") String structure,
                                                                          @Query("exclude") List<String> exclude);

    /**
     * Reads one account by path id and takes the same repeated embed list as the
     * accounts-facilities call above.
     */
    @GET("api/channel/account/v3s/accounts/{id}")
    Single<AccountDtoWrapper> getAccount(@Path("id") String accountId,
                                         @Query("embed") List<String> embedObjects);

    /**
     * The parameter is named accountId but fills the facilityId path segment. A null value throws
     * IllegalArgumentException before the request is built.
     */
    @GET("api/channel/account/v3s/facility/collateral/{facilityId}")
    Single<CollateralResponseDto> getCollateral(@Path("facilityId") String accountId);

    /**
     * The facility id fills a path segment, so it must be non-null and is percent-encoded.
     */
    @GET("api/channel/account/v3s/facility/hierarchy/{facilityId}")
    Single<FacilityHierarchyDtoWrapper> getFacilityHierarchy(@Path("facilityId") String facilityId);

    /**
     * Posts a ConsentDto under one account's consents path. The overlimit call below has the same
     * shape and differs only in the last path segment.
     */
    @POST("api/channel/account/v3s/accounts/{accountId}/consents/credit-limit-increase-invite")
    Single<ConsentsWrapperDto> postConsentCreditLimitIncreaseInvite(@Path("accountId") String accountId, @Body ConsentDto consentDto);

    @POST("api/channel/account/v3s/accounts/{accountId}/consents/overlimit")
    Single<ConsentsWrapperDto> postConsentOverlimit(@Path("accountId") String accountId, @Body ConsentDto consentDto);

    /**
     * The statuses go as repeated status parameters, one per element. An empty or null list sends
     * none.
     */
    @GET("api/account-opening/v1/applications")
    Single<AccountApplicationListDtoWrapper> getAccountsByStatus(@Query("status") List<String> status);

    /**
     * Takes no arguments. The reply is parsed into EligibleJointAccountHoldersDto.
     */
    @GET("api/product-offers/v1/eligible-joint-holders")
    Single<EligibleJointAccountHoldersDto> getEligibleJointHolders();

    /**
     * Unlike the v2 device verification status and token reads further down, which send no headers
     * or body, this POST carries the device-info header, the session id and a
     * VerifyDeviceRequestDto.
     */
    @POST("api/v2/online/device/verification")
    Single<VerifyDeviceResponseDtoWrapper> challengeMfaDeviceVerification(
            @Header(RSA_HEADER) String mfaRsaToken,
            @Header(MELTATEC_SESSION_ID) String mfaChDeviceId,
            @Body VerifyDeviceRequestDto request
    );

    /**
     * Approve and deny post to sibling paths under the same application id. They take different
     * body classes and parse into different reply classes.
     */
    @POST("api/account-opening/v1/applications/{id}/approve")
    Single<JointAccountApprovalDto> approvePendingApplication(@Path("id") String applicationId, @Body ApproveJointApplicationDto dto);

    @POST("api/account-opening/v1/applications/{id}/deny")
    Single<DeclinationDto> denyApplication(@Path("id") String applicationId, @Body DenyJointApplicationDto dto);

    @POST("api/account-opening/v1/applications/{id}/cancel")
    Single<AccountApplicationDto> cancelPendingApplication(
            @Path("id") String applicationId,
            @Query("force_offboard") Boolean forceOffboard,
            @Query("cancel_reason") String cancelReason
    );

    @GET("api/channel/home/v1/announcements")
    Single<AnnouncementsWrapper> getAnnouncements();

    /**
     * The converter serialises the whole list as the request body. A null list throws, while an
     * empty list still sends a request.
     */
    @POST("api/channel/home/v1/announcements/read")
    Completable postAnnouncementsRead(@Body List<AnnouncementDto> announcementDto);

    /* ------------------------------------- PAYEES ------------------------------------------------------------------- */
    @GET("api/channel/payee/v3s/payees")
    Single<PayeeDtoListWrapper> getPayees(@QueryMap Map<String, String> accountId);

    /**
     * getBsb and getBiller each send one code as a query value. A null code sends the request with
     * no code parameter at all.
     */
    @GET("api/channel/pay/v4/bsb")
    Single<BsbDtoWrapper> getBsb(@Query("bsb-code") String bsbCode);

    @GET("api/channel/pay/v4/biller")
    Single<BillerDtoWrapper> getBiller(@Query("biller-code") String billerCode);

    /**
     * Positional order is query, body, query: account id, payee, then copLookup. account-id and
     * copLookup are left out of the URL when null, and the payee body must not be null.
     */
    @POST("api/channel/payee/v3s/payees")
    Single<PayeeDtoWrapper> postNewPayee(@Query("account-id") String acsId,
                                                     @Body PayeeDto NewPayeeRequestDto,
                                                     @Query("copLookup") Boolean copLookup);


    /**
     * Edits by POSTing to the payee's own path. The parameters are those of postNewPayee with the
     * payee id added first, and the reply body is discarded.
     */
    @POST("api/channel/payee/v3s/payees/{id}")
    Completable postEditPayee(@Path("id") String payeeId,
                              @Query("account-id") String acsId,
                              @Body PayeeDto NewPayeeRequestDto,
                              @Query("copLookup") Boolean copLookup);

    /**
     * Deletion is a POST to a /delete sub-path that still carries a full PayeeDto body. A null
     * body throws, so the caller needs the payee object and not just its id.
     */
    @POST("api/channel/payee/v3s/payees/{id}/delete")
    Completable postDeletePayee(@Path("id") String payeeId,
                                         @Body PayeeDto NewPayeeRequestDto);

    /**
     * Posts the lookup request to the opp-payments path and parses the reply as
     * PayeeLookupResponseDtoWrapper.
     */
    @POST("api/opp-payments/cop/v1/lookup")
    Single<PayeeLookupResponseDtoWrapper> lookupPayee(@Body LookupPayeeRequestDto lookupPayeeRequestDto);

    /**
     * getSuggestions and getAddressDetails send requests to the same path and differ only in which
     * query key they set. search is parsed as SuggestionsAddressDtoWrapper, monikerid as a single
     * AddressDto.
     */
    @GET("edq-qas/v1/addresses")
    Single<SuggestionsAddressDtoWrapper> getSuggestions(@Query("search") String address);

    /**
     * A null moniker leaves monikerid out, and the request is then identical to getSuggestions
     * with a null search.
     */
    @GET("edq-qas/v1/addresses")
    Single<AddressDto> getAddressDetails(@Query("monikerid") String moniker);

    /**
     * The body parameter is named like a wrapper but is the SearchPayIdPayeeDto request. The reply
     * is parsed into PayIdPayeeDtoListWrapper.
     */
    @POST("api/bfs-digital/payid/v1/lookup")
    Single<PayIdPayeeDtoListWrapper> searchPayIdPayees(@Body SearchPayIdPayeeDto payIdPayeeDtoListWrapper);

    /* ------------------------------------- PAYEES ------------------------------------------------------------------- */

    @GET("api/channel/micro/npp/v1/eligible_accounts")
    Single<NppAccountsListDtoWrapper> getNppEligibleAccounts();

    /**
     * Reads the PayId list with no parameters. The names calls below parse into their own wrapper.
     */
    @GET("api/channel/micro/npp/v1/pay_id")
    Single<PayIdListDtoWrapper> getPayIds();

    @GET("api/channel/micro/npp/v1/pay_id_names")
    Single<PayIdNamesDtoWrapper> getPayIdNames();

    /**
     * Returns the same PayIdNamesDtoWrapper type as the unscoped names call above, so results from
     * both can be handled alike.
     */
    @GET("api/channel/micro/npp/v1/pay_id_names/{resourceId}")
    Single<PayIdNamesDtoWrapper> getPayIdNamesByResourceId(@Path("resourceId") String resourceId);

    /**
     * The request body type is PayIdAvailabilityListResponseDtoWrapper and the reply type is
     * PayIdAvailabilityListResponsetDtoWrapper. The names differ by one letter, so check the
     * imports when editing either.
     */
    @POST("api/channel/micro/npp/v1/pay_id/check")
    Single<PayIdAvailabilityListResponsetDtoWrapper> checkPayIdListAvailabilities(@Body PayIdAvailabilityListResponseDtoWrapper request);

    /**
     * Register and update below share the header pair and the path prefix, but take different
     * request classes and parse into different reply classes. A null rsaToken or session id only
     * omits that header.
     */
    @POST("api/channel/micro/npp/v1/pay_id/register")
    Single<RegisterNppResponseDtoWrapper> registerPayId(
            @Header(RSA_HEADER) String rsaToken,
            @Header(MELTATEC_SESSION_ID) String mfaChDeviceId,
            @Body RegisterNppRequestDto request
    );

    @POST("api/channel/micro/npp/v1/pay_id/update")
    Single<UpdateNppResponseDtoWrapper> updatePayId(
            @Header(RSA_HEADER) String rsaToken,
            @Header(MELTATEC_SESSION_ID) String mfaChDeviceId,
            @Body PayIdActionRequestDto request
    );

    /**
     * Despite the get prefix, this is a POST that sends a RegisterRollingCodeDto and parses the
     * reply as RollingCodeDtoWrapper.
     */
    @POST("api/v1/authenticator/register")
    Single<RollingCodeDtoWrapper> getSeed(@Body RegisterRollingCodeDto roleCodeDto);

    /**
     * Absolute path, like the ping below, so both ignore any path in the base URL.
     */
    @GET("/api/v1/qr/mobile/registration")
    Single<AuthCodeRegistrationDto> getAuthToken();

    @GET("/api/v1/authenticator/ping")
    Single<AuthenticatorPingDto> getAuthenticatorPing();

    /**
     * challenge_originator is a boxed Boolean: null drops it, and TRUE or FALSE sends true or
     * false. The body is sent in every case and must not be null.
     */
    @POST("api/v1/mfa/challenge")
    Single<MfaChallengeWrapperDto> triggerMfaChallenge(
            @Body MfaChallengeRequestDto body,
            @Query("challenge_originator") Boolean isMfaService
    );

    /**
     * Completable: a 2xx reply completes with no data, and any other reply errors. The two header
     * values come before the body here.
     */
    @POST("api/channel/user/v3s/twofactor/registration")
    Completable postTwoFactorUserRegistration(@Header(RSA_HEADER) String rsaToken,
                                              @Header(MELTATEC_SESSION_ID) String mbcsId,
                                              @Body TwoFaRegistrationRequestDto body);

    /**
     * PUT with the notification id in the path and an update body. The reply content is not read.
     */
    @PUT("/api/channel/notification-centre/v2/bell-notifications/{id}")
    Completable updateBellNotification(@Path("id") String id,
                                       @Body BellNotificationUpdateRequestDto request);

    /**
     * All three query values are optional and dropped when null. Passing pageSize 20, a null token
     * and countsOnly TRUE sends pageSize=20&countsOnly=true with no pageToken.
     */
    @GET("/api/channel/notification-centre/v2/bell-notifications")
    Single<BellNotificationListResponseDto> getBellNotifications(
            @Query("pageSize") Integer pageSize,
            @Query("pageToken") String token,
            @Query("countsOnly") Boolean countsOnly);

    @GET("/api/channel/notification-centre/v2/bell-notifications/{id}")
    Single<BellNotificationDetailResponseDto> getBellNotificationDetail(@Path("id") String notificationId);

    /**
     * Adds a third header, mgl-brand, next to the usual pair. Any of the three that is null is
     * left off the request rather than sent empty.
     */
    @GET("api/v1/2faregister/questions")
    Single<TwoFaQuestionPoolDtoWrapper> getTwoFaRegistrationQuestions(
            @Header(RSA_HEADER) String rsaToken,
            @Header(MELTATEC_SESSION_ID) String mfaChDeviceId,
            @Header(value = "mgl-brand") String mfaBrand
    );

    /**
     * A null pagingToken leaves the parameter out of the query string.
     */
    @GET("api/channel/notification-centre/v1/alert")
    Single<AlertsWrapperDto> getAlerts(@Query("pagingToken") String pagingToken);

    @GET("api/channel/notification-centre/v1/alert/count")
    Single<AlertCountWrapperDto> getAlertCount();

    /**
     * mark-read and mark-last-seen both post a body and discard the reply. Only mark-last-seen
     * also takes a query flag.
     */
    @POST("api/channel/notification-centre/v1/alert/mark-read")
    Completable markAlertRead(@Body MarkAlertReadRequestDto request);

    /**
     * skipMarkAsRead is a boxed Boolean and is dropped from the query when null.
     */
    @POST("api/channel/notification-centre/v1/alert/mark-last-seen")
    Completable markLastSeen(@Body MarkAlertLastSeenRequestDto request, @Query("skipMarkAsRead") Boolean skipMarkAsRead);

    /**
     * Retrofit keeps the trailing slash in the request path, so this goes to .../browser/ and not
     * to .../browser. Removing it changes the URL the server sees.
     */
    @GET("api/v1/browser/")
    Single<RegisteredBrowserListDtoWrapper> getRegisteredBrowsers();

    /**
     * DELETE with the fingerprint as a percent-encoded path segment. A fingerprint containing a
     * slash is sent with %2F, and one that is exactly . or .. is rejected by Retrofit with
     * IllegalArgumentException.
     */
    @DELETE("api/v1/browser/{fingerprint}")
    Completable revokeTrustedBrowser(@Path("fingerprint") String fingerprint);

    /**
     * Primitive ints cannot be null, so page and size are always sent: page 0 and size 10 give
     * page=0&size=10.
     */
    @GET("api/v1/browser/loginhistory")
    Single<LoginHistoryDetailsListDtoWrapper> getLoginHistory(@Query("page") int page, @Query("size")int size);

    /**
     * Reads and writes share this path: GET with a key query value here, POST with an update body
     * below.
     */
    @GET("api/v1/security/preference")
    Single<SecurityPreferenceDtoWrapper> getSecurityPreference(@Query("key") String preferenceName);

    @POST("api/v1/security/preference")
    Single<SecurityPreferenceUpdateDtoWrapper> setSecurityPreference(@Body SecurityPreferenceUpdateDto request);

    /**
     * PATCH with only a body. The reply body is discarded.
     */
    @PATCH("api/v1/browser/nickname")
    Completable updateBrowserNickname(@Body UpdateBrowserNicknameRequestDto request);

    /**
     * Cancel and decline below post to sibling activity paths. Cancel completes without reading
     * the reply, while decline parses it as MfaAnyActivityConfirmedWrapperDto.
     */
    @POST("api/v1/mfa-activity/{activityId}/cancel")
    Completable cancelMfa(
            @Path("activityId") String activityId,
            @Body MfaCancelDto cancelDto);

    @POST("api/v1/mfa-activity/{activityId}/decline")
    Single<MfaAnyActivityConfirmedWrapperDto> declineMfa(
            @Path("activityId") String activityId,
            @Body MfaDecliningDto decliningDto);

    @GET("api/v1/mfa-activity/pending")
    Single<MfaPendingActionsWrapperDto> getPendingActions();

    /**
     * v2 filters by repeated status and channel parameters, and a null or empty list sends no
     * filter for that key. The v1 pending call above takes no filters.
     */
    @GET("api/v2/mfa-activity/activities")
    Single<MfaPendingActionsV2WrapperDto> getPendingActionsV2(
            @Query("status") List<String> status,
            @Query("channel") List<String> channel
    );

    /**
     * Reads only the status sub-resource of one activity, parsed into MfaStatusWrapperDto.
     */
    @GET("api/v1/mfa-activity/{activityId}/status")
    Single<MfaStatusWrapperDto> getMfaActivityStatus(
            @Path("activityId") String activityId);

    /**
     * The confirm methods in this interface post to this same path with an MfaConfirmationDto
     * body, and the method only chooses the reply class. For the same arguments,
     * confirmChangePassword and confirmForgotPassword send identical requests.
     */
    @POST("api/v1/mfa-activity/{activityId}/confirm")
    Single<MfaChangePasswordActivityConfirmedWrapperDto> confirmChangePassword(
            @Path("activityId") String activityId,
            @Body MfaConfirmationDto confirmationDto,
            @Header(RSA_HEADER) String rsaToken,
            @Header(MELTATEC_SESSION_ID) String mfaChDeviceId
    );

    @POST("api/v1/mfa-activity/{activityId}/confirm")
    Single<MfaForgotPasswordActivityConfirmedWrapperDto> confirmForgotPassword(
            @Path("activityId") String activityId,
            @Body MfaConfirmationDto confirmationDto,
            @Header(RSA_HEADER) String rsaToken,
            @Header(MELTATEC_SESSION_ID) String mfaChDeviceId
    );

    /**
     * Here the activity id goes in the activity_id query value, not in the path as with the
     * mfa-activity calls, and null drops it.
     */
    @GET("api/v1/mfa/preferences")
    Single<MfaPreferenceListWrapperDto> getAvailableChallengeTypes(
            @Query("activity_id") String activityId
    );

    /**
     * From here on, many methods send a GET to this same activity path. For a given id the request
     * is identical, and only the class the reply is parsed into differs. Calling getMfaAoAip with
     * an id from another kind of activity still sends a valid request, but reads the reply as
     * MfaAoAipWrapperDto.
     */
    @GET("api/v1/mfa-activity/{activityId}")
    Single<MfaAoAccountIncomeRedirectionWrapperDto> getMfaAoAccountIncomeRedirection(@Path("activityId") String activityId);

    @GET("api/v1/mfa-activity/{activityId}")
    Single<MfaAoAipWrapperDto> getMfaAoAip(@Path("activityId") String activityId);

    @GET("api/v1/mfa-activity/{activityId}")
    Single<MfaAoAmendAnnualPensionDetailsWrapperDto> getAoAmendAnnualPensionDetails(@Path("activityId") String activityId);

    /**
     * Same request shape as the neighbouring activity reads, parsed into
     * MfaPortfolioTradingWrapperDto.
     */
    @GET("api/v1/mfa-activity/{activityId}")
    Single<MfaPortfolioTradingWrapperDto> getAoPortfolioTrading(@Path("activityId") String activityId);

    @GET("api/v1/mfa-activity/{activityId}")
    Single<MfaAoPensionPartialRolloverWrapperDto> getAoPensionPartialRollover(@Path("activityId") String activityId);

    @GET("api/v1/mfa-activity/{activityId}")
    Single<MfaAoRolloverAuthorityWrapperDto> getAoRolloverAuthority(@Path("activityId") String activityId);

    @GET("api/v1/mfa-activity/{activityId}")
    Single<MfaAoSuperRolloverWrapperDto> getAoSuperRollover(@Path("activityId") String activityId);

    @GET("api/v1/mfa-activity/{activityId}")
    Single<MfaAoSuperWithdrawalWrapperDto> getAoSuperWithdrawal(@Path("activityId") String activityId);

    @GET("api/v1/mfa-activity/{activityId}")
    Single<MfaAoPensionWrapperDto> getMfaAoPension(@Path("activityId") String activityId);

    /**
     * The same activity GET, parsed as MfaCdrLoginActivityDetailsWrapperDto.
     */
    @GET("api/v1/mfa-activity/{activityId}")
    Single<MfaCdrLoginActivityDetailsWrapperDto> getMfaCdrLogin(@Path("activityId") String activityId);

    /**
     * Completable with no body read. Any 2xx reply means success and any other reply arrives as an
     * error, which is the only signal this call gives.
     */
    @GET("api/v2/online/device/verification")
    Completable getDeviceVerificationStatus();

    /**
     * Absolute path, unlike the relative status check above. With a base URL that has a path, the
     * two therefore resolve under different prefixes.
     */
    @GET("/api/v2/online/device/verification/token")
    Single<DeviceVerificationTokenWrapperDto> getDeviceVerificationToken();

    /**
     * The same activity GET, parsed as MfaChangePasswordActivityDetailsWrapperDto. It is paired
     * with confirmChangePassword, which posts to the confirm sub-path of the same id.
     */
    @GET("api/v1/mfa-activity/{activityId}")
    Single<MfaChangePasswordActivityDetailsWrapperDto> getMfaChangePasswordDetails(@Path("activityId") String activityId);

    @GET("api/v1/mfa-activity/{activityId}")
    Single<MfaAoEsiWrapperDto> getMfaAoEsi(@Path("activityId") String activityId);

    /**
     * The account opening, application submitting and offset and term deposit reads below all send
     * the same GET for a given id. Each differs only in its reply class.
     */
    @GET("api/v1/mfa-activity/{activityId}")
    Single<MfaAccountOpeningActivityDetailsWrapperDto> getMfaAccountOpeningDetails(@Path("activityId") String activityId);

    @GET("api/v1/mfa-activity/{activityId}")
    Single<MfaApplicationSubmittingActivityDetailsWrapperDto> getMfaApplicationSubmittingDetails(@Path("activityId") String activityId);

    @GET("api/v1/mfa-activity/{activityId}")
    Single<MfaOpeningAccountSubmittingActivityDetailsWrapperDto> getMfaOffsetAccountSubmittingDetails(@Path("activityId") String activityId);

    @GET("api/v1/mfa-activity/{activityId}")
    Single<MfaForgotPasswordActivityDetailsWrapperDto> getMfaForgotPasswordDetails(@Path("activityId") String activityId);

    @GET("api/v1/mfa-activity/{activityId}")
    Single<MfaOffsetAccountOpeningActivityDetailsWrapperDto> getMfaOffsetAccountOpeningDetails(@Path("activityId") String activityId);

    @GET("api/v1/mfa-activity/{activityId}")
    Single<MfaTermDepositAccountOpeningActivityDetailsWrapperDto> getMfaTermDepositAccountOpeningDetails(@Path("activityId") String activityId);

    @GET("api/v1/mfa-activity/{activityId}")
    Single<MfaCmaJointApprovalActivityDetailsWrapperDto> getMfaCmaJointApproval(@Path("activityId") String activityId);

    /**
     * Parsed as MfaPaymentActivityDetailsWrapperDto, the same class confirmMfaPayment returns
     * after confirmation.
     */
    @GET("api/v1/mfa-activity/{activityId}")
    Single<MfaPaymentActivityDetailsWrapperDto> getMfaPaymentDetails(@Path("activityId") String activityId);

    @GET("api/v1/mfa-activity/{activityId}")
    Single<MfaVrrSubmitActivityDetailsWrapperDto> getMfaVrrSubmitDetails(@Path("activityId") String activityId);

    /**
     * The card set-PIN details read. confirmMfaCardSetPin returns a different class,
     * MfaCardSetPinActivityConfirmedWrapperDto.
     */
    @GET("api/v1/mfa-activity/{activityId}")
    Single<MfaCardSetPinActivityDetailsWrapperDto> getMfaCardSetPinDetails(@Path("activityId") String activityId);

    @GET("api/v1/mfa-activity/{activityId}")
    Single<MfaCardActivateActivityDetailsWrapperDto> getMfaCardActivateDetails(@Path("activityId") String activityId);

    /**
     * Same request as getMfaCardActivateDetails above. Only the reply class,
     * MfaCardActivateV2ActivityDetailsWrapperDto, differs.
     */
    @GET("api/v1/mfa-activity/{activityId}")
    Single<MfaCardActivateV2ActivityDetailsWrapperDto> getMfaCardActivateV2Details(@Path("activityId") String activityId);

    /**
     * Uses the relative opp-cs path prefix instead of the channel account v4 path that
     * activateCardWithMfa uses. Both send the header pair, but with different request and reply
     * classes.
     */
    @POST("opp-cs/management/api/v1/card/activation")
    Single<ActivateCardV2ResponseDtoWrapper> activateCardV2WithMfa(
            @Header(RSA_HEADER) String rsaToken,
            @Header(MELTATEC_SESSION_ID) String mfaChDeviceId,
            @Body ActivateCardV2RequestDto request
    );

    @GET("api/v1/mfa-activity/{activityId}")
    Single<MfaViewCardCredentialsActivityDetailsWrapperDto> getMfaCardInAppCredentialsDetails(@Path("activityId") String activityId);

    @GET("api/v1/mfa-activity/{activityId}")
    Single<MfaPayToAuthoriseActivityDetailsWrapperDto> getMfaPaymentMandateAuthoriseDetails(@Path("activityId") String activityId);

    /**
     * getMfaAddPayee and getMfaEditPayee send the same request and parse into the same
     * MfaBbPayeeUpdateWrapper, so at the HTTP level the two are interchangeable.
     */
    @GET("api/v1/mfa-activity/{activityId}")
    Single<MfaBbPayeeUpdateWrapper> getMfaAddPayee(@Path("activityId") String activityId);

    @GET("api/v1/mfa-activity/{activityId}")
    Single<MfaBbPayeeUpdateWrapper> getMfaEditPayee(@Path("activityId") String activityId);

    /**
     * The Bb reads from here down each have a matching confirm and decline method further down
     * that returns the same wrapper class.
     */
    @GET("api/v1/mfa-activity/{activityId}")
    Single<MfaBbBankChequeWrapper> getMfaBbBankCheque(@Path("activityId") String activityId);

    @GET("api/v1/mfa-activity/{activityId}")
    Single<MfaBbBulkApprovalWrapper> getMfaBbBulkApproval(@Path("activityId") String activityId);

    @GET("api/v1/mfa-activity/{activityId}")
    Single<MfaBbBulkBPayWrapper> getMfaBbBulkBPay(@Path("activityId") String activityId);

    @GET("api/v1/mfa-activity/{activityId}")
    Single<MfaBbCloseAccountWrapper> getMfaBbCloseAccount(@Path("activityId") String activityId);

    @GET("api/v1/mfa-activity/{activityId}")
    Single<MfaBbDttPaymentWrapper> getMfaBbDttPayment(@Path("activityId") String activityId);

    @GET("api/v1/mfa-activity/{activityId}")
    Single<MfaBbFilePaymentWrapper> getMfaBbFilePayment(@Path("activityId") String activityId);

    @GET("api/v1/mfa-activity/{activityId}")
    Single<MfaBbGroupPaymentWrapper> getMfaBbGroupPayment(@Path("activityId") String activityId);

    @GET("api/v1/mfa-activity/{activityId}")
    Single<MfaBbIttPaymentWrapper> getMfaBbIttPayment(@Path("activityId") String activityId);

    @GET("api/v1/mfa-activity/{activityId}")
    Single<MfaBbOpenAccountWrapper> getMfaBbOpenAccount(@Path("activityId") String activityId);

    @GET("api/v1/mfa-activity/{activityId}")
    Single<MfaBbSinglePaymentWrapper> getMfaBbSinglePayment(@Path("activityId") String activityId);

    @GET("api/v1/mfa-activity/{activityId}")
    Single<MfaBbTdPartialWithdrawalWrapper> getMfaBbTdPartialWithdrawal(@Path("activityId") String activityId);

    /**
     * Parsed as MfaBrowserRegisterActivityDetailsWrapperDto, which confirmMfaBrowserRegister also
     * returns.
     */
    @GET("api/v1/mfa-activity/{activityId}")
    Single<MfaBrowserRegisterActivityDetailsWrapperDto> getMfaBrowserRegisterDetails(@Path("activityId") String activityId);

    @GET("api/v1/mfa-activity/{activityId}")
    Single<MfaClientIdentityVerificationWrapperDto> getMfaClientIdentityVerificationDetails(@Path("activityId") String activityId);

    /**
     * The close-account details read. Its confirm counterpart, confirmMfaCloseAccount, returns
     * MfaCloseAccountConfirmWrapperDto instead.
     */
    @GET("api/v1/mfa-activity/{activityId}")
    Single<MfaCloseAccountWrapperDto> getMfaCloseAccount(@Path("activityId") String activityId);

    @GET("api/v1/mfa-activity/{activityId}")
    Single<MfaSecurityPreferenceUpdateActivityDetailsWrapperDto> getMfaSecurityPreferenceUpdate(@Path("activityId") String activityId);

    /**
     * Absolute path. limit is a boxed Integer and is dropped when null, and the account ids go as
     * repeated account-id parameters.
     */
    @GET("/api/channel/pay/v4/scheduled-payments")
    Single<ScheduledRepaymentsDtoWrapper> getScheduledPayments(@Query("account-id") List<String> accountId,
                                                               @Query("limit") Integer limit);

    @GET("api/channel/micro/v3s/search/categories")
    Single<CategoryDtoListWrapper> getCategories();

    /**
     * Posts the category update and discards the reply. The category list is read from a different
     * service path above.
     */
    @POST("api/channel/transaction/v3s/category")
    Completable postUpdateCategory(@Body UpdateCategoryDto category);

    /**
     * accountIds is one String here, not a list, so several ids must already be joined by the
     * caller. dontCompute, fromDate and toDate are each dropped when null.
     */
    @GET("/api/micro/transactions/v1/transaction-stats/timeline")
    Single<CashFlowDto> getCashFlowTransactionStats(@Query("accountIds") String accountIds,
                                                    @Query("dontCompute") Boolean dontCompute,
                                                    @Query("fromDate") String fromDate,
                                                    @Query("toDate") String toDate);

    /**
     * Tag removal is a POST to deletetags with a body. The tag list below is read with GET on a
     * sibling path.
     */
    @POST("/api/micro/transactions/v1/deletetags")
    Completable deleteTags(@Body DeleteTagsRequestDto deleteTagsRequestDto);

    @GET("/api/micro/transactions/v1/tags")
    Single<TagsDto> getAllTags();

    /**
     * Flags a transaction through a body only and returns no data.
     */
    @POST("api/channel/transaction/v3s/flags")
    Completable setTransactionAsInternalPayment(@Body InternalPaymentFlagDto internalPaymentFlagDto);

    /**
     * Posts the note and parses the reply as NoteDtoWrapper.
     */
    @POST("api/channel/transaction/v3s/notes")
    Single<NoteDtoWrapper>  setNote(@Body NoteDto noteDto);

    @GET("api/channel/transaction/v3s/transactions-merchant-info")
    Single<MerchantDetailsDtoWrapper> getMerchantDetails(@Query("merchant-id") String merchantId);

    /**
     * sourceId fills the path and account-id the query. A null account id leaves only the path.
     */
    @GET("api/channel/transaction/v3s/transactions/{sourceId}")
    Single<TransactionPayeeDetailsDtoWrapper> getPayeeDetails(@Path("sourceId") String sourceId,
                                                              @Query("account-id") String accountId);

    /**
     * Looks a transaction up by hrefId under the find-by-hrefid path, with an optional account-id
     * query value.
     */
    @GET("api/channel/transaction/v3s/transactions/find-by-hrefid/{hrefid}")
    Single<TransactionDtoWrapper> getTransaction(@Path("hrefid") String hrefId,
                                                        @Query("account-id") String accountId);

    /**
     * Each of the twelve query values is optional and dropped when null. Setting only accountId,
     * limit 20 and offset 40 sends account-id, limit=20 and offset=40 and nothing else. The Java
     * name direction maps to the key debit-credit.
     */
    @GET("api/channel/transaction/v1/advance/transactions")
    Single<TransactionListDto> advanceSearchTransactions(@Query("account-id") String accountId,
                                                   @Query("description") String description,
                                                   @Query("limit") Integer limit,
                                                   @Query("offset") Integer offset,
                                                   @Query("debit-credit") String direction,
                                                   @Query("tags") String tags,
                                                   @Query("from-date") String fromDate,
                                                   @Query("to-date") String toDate,
                                                   @Query("dont-compute") Boolean dontCompute,
                                                   @Query("category") String category,
                                                   @Query("amount") String amount,
                                                   @Query("merchant-group") String merchantGroup);

    /**
     * pay and pay-rt below take identical parameters and differ only in the last path segment. The
     * map adds extra query parameters, and any null key or value in it throws before sending.
     */
    @POST("api/channel/pay/v5/payment-requests/pay")
    Single<PaymentResponseWrapperDto> postConfirmPaymentV5(
            @Header(RSA_HEADER) String rsaToken,
            @Header(MELTATEC_SESSION_ID) String mfaChDeviceId,
            @QueryMap Map<String, Object> queryMap,
            @Body PaymentRequestDto request
    );

    @POST("api/channel/pay/v5/payment-requests/pay-rt")
    Single<PaymentResponseWrapperDto> postConfirmRealTimePaymentV5(
            @Header(RSA_HEADER) String rsaToken,
            @Header(MELTATEC_SESSION_ID) String mfaChDeviceId,
            @QueryMap Map<String, Object> queryMap,
            @Body PaymentRequestDto request
    );

    /**
     * The v4 and v5 payment requests differ only in the version segment. Both parse into
     * PaymentResponseWrapperDto.
     */
    @POST("api/channel/pay/v4/payment-requests")
    Single<PaymentResponseWrapperDto> postPaymentRequest(
            @Header(RSA_HEADER) String rsaToken,
            @Header(MELTATEC_SESSION_ID) String mfaChDeviceId,
            @Body PaymentRequestDto request
    );

    @POST("api/channel/pay/v5/payment-requests")
    Single<PaymentResponseWrapperDto> postPaymentRequestV5(
            @Header(RSA_HEADER) String rsaToken,
            @Header(MELTATEC_SESSION_ID) String mfaChDeviceId,
            @Body PaymentRequestDto request
    );

    /**
     * Editing is a POST to the request's own path. The order is headers, id, body.
     */
    @POST("api/channel/pay/v4/payment-requests/{id}")
    Single<PaymentResponseWrapperDto> editPaymentRequest(
            @Header(RSA_HEADER) String rsaToken,
            @Header(MELTATEC_SESSION_ID) String mfaChDeviceId,
            @Path("id") String requestId,
            @Body PaymentRequestDto request
    );

    /**
     * Deletion posts the full PaymentRequestDto to a /delete sub-path, and the reply is discarded.
     */
    @POST("api/channel/pay/v4/payment-requests/{id}/delete")
    Completable postDeletePaymentRequest(@Path("id") String requestId,
                                              @Body PaymentRequestDto request);

    /**
     * GET on the same payment-requests path that postPaymentRequest POSTs to. The map carries the
     * query, and the reply is parsed as TransactionListDto.
     */
    @GET("api/channel/pay/v4/payment-requests")
    Single<TransactionListDto> getPendingTransactionsMortgage(@QueryMap Map<String, Object> queryMap);

    /**
     * The converter serialises the list of maps as the body, one element per map. The reply has
     * the same TransactionListDto type as the GET above.
     */
    @POST("api/channel/pay/v4/payment-requests-list")
    Single<TransactionListDto> getFutureTransactionList(@Body List<Map<String, Object>> payments);

    @POST("api/channel/pay/v4/smscode")
    Single<SecureCodeWrapper> postResendSecureCode(@Body SmsCodeDto smsCodeDto);

    /**
     * Despite the get prefix, this POSTs a TimingPaymentRequestDto and reads
     * TimingPaymentResultWrapperDto.
     */
    @POST("api/channel/pay/v4/timings")
    Single<TimingPaymentResultWrapperDto> getPaymentTiming(@Body TimingPaymentRequestDto timingPaymentDto);

    @GET("api/channel/pay/v4/permissions")
    Single<PaymentPermissionDtoListWrapper> getPaymentPermissions();

    @GET("api/channel/user/v3s/home")
    Single<UserStatusWrapperDto> getUserStatus();

    @GET("api/channel/user/v3s/userDetails")
    Single<UserWrapperDto> getUserDetails();

    /**
     * Same endpoint as getUserDetails with party=false and preferences=false fixed in the URL.
     * Retrofit accepts literal query text in the path string as long as it holds no {}
     * placeholders.
     */
    @GET("api/channel/user/v3s/userDetails?party=false&preferences=false")
    Single<UserWrapperDto> getUserDetailsForBB();

    @GET("api/channel/user/v3s/user-profile")
    Single<UserProfileWrapperDto> getUserProfile();

    /**
     * sourceSystemIds is a List<Integer> sent as repeated sourceSystemId values: [1, 2] gives
     * sourceSystemId=1&sourceSystemId=2. pageSize is dropped when null.
     */
    @GET("/api/user-profile/v1/contact-details/accounts")
    Single<ContactDetailsListDtoWrapper> getUserProfileAccounts(@Query("pageSize") Integer pageSize,
                                                                @Query("sourceSystemId") List<Integer> sourceSystemIds);

    /**
     * Account id in the path plus a String-only query map. A null key or value in the map throws.
     */
    @GET("api/micro/transactions/v1/{accountId}/preferences")
    Single<AccountPreferencesResponseDto> getAccountPreferences(@Path("accountId") String accountId,
                                                                @QueryMap Map<String, String> account);

    /**
     * Posts the preference changes as a body and reads PreferencesUpdateResponseWrapperDto.
     */
    @POST("api/micro/transactions/v1/preferences")
    Single<PreferencesUpdateResponseWrapperDto> updateTransactionPreferences(@Body PreferencesRequestDto preferences);

    @GET("api/channel/user/v3s/spending-budget")
    Single<BudgetSummaryListDto> getBudgetSummary(@Query("account-id") List<String> accountId);

    /**
     * updateUserPhoneNumber, updateUserEmail and updateUserAddress PATCH the same v4 profile path
     * with the same header pair. Only the body class differs, and each reply is parsed as
     * MfaChallengeRequiredWrapperDto.
     */
    @PATCH("api/channel/user/v4/user-profile")
    Single<MfaChallengeRequiredWrapperDto> updateUserPhoneNumber(
            @Header(RSA_HEADER) String rsaToken,
            @Header(MELTATEC_SESSION_ID) String mfaChDeviceId,
            @Body UpdatePhoneNumberDto dto
    );

    /**
     * Although this returns an Observable, Retrofit's Rx adapter emits one parsed reply and then
     * completes. It does not stream several results from one request.
     */
    @GET("api/channel/transaction/v3s/transactions/sync")
    Observable<SyncTransactionDto> syncTransaction(@Query("account-id") List<String> accountId);

    /**
     * One account id as a plain value, with the billing cycles as repeated billing-cycle
     * parameters.
     */
    @GET("api/channel/statement/v3s/statement-summary")
    Single<StatementWrapper> getStatementSummary(@Query("account-id") String accountId,
                                                 @Query("billing-cycle") List<String> billingCycle);

    /**
     * All query parameters come from the map, so a null key or value in it throws before sending.
     */
    @GET("api/channel/micro/v3s/statements")
    Single<StatementListDto> getStatementsForCoreAndCashAccounts(@QueryMap Map<String, Object> request);

    @GET("api/channel/micro/v3s/statements/{id}")
    Observable<ResponseBody> getStatementAsPdfForCashAndCore(@Path("id") String statementId);

    @GET("api/channel/statement/v3s/statements")
    Single<StatementListDtoWrapper> getStatementsForNonCoreAccounts(@Query("account-id") String accountId);

    @GET("api/channel/statement/v3s/statements/{id}/download")
    Observable<ResponseBody> getStatementAsPdfForNonCoreAccounts(@Path("id") String statementId);

    @GET("api/channel/statement/v3s/statements/generate")
    Observable<ResponseBody> generateMonthlyStatement(@QueryMap Map<String, Object> request);

    /**
     * from-date and to-date are plain strings passed through as given, and no date format is
     * enforced here.
     */
    @GET("api/channel/statement/v3s/transaction-report")
    Observable<ResponseBody> getTransactionReport(@Query("account-id") String accountId, @Query("from-date") String fromDate, @Query("to-date") String toDate);

    @GET("api/channel/statement/v3s/tag-report")
    Observable<ResponseBody> getTagReport(
            @Query("tag") String tag,
            @Query("account-id") String accountId,
            @Query("from-date") String fromDate,
            @Query("to-date") String toDate,
            @Query("report-type") String reportType
    );

    /**
     * The interest and balance reports take several accounts as repeated account-id parameters,
     * unlike the single-account transaction and tag reports above.
     */
    @GET("api/channel/statement/v3s/interest-report")
    Observable<ResponseBody> getInterestReport(@Query("account-id") List<String> accountId, @Query("from-date") String fromDate, @Query("to-date") String toDate);

    @GET("api/channel/statement/v3s/balance-report")
    Observable<ResponseBody> getBalanceReport(@Query("account-id") List<String> accountId, @Query("from-date") String fromDate, @Query("to-date") String toDate);

    /**
     * A download done as POST: the id fills the encryptedAccountId path segment, and the report
     * options go in the body.
     */
    @POST("api/channel/statement/v3s/auditletter/{encryptedAccountId}/download")
    Observable<ResponseBody> getAuditReport(@Path("encryptedAccountId") String encryptedAccountId, @Body AuditReportDto auditReportDto);

    /**
     * The explicit account-id is added alongside the map. If the map also holds an account-id key,
     * both values are sent as two parameters.
     */
    @GET("api/channel/transaction/v3s/transaction-stats/summary")
    Single<StatsDtoWrapper> getTransactionStatsSummary(@Query("account-id") String accountId, @QueryMap Map<String, Object> request);

    /**
     * version fills a path segment, so v3s gives api/channel/transaction/v3s/transactions. A null
     * version throws before the request.
     */
    @GET("api/channel/transaction/{version}/transactions")
    Single<TransactionListDto> getTransactions(@Path("version") String version, @QueryMap Map<String, Object> request);

    /**
     * Posts the nickname DTO to the account's nickname path and parses the reply into the same
     * class.
     */
    @POST("api/channel/account/v3s/accounts/{id}/nickname")
    Single<AccountNickNameDto> setAccountNickName(@Path("id") String accountId, @Body AccountNickNameDto accountNickNameDto);

    /**
     * Posts the maturity form under the account's instructions path and reads no reply. The
     * GraphQL maturity calls at the end of this interface use a different path.
     */
    @POST("api/channel/account/v3s/accounts/{accountId}/instructions/maturity")
    Completable submitTermDepositMaturity(@Path("accountId") String accountId, @Body UpdateTermDepositMaturityFormDto maturityFormDto);

    /**
     * The v4 activate and pin calls below share the header pair and the channel account card path
     * prefix. They differ in body and reply classes.
     */
    @POST("api/channel/account/v4/cards/activate")
    Single<ActivateWrapper> activateCardWithMfa(
            @Header(RSA_HEADER) String rsaToken,
            @Header(MELTATEC_SESSION_ID) String mfaChDeviceId,
            @Body ActivateDto activateDto
    );

    @POST("api/channel/account/v4/cards/pin")
    Single<PinWrapper> setCardPinWithMfa(
            @Header(RSA_HEADER) String rsaToken,
            @Header(MELTATEC_SESSION_ID) String mfaChDeviceId,
            @Body PinDto pinDto
    );

    /**
     * blockCard and unBlockCard POST to the same block path. On the wire, only the body class,
     * LockCardDto or UnlockCardDto, tells the two apart.
     */
    @POST("api/channel/account/v3s/cards/{cardId}/block")
    Completable blockCard(@Path("cardId") String cardId, @Body LockCardDto lockCardDto);

    @POST("api/channel/account/v3s/cards/{cardId}/block")
    Completable unBlockCard(@Path("cardId") String cardId, @Body UnlockCardDto unlockCardDto);

    /**
     * Eligibility and the request below share the card id path prefix. One is a GET with no body,
     * the other posts a FenroRiaRequestDto.
     */
    @GET("api/card-ordering-service/v1/{cardId}/card-replacement-eligibility")
    Single<FenroRiaEligibilityResponseDtoWrapper> getFenroRiaEligibility(@Path("cardId") String cardId);

    @POST("api/card-ordering-service/v1/{cardId}/card-replacement")
    Single<FenroRiaResponseDtoWrapper> postFenroRiaRequest(@Path("cardId") String cardId,
                                                                        @Body FenroRiaRequestDto request);

    /**
     * Body first, then the account-id query value. A null acid drops that parameter.
     */
    @POST("api/channel/micro/v3s/rewards/archive")
    Completable archiveCard(@Body ArchiveRequestDto archiveRequestDto, @Query("account-id") String acid);

    @GET("api/channel/giftcard/v1/catalogue")
    Single<MarketplaceCatalogueDto> getMarketplaceCatalogue();

    /**
     * Takes several accounts as repeated account-id parameters.
     */
    @GET("api/channel/micro/v3s/rewards/redemptions")
    Single<MarketplaceTransactionListDto> getPurchaseAndRedemptionHistory(@Query("account-id") List<String> accountId);

    /**
     * Account id in the path and the redemption wrapper as the body. The reply is parsed as a
     * receipt.
     */
    @POST("api/channel/account/v3s/accounts/{accountId}/rewards/redeem")
    Single<ReceiptDtoWrapper> postMarketplaceRedeemRewards(@Path("accountId") String accountId, @Body RedemptionRequestDtoWrapper request);

    /**
     * Here the body comes first and the header pair last, the reverse of the payment request calls
     * above.
     */
    @POST("api/channel/giftcard/v2/purchase")
    Single<PurchaseResultWrapperDto> postMarketplacePurchaseGiftCardV2(
            @Body PurchaseRequestDto request,
            @Header(RSA_HEADER) String rsaToken,
            @Header(MELTATEC_SESSION_ID) String mfaChDeviceId
    );

    /**
     * The key is account_id with an underscore, unlike the account-id keys elsewhere, and the ids
     * go as repeated values.
     */
    @GET("api/channel/giftcard/v1/recommendations")
    Single<RecommendedSuppliersDto> getRecommendedSuppliers(@Query("account_id") List<String> accountId);

    @GET("api/channel/micro/v3s/push/registration")
    Single<RegisteredDevicesToPushNotificationDto> getRegisteredDevices();

    /**
     * One of two registerToPushNotifications overloads. This one posts to api/v1/push/registration
     * with no extra header.
     */
    @POST("api/v1/push/registration")
    Completable registerToPushNotifications(@Body RegisterDeviceToPushNotificationDto request);

    /**
     * This overload posts to the channel micro path with a jwt-token header. Java chooses between
     * the two by argument types, so passing a String first selects this one.
     */
    @POST("api/channel/micro/v3s/push/registration")
    Completable registerToPushNotifications(@Header("jwt-token") String header, @Body RegisterAccountsToPushNotificationDto request);

    /**
     * Absolute path. Returns a plain list of RegisterAccountDto rather than a wrapper, and a null
     * jwt-token leaves the header off.
     */
    @POST("/api/channel/micro/v3s/push/registration/account/{account_id}")
    Single<List<RegisterAccountDto>> register(@Path("account_id") String resourceId, @Header("jwt-token") String jwtToken);

    /**
     * Verification and resend below send the same header pair and TwoFaTokenDto body to sibling
     * paths, and both read TwoFaTokenDtoWrapper.
     */
    @POST("api/channel/user/v3s/twofactor/verification")
    Single<TwoFaTokenDtoWrapper> postTwoFactorMobileVerification(@Header(RSA_HEADER) String rsaToken,
                                                                 @Header(MELTATEC_SESSION_ID) String mfaChDeviceId,
                                                                 @Body TwoFaTokenDto tokenDto);

    @POST("api/channel/user/v3s/twofactor/verification/resend")
    Single<TwoFaTokenDtoWrapper> postResendTwoFaToken(@Header(RSA_HEADER) String rsaToken,
                                                      @Header(MELTATEC_SESSION_ID) String mfaChDeviceId,
                                                      @Body TwoFaTokenDto tokenDto);

    @POST("api/v1/browser/untrust")
    Completable revokeAllTrustedBrowsers(@Body RevokeAllTrustedBrowsersRequestDto request);

    /**
     * All four query values are optional and each is left out when null.
     */
    @GET("api/channel/user/v3s/payment-tokens/retrieve")
    Single<WalletCardListWrapperDto> getWalletCards(@Query("cardScheme") String cardScheme,
                                                    @Query("cardType")String cardType,
                                                    @Query("walletAccountId") String walletAccountId,
                                                    @Query("tokenRequestorId") String tokenRequestorId);

    @POST("api/channel/user/v3s/payment-token/activate")
    Completable activateAndroidPayTokens(@Body AndroidPayTokenDto androidPayTokenDto);

    @GET("api/channel/account/v3s/accounts/{accountId}/cardholders")
    Single<CardHolderDtoListWrapper> getAdditionalCardHolders(@Path("accountId") String accountId);

    /**
     * state and type are optional query values, and null ones are left out.
     */
    @GET("api/channel/user/v3s/devices/v2")
    Single<DeviceListDtoWrapper> getDevices(@Query("state") String state, @Query("type") String type);

    /**
     * Sends no headers and discards the reply. deleteDeviceWithMfa below posts the same body class
     * to an mfa sub-path with the header pair and reads DeactivateDevicesResponseDto.
     */
    @POST("api/v1/devicemanagement/deactivate")
    Completable deleteDevice(@Body DeactivateDevicesRequestDto body);

    @POST("api/v1/devicemanagement/mfa/deactivate")
    Single<DeactivateDevicesResponseDto> deleteDeviceWithMfa(
            @Header(RSA_HEADER) String rsaToken,
            @Header(MELTATEC_SESSION_ID) String mfaChDeviceId,
            @Body DeactivateDevicesRequestDto body
    );

    /**
     * Posts the verification token with the header pair and reads the two-factor state in
     * UserTwoFaStateDtoWrapper.
     */
    @POST("api/channel/user/v3s/device/verification/answer")
    Single<UserTwoFaStateDtoWrapper> postTwoFaMobileVerificationForRegisteredDevice(
            @Header(RSA_HEADER) String rsaToken,
            @Header(MELTATEC_SESSION_ID) String mfaChDeviceId,
            @Body TwoFaVerificationTokenDto tokenDto
    );

    /**
     * The order references go as repeated order-ref-num values.
     */
    @GET("api/channel/giftcard/v2/details")
    Single<GiftCardDetailsDtoWrapper> getGiftCardDetails(@Query("order-ref-num") List<String> orderRefNumbers);

    @POST("api/voc/v1/feedback")
    Completable submitZalbetiaFeedback(@Body ZalbetiaFeedbackDto body);

    /**
     * The two currency codes go as separate from and to query values.
     */
    @GET("api/forex/v1/exchange/rate")
    Single<ExchangeRateWrapperDto> getExchangeRates(@Query("from") String currencyPairFrom, @Query("to") String currencyPairTo);

    @GET("api/channel/micro/v3s/attachments/transaction/{attachmentId}")
    @Streaming
    Observable<ResponseBody> getAttachment(@Path("attachmentId") String attachmentId, @Query("token") String token);

    /**
     * Streams the thumbnail in the same way as the full attachment above, with the same need to
     * close the body.
     */
    @GET("api/channel/micro/v3s/attachments/transaction/thumbnails/{attachmentId}")
    @Streaming
    Observable<ResponseBody> getThumbnailAttachment(@Path("attachmentId") String attachmentId, @Query("token") String token);

    @Headers("content-type: application/x-www-form-urlencoded")
    @POST("api/channel/micro/v3s/attachments/transaction/{documentId}/delete")
    Single<DeleteAttachmentDtoWrapper>  deleteAttachment(@Path("documentId") String documentId, @Query("id") String acsId, @Query("token") String token);

    /**
     * The same empty-body POST as above, for payment attachments, but with no id value and an
     * Observable reply.
     */
    @Headers("content-type: application/x-www-form-urlencoded")
    @POST("api/channel/micro/v3s/attachments/payment/{documentId}/delete")
    Observable<DeleteAttachmentDtoWrapper> deletePaymentAttachment(@Path("documentId") String documentId, @Query("token") String token);

    /**
     * This overload takes a ready-built RequestBody and sends it with its own content type. The
     * multipart overload below builds the parts from a map instead.
     */
    @POST("api/channel/attachments/transaction/v2/multi-transactions")
    Single<AddAttachmentDtoWrapper> postAttachment(@Body RequestBody app);

    @Multipart
    @POST("api/channel/micro/v3s/attachments/transaction")
    Single<AddAttachmentDtoWrapper> postAttachment(@Query("token") String token, @Query("id") String id, @PartMap Map<String, RequestBody> iconMultiPartBody);

    @Multipart
    @POST("api/channel/micro/v3s/attachments/payment")
    Single<AddAttachmentDtoWrapper> postPaymentAttachment(@Query("token") String token, @PartMap Map<String, RequestBody> iconMultiPartBody);

    /**
     * Revocation is a POST with no body, so an empty body is sent. consentType is an optional
     * query value.
     */
    @POST("/api/connectivity/v1/omni-consents/{consent-id}/revocation")
    Single<UpdateConsentWrapperDto> revokeConsent(@Path("consent-id") String consentId, @Query("consentType") String consentType);

    /**
     * PATCH on the consent's data-sharing sub-path with the update body. It reads the same
     * UpdateConsentWrapperDto as revocation.
     */
    @PATCH("/api/connectivity/v1/omni-consents/{consent-id}/data-sharing")
    Single<UpdateConsentWrapperDto> updateConsentResourcesDataSharingStatus(
            @Path("consent-id") String consentId,
            @Query("consentType") String consentType,
            @Body UpdateConsentResourcesRequest request
    );

    @GET("/api/connectivity/v1/omni-consents/{consent-id}")
    Single<ConsentDetailsWrapperDto>  getConsentDetails(@Path("consent-id") String consentId,
                                                        @Query("consentType") String consentType);

    /**
     * A null consentType leaves the query empty.
     */
    @GET("/api/connectivity/v1/omni-consents")
    Single<ConsentsDataDto> getConsentList(@Query("consentType") String consentType);

    /**
     * The wealth reads use relative paths starting with wealth/ rather than api/, each with the id
     * in one path segment.
     */
    @GET("wealth/channel/account/v1/{id}/accountdetails/superannuation")
    Single<WealthDetailsSuperDtoWrapper> getWealthAccountDetailsSuperAnnuation(
            @Path("id") String id
    );

    @GET("wealth/channel/account/v1/{id}/beneficiaries")
    Single<WealthDetailsbeneficiariesDtoWrapper> getWealthAccountDetailsBeneficiaries(
            @Path("id") String id
    );

    /**
     * in-force-only is a primitive boolean, so it is always sent, as true or false.
     */
    @GET("wealth/channel/account/v1/{id}/superannuation/insurance")
    Single<WealthDetailsInsuranceDtoWrapper> getWealthAccountDetailsInsurance(
            @Path("id") String id,
            @Query("in-force-only") boolean inForceOnly
    );

    @GET("wealth/channel/account/v1/{id}/accountdetails/personal")
    Single<WealthDetailsPersonalDtoWrapper> getWealthAccountDetailsPersonal(
            @Path("id") String id
    );

    @GET("wealth/channel/account/v1/{id}/accountdetails/pension")
    Single<WealthDetailsPensionDtoWrapper> getWealthAccountDetailsPension(
            @Path("id") String id
    );

    /**
     * Fixed path with no parameters; every segment is literal.
     */
    @GET("wealth/channel/market/v1/delayed/quote/XJO/exchange/ASX")
    Single<MarketLastUpdatedDtoWrapper> getLastMarketDataUpdated();

    @GET("wealth/channel/statement/v1/{id}/statements")
    Single<WealthStatementsDto> getWealthAccountStatements(
            @Path("id") String id
    );

    @GET
    Observable<ResponseBody> getWealthStatementPdf(
            @Url String url);

    /**
     * The read below is a GET and the update a POST, both on absolute credential-check paths.
     */
    @GET("/api/credential-check/v1/user")
    Single<TorriMexDataDto> getTorriMexData();

    @POST("/api/credential-check/v1/update")
    Single<TorriMexOptInOutDto> optInOutTorriMex(@Body TorriMexOptInOutRequestBody body);

    /**
     * Shares the omni-tpa GraphQL path with getConnections and the two consent detail calls
     * further down. The query inside GraphQLQueryDto picks the operation, and the method picks the
     * reply class.
     */
    @POST("/api/entitlements/omni-tpa/v1/graphql")
    Single<TpaResourceWrapperDto> getTpaResources(@Body GraphQLQueryDto body);

    @GET("/api/v1/live-chat/aochatconfirmation")
    Single<AoConfirmationResponseDto> getLivechatAoConfirmation();

    /**
     * Same path as getLivechatAoConfirmation. Adding the objectType and chatKey query values and
     * reading AgentDetailResponseDto is all that sets this call apart.
     */
    @GET("/api/v1/live-chat/aochatconfirmation")
    Single<AgentDetailResponseDto> getLivechatAgentDetails(
            @Query("objectType") String objectType,
            @Query("chatKey") String chatKey);

    /**
     * Each notification-rules read and update from here down POSTs a GraphQLQueryDto to this one
     * path. The body's query decides what the server does, and the return type only decides how
     * the reply is parsed.
     */
    @POST("/api/notification/rules/v1/graphql")
    Single<GeneralRuleContainerDto> getGeneralRules(@Body GraphQLQueryDto body);

    @POST("/api/notification/rules/v1/graphql")
    Single<AccountRulesContainerDto> getAccountRules(@Body GraphQLQueryDto body);

    /**
     * Returns the same container class as getAccountRules, so only the body's query separates the
     * two.
     */
    @POST("/api/notification/rules/v1/graphql")
    Single<AccountRulesContainerDto> getAccountCategoryRules(@Body GraphQLQueryDto body);

    @POST("/api/notification/rules/v1/graphql")
    Single<UpdateGeneralMediumRuleContainerDto> updateGeneralMediumRule(@Body GraphQLQueryDto body);

    @POST("/api/notification/rules/v1/graphql")
    Single<UpdateGeneralDynamicRuleContainerDto> updateGeneralDynamicRule(@Body GraphQLQueryDto body);

    @POST("/api/notification/rules/v1/graphql")
    Single<UpdateGeneralCategoryRuleContainerDto> updateGeneralCategoryRule(@Body GraphQLQueryDto body);

    @POST("/api/notification/rules/v1/graphql")
    Single<UpdateAccountMediumRuleContainerDto> updateAccountMediumRule(@Body GraphQLQueryDto body);

    @POST("/api/notification/rules/v1/graphql")
    Single<UpdateAccountDynamicRuleContainerDto> updateAccountDynamicRule(@Body GraphQLQueryDto body);

    /**
     * Parsed as UpdateAllAccountDynamicRuleContainerDto. On the wire it differs from
     * updateAccountDynamicRule only by the GraphQL body.
     */
    @POST("/api/notification/rules/v1/graphql")
    Single<UpdateAllAccountDynamicRuleContainerDto> updateAllAccountDynamicRule(@Body GraphQLQueryDto body);

    @POST("/api/notification/rules/v1/graphql")
    Single<UpdateAccountCategoryRuleContainerDto> updateAccountCategoryRule(@Body GraphQLQueryDto body);

    @POST("/api/notification/rules/v1/graphql")
    Single<UpdateAccountRuleContainerDto> updateAccountRule(@Body GraphQLQueryDto body);

    @POST("/api/entitlements/omni-tpa/v1/graphql")
    Single<TpaListWrapperDto> getConnections(@Body GraphQLQueryDto body);

    @POST("/api/entitlements/omni-tpa/v1/graphql")
    Single<TpaIndividualConsentWrapperDto> getConsentDetailsForIndividual(@Body GraphQLQueryDto body);

    @POST("/api/entitlements/omni-tpa/v1/graphql")
    Single<TpaPlatformConsentWrapperDto> getConsentDetailsForPlatform(@Body GraphQLQueryDto body);

    /**
     * PATCH with a body and no reply data.
     */
    @PATCH("api/user-profile/v1/attributes")
    Completable updateKYCAttributes(@Body KycAttributesDto request);

    /**
     * This and the next call send the same header, body and reply classes to different service
     * paths. The opp-cs one here carries the NewApi name.
     */
    @POST("opp-cs/accounts/api/v1/accounts/card-credentials")
    Single<CardCredentialsDtoWrapper> getCardInAppCredentialsNewApi(@Header(MELTATEC_SESSION_ID) String mbcsDeviceId, @Body CardCredentialsRequestDto request);

    @POST("api/card-accounts/v1/accounts/card-credentials")
    Single<CardCredentialsDtoWrapper> getCardInAppCredentials(@Header(MELTATEC_SESSION_ID) String mbcsDeviceId, @Body CardCredentialsRequestDto request);

    // consents-you-have-given
    @POST("/api/cdr/v1/consents/revoke/{consent_id}")
    Completable revokeCdrConsent(@Path("consent_id") String consentId);

    /**
     * pageSize and pageNumber are primitive ints and always sent. A null session id drops only the
     * header.
     */
    @GET("/api/cdr/v1/consents/{consent_id}/history")
    Single<CdrDrariVoWrapperDto> getCdrDrariVo(@Header(MELTATEC_SESSION_ID) String mbcsDeviceId, @Path("consent_id") String consentId, @Query("page-size") int pageSize, @Query("page-number") int pageNumber);

    // consents-others-have-with-you
    @GET("/api/cdr/v1/consents")
    Single<CdrConsentsWrapperDto> getCdrConsents();

    /**
     * The consent id fills a path segment and must not be null.
     */
    @GET("/api/cdr/v1/consents/{consent_id}")
    Single<CdrConsentDetailsWrapperDto> getCdrConsentDetails(@Path("consent_id") String consentId);

    @POST("/api/cdr/v1/consents/account-data-sharing")
    Completable revokeCdrAccountConsent(@Body CdrRevokeAccountConsentRequestDto body);

    @GET("/api/cdr/v1/disclosure/{resource_id}")
    Single<AccountCdrDisclosureWrapperDto> getAccountCdrDisclosure(@Path("resource_id") String resourceId);

    /**
     * Posts the chosen disclosure option and reads back the same wrapper class as the disclosure
     * read above.
     */
    @POST("/api/cdr/v1/disclosure/{resource_id}/change")
    Single<AccountCdrDisclosureWrapperDto> updateAccountCdrDisclosure(@Path("resource_id") String resourceId, @Body CdrDisclosureOption body);

    @GET("/api/cdr/v1/secondary/{resource_id}")
    Single<CdrHasSecondaryUserWrapperDto> hasSecondaryUser(@Path("resource_id") String resourceId);

    @GET("/api/cdr/v1/secondary/{resource_id}/details")
    Single<CdrSecondaryUsersWrapperDto> getSecondaryUsers(@Path("resource_id") String resourceId);

    /**
     * Posts the permission change under the resource's secondary path.
     */
    @POST("/api/cdr/v1/secondary/{resource_id}/change")
    Single<CdrChangeSecondaryUserPermissionWrapperDto> changeSecondaryUserPermission(@Path("resource_id") String resourceId, @Body CdrUpdateSecondaryUserPermissionRequest body);

    /**
     * Absolute path, with the intent id in the path and the reply parsed as
     * MfaAuthorisationsWrapperDto.
     */
    @GET("/api/bfs-bb-digital/authorisation/v1/intent/{intentId}")
    Single<MfaAuthorisationsWrapperDto> getAuthorisations(@Path("intentId") String intentId);

    //===============Wealth Proprietary============================

    @GET("wealth/channel/portfolio/v1/{id}/transactions/cash/from/{fromDate}/to/{toDate}")
    Single<TransactionListDto> getCashTransactions(@Path("id") String id, @Path("fromDate") String fromDate, @Path("toDate") String toDate);

    /**
     * offset and limit are primitive ints and are always sent.
     */
    @GET("wealth/channel/portfolio/v1/{id}/transactions/investment-list")
    Single<WealthTransactionsListDtoWrapper> getInvestmentTransactions(@Path("id") String id, @Query("offset") int offset, @Query("limit") int limit);

    @GET("wealth/channel/corporateaction/v1/client/{id}")
    Single<CorporateActionsDtoWrapper> getCorporateActions(@Path("id") String id);

    /**
     * asAtDate and view are optional query values, dropped when null.
     */
    @GET("wealth/channel/portfolio/v1/{id}/detailed")
    Single<PortfolioDtoWrapper> getPortfolio(@Path("id") String id, @Query("asAtDate") String date, @Query("view") String view);

    @GET("wealth/channel/portfolio/v1/{id}/assetallocation")
    Single<AssetAllocationDtoWrapper> getAssetAllocation(@Path("id") String id);

    /**
     * from and to fill path segments, so each is percent-encoded, and a value containing a slash
     * becomes %2F inside a single segment.
     */
    @GET("wealth/channel/portfolio/v1/{id}/balance/from/{from}/to/{to}")
    Single<WealthBalanceHistoryDtoWrapper> getWealthBalanceHistory(@Path("id") String id, @Path("from") String fromDate, @Path("to") String toDate);

    /**
     * The Java name smsHoldingCode fills the sma-holding-code key.
     */
    @GET("wealth/channel/portfolio/v1/{id}/detailed/sma")
    Single<PortfolioDtoWrapper> getSmaDetails(@Path("id") String id, @Query("sma-holding-code") String smsHoldingCode, @Query("as-at-date") String asAtDate);

    @GET("api/channel/micro/v3s/preference/entries")
    Single<PreferenceWrapperDto> getPreferences();

    /**
     * With a non-null key this adds key=...; with a null key Retrofit drops the parameter, and the
     * request is the same as getPreferences above.
     */
    @GET("api/channel/micro/v3s/preference/entries")
    Single<PreferenceWrapperDto> getPreference(@Query("key") String key);

    /**
     * Not a service call: the entries under key are the ones the given action loads. Retrofit runs
     * this default body.
     */
    default Single<HashMap<String, MicroDto<?>>> getPreference(String key, Function0<Single<HashMap<String, MicroDto<?>>>> action) {
        // The Single comes from action unchanged and is not cached here, so each call invokes
        // action again.
        return action.invoke();
    }

    /**
     * As the overload above; the subKey map narrows nothing here, the action loads the entries.
     */
    default Single<HashMap<String, MicroDto<?>>> getPreference(String key, Map<String, String> subKey, Function0<Single<HashMap<String, MicroDto<?>>>> action) {
        // Like the overload above, this returns whatever action gives, so neither key nor subKey
        // affects the result.
        return action.invoke();
    }

    /**
     * MicroDto is used as a raw type here, so any MicroDto can be posted. The key fills the path
     * segment, and a null key throws.
     */
    @POST("api/channel/micro/v3s/preference/entry/{key}")
    Single<SuccessResultDto> setPreference(@Path("key") String key, @Body MicroDto microDto);

    /**
     * Not a service call: ChannelServicesClient stores the finished CDR offer stage through
     * setPreference.
     */
    Single<SuccessResultDto> finishCDROfferStage();

    /**
     * Both path values must be non-null. The reply is read as a Single<String>, which needs a
     * converter that can produce a String.
     */
    @GET("api/channel/micro/v3s/preference/applications/{applicationId}/profile_picture/{creatorsMac}")
    Single<String> getProfilePicture(@Path("applicationId") String applicationId, @Path("creatorsMac") String creatorsMac);

    @GET("/api/channel/bb/task-centre/v2/tasks/{intentId}?trim=false")
    Single<WeakTypedTasksWrapper> getWeakTypedTasks(@Path("intentId") String intentId, @Tag MfaService.GetTasksAtEvent event);

    /**
     * Same path as getWeakTypedTasks but without trim=false and with a typed reply, carrying the
     * same kind of request tag.
     */
    @GET("/api/channel/bb/task-centre/v2/tasks/{intentId}")
    Single<TaskDetailsWrapperDto> getTaskDetails(@Path("intentId") String intentId, @Tag MfaService.GetTasksAtEvent event);

    /**
     * Paged read: page_size and page_token are dropped when null, so the first request can pass
     * null for the token.
     */
    @GET("/api/channel/bb/authenticator/file-payments/v1/file-payments/{file_id}")
    Single<MfaBbPaymentFilesWrapper> getBbPaymentFile(
            @Path("file_id") String fileId,
            @Query("page_size") Integer pageSize,
            @Query("page_token") String pageToken
    );

    @GET("api/v1/mfa-activity/{activityId}")
    Single<MfaUcdActivityDetailsWrapperDto> getMfaUcd(@Path("activityId") String activityId);

    @GET("api/v1/mfa-activity/{activityId}")
    Single<MfaEgiftCardActivityDetailsWrapperDto> getMfaEgiftCardDetails(@Path("activityId") String activityId);

    /**
     * The confirm calls from here to the decline group share one path and body class. Each differs
     * only in its reply class.
     */
    @POST("api/v1/mfa-activity/{activityId}/confirm")
    Single<MfaUcdActivityConfirmedWrapperDto> confirmMfaUcd(
            @Path("activityId") String activityId,
            @Body MfaConfirmationDto confirmationDto,
            @Header(RSA_HEADER) String rsaToken,
            @Header(MELTATEC_SESSION_ID) String mfaChDeviceId
    );

    @POST("api/v1/mfa-activity/{activityId}/confirm")
    Single<MfaCardSetPinActivityConfirmedWrapperDto> confirmMfaCardSetPin(
            @Path("activityId") String activityId,
            @Body MfaConfirmationDto confirmationDto,
            @Header(RSA_HEADER) String rsaToken,
            @Header(MELTATEC_SESSION_ID) String mfaChDeviceId
    );

    /**
     * The generic confirm reads MfaAnyActivityConfirmedWrapperDto, the same class that declineMfa
     * returns.
     */
    @POST("api/v1/mfa-activity/{activityId}/confirm")
    Single<MfaAnyActivityConfirmedWrapperDto> confirmMfa(
            @Path("activityId") String activityId,
            @Body MfaConfirmationDto confirmationDto,
            @Header(RSA_HEADER) String rsaToken,
            @Header(MELTATEC_SESSION_ID) String mfaChDeviceId
    );

    @POST("api/v1/mfa-activity/{activityId}/confirm")
    Single<MfaCloseAccountConfirmWrapperDto> confirmMfaCloseAccount(
            @Path("activityId") String activityId,
            @Body MfaConfirmationDto confirmationDto,
            @Header(RSA_HEADER) String rsaToken,
            @Header(MELTATEC_SESSION_ID) String mfaChDeviceId
    );

    /**
     * The reply is parsed into the same details class that getMfa3dsPaymentVerificationDetails
     * returns.
     */
    @POST("api/v1/mfa-activity/{activityId}/confirm")
    Single<Mfa3dsPaymentVerificationActivityDetailsWrapperDto> confirmMfa3dsPaymentVerificationAuthorise(
            @Path("activityId") String activityId,
            @Body MfaConfirmationDto confirmationDto,
            @Header(RSA_HEADER) String rsaToken,
            @Header(MELTATEC_SESSION_ID) String mfaChDeviceId
    );

    @POST("api/v1/mfa-activity/{activityId}/confirm")
    Single<MfaVrrSubmitActivityDetailsWrapperDto> confirmMfaVrrSubmitAuthorise(
            @Path("activityId") String activityId,
            @Body MfaConfirmationDto confirmationDto,
            @Header(RSA_HEADER) String rsaToken,
            @Header(MELTATEC_SESSION_ID) String mfaChDeviceId
    );

    @POST("api/v1/mfa-activity/{activityId}/confirm")
    Single<MfaPayToAuthoriseActivityDetailsWrapperDto> confirmMfaPaymentMandateAuthorise(
            @Path("activityId") String activityId,
            @Body MfaConfirmationDto confirmationDto,
            @Header(RSA_HEADER) String rsaToken,
            @Header(MELTATEC_SESSION_ID) String mfaChDeviceId
    );

    @POST("api/v1/mfa-activity/{activityId}/confirm")
    Single<MfaCmaJointApprovalActivityDetailsWrapperDto> confirmMfaCmaJointApproval(
            @Path("activityId") String activityId,
            @Body MfaConfirmationDto confirmationDto,
            @Header(RSA_HEADER) String rsaToken,
            @Header(MELTATEC_SESSION_ID) String mfaChDeviceId
    );

    @POST("api/v1/mfa-activity/{activityId}/confirm")
    Single<MfaPaymentActivityDetailsWrapperDto> confirmMfaPayment(
            @Path("activityId") String activityId,
            @Body MfaConfirmationDto confirmationDto,
            @Header(RSA_HEADER) String rsaToken,
            @Header(MELTATEC_SESSION_ID) String mfaChDeviceId
    );

    @POST("api/v1/mfa-activity/{activityId}/confirm")
    Single<MfaEgiftCardActivityConfirmedWrapperDto> confirmMfaEgiftCard(
            @Path("activityId") String activityId,
            @Body MfaConfirmationDto confirmationDto,
            @Header(RSA_HEADER) String rsaToken,
            @Header(MELTATEC_SESSION_ID) String mfaChDeviceId
    );

    /**
     * Parsed as MfaNppActivityConfirmedWrapperDto; on the wire the request is the same as the
     * other confirms.
     */
    @POST("api/v1/mfa-activity/{activityId}/confirm")
    Single<MfaNppActivityConfirmedWrapperDto> confirmNppCreation(
            @Path("activityId") String activityId,
            @Body MfaConfirmationDto confirmationDto,
            @Header(RSA_HEADER) String rsaToken,
            @Header(MELTATEC_SESSION_ID) String mfaChDeviceId
    );

    @POST("api/v1/mfa-activity/{activityId}/confirm")
    Single<MfaBrowserRegisterActivityDetailsWrapperDto> confirmMfaBrowserRegister(
            @Path("activityId") String activityId,
            @Body MfaConfirmationDto confirmationDto,
            @Header(RSA_HEADER) String rsaToken,
            @Header(MELTATEC_SESSION_ID) String mfaChDeviceId
    );

    @POST("api/v1/mfa-activity/{activityId}/confirm")
    Single<MfaCardActivateActivityConfirmedWrapperDto> confirmMfaCardActivation(
            @Path("activityId") String activityId,
            @Body MfaConfirmationDto confirmationDto,
            @Header(RSA_HEADER) String rsaToken,
            @Header(MELTATEC_SESSION_ID) String mfaChDeviceId
    );

    @POST("api/v1/mfa-activity/{activityId}/confirm")
    Single<MfaCardActivateV2ActivityConfirmedWrapperDto> confirmMfaCardActivationV2(
            @Path("activityId") String activityId,
            @Body MfaConfirmationDto confirmationDto,
            @Header(RSA_HEADER) String rsaToken,
            @Header(MELTATEC_SESSION_ID) String mfaChDeviceId
    );

    /**
     * Unlike the other confirm calls, this one sends only RSA_HEADER and has no
     * MELTATEC_SESSION_ID parameter.
     */
    @POST("api/v1/mfa-activity/{activityId}/confirm")
    Single<MfaClientIdentityVerificationWrapperDto> confirmMfaClientIdentityVerification(
            @Path("activityId") String activityId,
            @Body MfaConfirmationDto confirmationDto,
            @Header(RSA_HEADER) String rsaToken
    );

    @POST("api/v1/mfa-activity/{activityId}/confirm")
    Single<MfaApplicationSubmittingActivityDetailsWrapperDto> confirmMfaApplicationSubmitting(
            @Path("activityId") String activityId,
            @Body MfaConfirmationDto confirmationDto,
            @Header(RSA_HEADER) String rsaToken,
            @Header(MELTATEC_SESSION_ID) String mfaChDeviceId
    );

    @POST("api/v1/mfa-activity/{activityId}/confirm")
    Single<MfaEsiWrapperDto> confirmMfaEsiAuthorise(
            @Path("activityId") String activityId,
            @Body MfaConfirmationDto confirmationDto,
            @Header(RSA_HEADER) String rsaToken,
            @Header(MELTATEC_SESSION_ID) String mfaChDeviceId
    );

    @POST("api/v1/mfa-activity/{activityId}/confirm")
    Single<MfaOpeningAccountSubmittingActivityDetailsWrapperDto> confirmMfaOffsetAccountSubmitting(
            @Path("activityId") String activityId,
            @Body MfaConfirmationDto confirmationDto,
            @Header(RSA_HEADER) String rsaToken,
            @Header(MELTATEC_SESSION_ID) String mfaChDeviceId
    );

    @POST("api/v1/mfa-activity/{activityId}/confirm")
    Single<MfaAccountOpeningActivityDetailsWrapperDto> confirmMfaAccountOpening(
            @Path("activityId") String activityId,
            @Body MfaConfirmationDto confirmationDto,
            @Header(RSA_HEADER) String rsaToken,
            @Header(MELTATEC_SESSION_ID) String mfaChDeviceId
    );

    @POST("api/v1/mfa-activity/{activityId}/confirm")
    Single<MfaViewCardCredentialsConfirmWrapperDto> confirmMfaViewCardCredentials(
            @Path("activityId") String activityId,
            @Body MfaConfirmationDto confirmationDto,
            @Header(RSA_HEADER) String rsaToken,
            @Header(MELTATEC_SESSION_ID) String mfaChDeviceId
    );

    @POST("api/v1/mfa-activity/{activityId}/confirm")
    Single<MfaTermDepositAccountOpeningActivityDetailsWrapperDto> confirmMfaTermDepositAccountOpening(
            @Path("activityId") String activityId,
            @Body MfaConfirmationDto confirmationDto,
            @Header(RSA_HEADER) String rsaToken,
            @Header(MELTATEC_SESSION_ID) String mfaChDeviceId
    );

    @POST("api/v1/mfa-activity/{activityId}/confirm")
    Single<MfaOffsetAccountOpeningActivityDetailsWrapperDto> confirmMfaOffsetAccountOpening(
            @Path("activityId") String activityId,
            @Body MfaConfirmationDto confirmationDto,
            @Header(RSA_HEADER) String rsaToken,
            @Header(MELTATEC_SESSION_ID) String mfaChDeviceId
    );

    /**
     * confirmMfaAddPayee and confirmMfEditPayee send identical requests and share the
     * MfaBbPayeeUpdateWrapper reply class.
     */
    @POST("api/v1/mfa-activity/{activityId}/confirm")
    Single<MfaBbPayeeUpdateWrapper> confirmMfaAddPayee(
            @Path("activityId") String activityId,
            @Body MfaConfirmationDto confirmationDto,
            @Header(RSA_HEADER) String rsaToken,
            @Header(MELTATEC_SESSION_ID) String mfaChDeviceId
    );

    @POST("api/v1/mfa-activity/{activityId}/confirm")
    Single<MfaBbPayeeUpdateWrapper> confirmMfEditPayee(
            @Path("activityId") String activityId,
            @Body MfaConfirmationDto confirmationDto,
            @Header(RSA_HEADER) String rsaToken,
            @Header(MELTATEC_SESSION_ID) String mfaChDeviceId
    );

    @POST("api/v1/mfa-activity/{activityId}/confirm")
    Single<MfaBbBankChequeWrapper> confirmMfaBbBankCheque(
            @Path("activityId") String activityId,
            @Body MfaConfirmationDto confirmationDto,
            @Header(RSA_HEADER) String rsaToken,
            @Header(MELTATEC_SESSION_ID) String mfaChDeviceId
    );

    @POST("api/v1/mfa-activity/{activityId}/confirm")
    Single<MfaBbBulkApprovalWrapper> confirmMfaBbBulkApproval(
            @Path("activityId") String activityId,
            @Body MfaConfirmationDto confirmationDto,
            @Header(RSA_HEADER) String rsaToken,
            @Header(MELTATEC_SESSION_ID) String mfaChDeviceId
    );

    @POST("api/v1/mfa-activity/{activityId}/confirm")
    Single<MfaBbBulkBPayWrapper> confirmMfaBbBulkBPay(
            @Path("activityId") String activityId,
            @Body MfaConfirmationDto confirmationDto,
            @Header(RSA_HEADER) String rsaToken,
            @Header(MELTATEC_SESSION_ID) String mfaChDeviceId
    );

    @POST("api/v1/mfa-activity/{activityId}/confirm")
    Single<MfaBbCloseAccountWrapper> confirmMfaBbCloseAccount(
            @Path("activityId") String activityId,
            @Body MfaConfirmationDto confirmationDto,
            @Header(RSA_HEADER) String rsaToken,
            @Header(MELTATEC_SESSION_ID) String mfaChDeviceId
    );

    @POST("api/v1/mfa-activity/{activityId}/confirm")
    Single<MfaBbDttPaymentWrapper> confirmMfaBbDttPayment(
            @Path("activityId") String activityId,
            @Body MfaConfirmationDto confirmationDto,
            @Header(RSA_HEADER) String rsaToken,
            @Header(MELTATEC_SESSION_ID) String mfaChDeviceId
    );

    @POST("api/v1/mfa-activity/{activityId}/confirm")
    Single<MfaBbFilePaymentWrapper> confirmMfaBbFilePayment(
            @Path("activityId") String activityId,
            @Body MfaConfirmationDto confirmationDto,
            @Header(RSA_HEADER) String rsaToken,
            @Header(MELTATEC_SESSION_ID) String mfaChDeviceId
    );

    @POST("api/v1/mfa-activity/{activityId}/confirm")
    Single<MfaBbGroupPaymentWrapper> confirmMfaBbGroupPayment(
            @Path("activityId") String activityId,
            @Body MfaConfirmationDto confirmationDto,
            @Header(RSA_HEADER) String rsaToken,
            @Header(MELTATEC_SESSION_ID) String mfaChDeviceId
    );

    @POST("api/v1/mfa-activity/{activityId}/confirm")
    Single<MfaBbIttPaymentWrapper> confirmMfaBbIttPayment(
            @Path("activityId") String activityId,
            @Body MfaConfirmationDto confirmationDto,
            @Header(RSA_HEADER) String rsaToken,
            @Header(MELTATEC_SESSION_ID) String mfaChDeviceId
    );

    @POST("api/v1/mfa-activity/{activityId}/confirm")
    Single<MfaBbOpenAccountWrapper> confirmMfaBbOpenAccount(
            @Path("activityId") String activityId,
            @Body MfaConfirmationDto confirmationDto,
            @Header(RSA_HEADER) String rsaToken,
            @Header(MELTATEC_SESSION_ID) String mfaChDeviceId
    );

    @POST("api/v1/mfa-activity/{activityId}/confirm")
    Single<MfaBbSinglePaymentWrapper> confirmMfaBbSinglePayment(
            @Path("activityId") String activityId,
            @Body MfaConfirmationDto confirmationDto,
            @Header(RSA_HEADER) String rsaToken,
            @Header(MELTATEC_SESSION_ID) String mfaChDeviceId
    );

    @POST("api/v1/mfa-activity/{activityId}/confirm")
    Single<MfaBbTdPartialWithdrawalWrapper> confirmMfaBbTdPartialWithdrawal(
            @Path("activityId") String activityId,
            @Body MfaConfirmationDto confirmationDto,
            @Header(RSA_HEADER) String rsaToken,
            @Header(MELTATEC_SESSION_ID) String mfaChDeviceId
    );

    /**
     * Each Bb decline posts an MfaDecliningDto to the decline path and parses into the same
     * wrapper class as its matching get and confirm methods, so one handler type can serve all
     * three steps.
     */
    @POST("api/v1/mfa-activity/{activityId}/decline")
    Single<MfaBbBankChequeWrapper> declineMfaBbBankCheque(
            @Path("activityId") String activityId,
            @Body MfaDecliningDto decliningDto);

    @POST("api/v1/mfa-activity/{activityId}/decline")
    Single<MfaBbBulkApprovalWrapper> declineMfaBbBulkApproval(
            @Path("activityId") String activityId,
            @Body MfaDecliningDto decliningDto);

    @POST("api/v1/mfa-activity/{activityId}/decline")
    Single<MfaBbBulkBPayWrapper> declineMfaBbBulkBPay(
            @Path("activityId") String activityId,
            @Body MfaDecliningDto decliningDto);

    @POST("api/v1/mfa-activity/{activityId}/decline")
    Single<MfaBbCloseAccountWrapper> declineMfaBbCloseAccount(
            @Path("activityId") String activityId,
            @Body MfaDecliningDto decliningDto);

    @POST("api/v1/mfa-activity/{activityId}/decline")
    Single<MfaBbDttPaymentWrapper> declineMfaBbDttPayment(
            @Path("activityId") String activityId,
            @Body MfaDecliningDto decliningDto);

    @POST("api/v1/mfa-activity/{activityId}/decline")
    Single<MfaBbFilePaymentWrapper> declineMfaBbFilePayment(
            @Path("activityId") String activityId,
            @Body MfaDecliningDto decliningDto);

    @POST("api/v1/mfa-activity/{activityId}/decline")
    Single<MfaBbGroupPaymentWrapper> declineMfaBbGroupPayment(
            @Path("activityId") String activityId,
            @Body MfaDecliningDto decliningDto);

    @POST("api/v1/mfa-activity/{activityId}/decline")
    Single<MfaBbIttPaymentWrapper> declineMfaBbIttPayment(
            @Path("activityId") String activityId,
            @Body MfaDecliningDto decliningDto);

    @POST("api/v1/mfa-activity/{activityId}/decline")
    Single<MfaBbOpenAccountWrapper> declineMfaBbOpenAccount(
            @Path("activityId") String activityId,
            @Body MfaDecliningDto decliningDto);

    @POST("api/v1/mfa-activity/{activityId}/decline")
    Single<MfaBbSinglePaymentWrapper> declineMfaBbSinglePayment(
            @Path("activityId") String activityId,
            @Body MfaDecliningDto decliningDto);

    @POST("api/v1/mfa-activity/{activityId}/decline")
    Single<MfaBbTdPartialWithdrawalWrapper> declineMfaBbTdPartialWithdrawal(
            @Path("activityId") String activityId,
            @Body MfaDecliningDto decliningDto);

    @GET("api/v1/mfa-activity/{activityId}")
    Single<MfaEsiWrapperDto> getMfaEsiDetails(@Path("activityId") String activityId);

    @GET("api/v1/mfa-activity/{activityId}")
    Single<BiometricsDeregistrationDetailsWrapperDto> getMfaThreeFaDeregistrationDetails(@Path("activityId") String activityId);

    @GET("api/v1/mfa-activity/{activityId}")
    Single<BiometricsActivityDetailsWrapperDto> getMfaClientLogin(@Path("activityId") String activityId);

    /**
     * getMfaClientLogin, getMfaCmaLogin, getMfaEpsLogin, getMfaTpdLogin and
     * getMfaThreeFaRegistration send the same GET and all parse into
     * BiometricsActivityDetailsWrapperDto.
     */
    @GET("api/v1/mfa-activity/{activityId}")
    Single<BiometricsActivityDetailsWrapperDto> getMfaCmaLogin(@Path("activityId") String activityId);

    @GET("api/v1/mfa-activity/{activityId}")
    Single<BiometricsActivityDetailsWrapperDto> getMfaEpsLogin(@Path("activityId") String activityId);

    @GET("api/v1/mfa-activity/{activityId}")
    Single<BiometricsActivityDetailsWrapperDto> getMfaTpdLogin(@Path("activityId") String activityId);

    @GET("api/v1/mfa-activity/{activityId}")
    Single<BiometricsActivityDetailsWrapperDto> getMfaThreeFaRegistration(@Path("activityId") String activityId);

    /**
     * The decline reply is parsed into the same class as getMfaPaymentMandateAuthoriseDetails and
     * confirmMfaPaymentMandateAuthorise.
     */
    @POST("api/v1/mfa-activity/{activityId}/decline")
    Single<MfaPayToAuthoriseActivityDetailsWrapperDto> declineMfaPaymentMandateAuthorise(
            @Path("activityId") String activityId,
            @Body MfaDecliningDto decliningDto);

    @GET("api/v1/mfa-activity/{activityId}")
    Single<Mfa3dsPaymentVerificationActivityDetailsWrapperDto> getMfa3dsPaymentVerificationDetails(@Path("activityId") String activityId);

    @POST("api/v1/mfa-activity/{activityId}/confirm")
    Single<MfaSecurityPreferenceUpdateActivityDetailsWrapperDto> confirmMfaSecurityPreferenceUpdate(
            @Path("activityId") String activityId,
            @Body MfaConfirmationDto confirmationDto,
            @Header(RSA_HEADER) String rsaToken,
            @Header(MELTATEC_SESSION_ID) String mfaChDeviceId
    );

    /**
     * Same PATCH path and header pair as updateUserPhoneNumber, with an UpdateEmailDto body.
     */
    @PATCH("api/channel/user/v4/user-profile")
    Single<MfaChallengeRequiredWrapperDto> updateUserEmail(@Header(RSA_HEADER) String rsaToken, @Header(MELTATEC_SESSION_ID) String mfaChDeviceId, @Body UpdateEmailDto email);

    @PATCH("api/channel/user/v4/user-profile")
    Single<MfaChallengeRequiredWrapperDto> updateUserAddress(@Header(RSA_HEADER) String rsaToken, @Header(MELTATEC_SESSION_ID) String mfaChDeviceId, @Body UpdateAddressesDto address);

    /**
     * Posts the trip to the message-delivery path and discards the reply.
     */
    @POST("api/channel/message-delivery/v1/message")
    Completable createTrip(@Body TripDto tripDto);

    @GET("api/v1/mfa-activity/{activityId}")
    Single<MfaDeregisterDeviceActivityDetailsWrapperDto> getMfaDeregisterDevice(@Path("activityId") String activityId);

    /**
     * The confirm counterpart of getMfaDeregisterDevice, parsed into the same details class.
     */
    @POST("api/v1/mfa-activity/{activityId}/confirm")
    Single<MfaDeregisterDeviceActivityDetailsWrapperDto> confirmDeregisterDevice(
            @Path("activityId") String activityId,
            @Body MfaConfirmationDto confirmationDto,
            @Header(RSA_HEADER) String rsaToken,
            @Header(MELTATEC_SESSION_ID) String mfaChDeviceId);

    @GET("api/v1/mfa-activity/{activityId}")
    Single<MfaVerifyDeviceActivityDetailsWrapperDto> getMfaVerifyDeviceDetails(@Path("activityId") String activityId);

    @GET("api/v1/mfa-activity/{activityId}")
    Single<MfaVerifyDeviceV3ActivityDetailsWrapperDto> getMfaVerifyDeviceV3Details(@Path("activityId") String activityId);

    /**
     * confirmVerifyDevice and confirmVerifyDeviceV3 send identical requests and differ only in the
     * reply class, matching their two details reads above.
     */
    @POST("api/v1/mfa-activity/{activityId}/confirm")
    Single<MfaVerifyDeviceActivityDetailsWrapperDto> confirmVerifyDevice(
            @Path("activityId") String activityId,
            @Body MfaConfirmationDto confirmationDto,
            @Header(RSA_HEADER) String rsaToken,
            @Header(MELTATEC_SESSION_ID) String mfaChDeviceId);

    @POST("api/v1/mfa-activity/{activityId}/confirm")
    Single<MfaVerifyDeviceV3ActivityDetailsWrapperDto> confirmVerifyDeviceV3(
            @Path("activityId") String activityId,
            @Body MfaConfirmationDto confirmationDto,
            @Header(RSA_HEADER) String rsaToken,
            @Header(MELTATEC_SESSION_ID) String mfaChDeviceId);

    /**
     * Reads by product code, not by account. The decrease call below posts a CreditLimitDto and
     * reads one back.
     */
    @GET("api/card-products/v1/products/{productCode}/credit-limit")
    Single<CreditLimitDto> getProductCreditLimit(@Path("productCode") String productCode);

    @POST("api/card-accounts/v1/accounts/{resourceId}/decrease-credit-limit")
    Single<CreditLimitDto> postDecreaseCreditLimit(@Path("resourceId") String resourceId, @Body CreditLimitDto creditLimitDto);

    @GET("api/product-offers/v1/eligibility")
    Single<ProductOfferListDtoWrapper> getProductOffersEligibility();

    /**
     * Starts with /public/, an absolute path outside the api prefix.
     */
    @GET("/public/api/product-offers/v1/products")
    Single<PublicProductOfferListDtoWrapper> getPublicProductOffers();

    /**
     * The trailing slash after v1 is kept in the request URL.
     */
    @GET("api/product-offers/v1/")
    Single<ProductOfferListDtoWrapper> getProductOffers();

    @POST("api/account-opening/v1/open")
    Single<OpenProductOfferResponseDto> openProductOffer(@Body OpenProductOfferRequestDto body);

    /**
     * The card dispatch calls use absolute opp-cs paths, so they ignore the base URL path, while
     * activateCardV2WithMfa's opp-cs path is relative.
     */
    @POST("/opp-cs/accounts/api/v2/accounts/card-details")
    Single<CardDispatchDetailsResponseDto> getCardDispatchDetails(@Body CardDispatchDetailsRequestDto request);

    @POST("/opp-cs/management/api/v1/card/banners/status")
    Single<CardDispatchBannerStatusResponseDto> getCardDispatchBannerStatus(@Body CardDispatchBannerStatusRequestDto request);

    @POST("/opp-cs/management/api/v1/card/banners/dismissal")
    Single<CardDispatchBannerDismissalResponseDto> dismissCardDispatchBanner(@Body CardDispatchBannerDismissalRequestDto request);

    /**
     * Posts the provisioning input and reads CardProvisioningOutputWrapperDto.
     */
    @POST("api/channel/user/v3s/card-provisioning-android/generate")
    Single<CardProvisioningOutputWrapperDto> generateCardProvisioningContent(@Body CardProvisioningInputDto request);

    /**
     * The maturity read and update share this GraphQL path. Only the update sends the
     * MGL_BUSINESS_CHANNEL header, which is left off when its value is null.
     */
    @POST("/api/omni/account/graphql")
    Single<CashTermDepositMaturityInstructionWrapperDto> getTDMaturityInstructions(@Body GraphQLQueryDto graphQLQueryDto);

    @POST("/api/omni/account/graphql")
    Single<UpdateCashTermDepositMaturityInstructionOutputWrapperDto> updateCashTermDepositMaturityInstruction(
            @Header(MGL_BUSINESS_CHANNEL) String value,
            @Body GraphQLQueryDto graphQLQueryDto
    );

}
