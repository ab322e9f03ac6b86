/*
 * Implements ChannelServicesAPI by building a Retrofit proxy for the same interface and handing
 * calls on to it. createApi assembles that proxy from three parts: an OkHttp client from
 * ApiProvider.createHttpClient that carries the injected interceptors, authenticator, timeout and
 * SSL flag; a Gson converter with MultiOptionalTypeAdapterFactory registered; and an Rx call
 * adapter that gets the MFA error converter and the HTTP status and deprecation trackers. Most
 * other methods reach the proxy through `api`, a member that comes from ApiProvider and is not
 * declared here. They pass their arguments on in the order received and return the delegate's
 * Single, Completable or Observable unchanged, so request behaviour and error mapping belong to
 * the delegate. finishCDROfferStage is the exception: it goes through this class's own
 * setPreference instead of calling api directly.
 */
package app.api

import analytics2.Analytics
import au.com.valrevan.utils.gsonadapter.MultiOptionalTypeAdapterFactory
import com.google.gson.GsonBuilder
import com.valrevan.service.api.ChannelServicesAPI
import com.valrevan.service.api.account.model.AccountApplicationDto
import com.valrevan.service.api.account.model.AccountClosureEligibilityV3Response
import com.valrevan.service.api.account.model.CloseAccountRequestDto
import com.valrevan.service.api.account.model.CloseAccountResponse
import com.valrevan.service.api.account.model.DirectDebitDto
import com.valrevan.service.api.account.model.JointAccountApprovalDto
import com.valrevan.service.api.androidpay.model.AndroidPayTokenDto
import com.valrevan.service.api.card.model.ActivateCardV2RequestDto
import com.valrevan.service.api.card.model.ActivateCardV2ResponseDtoWrapper
import com.valrevan.service.api.card.model.ActivateDto
import com.valrevan.service.api.card.model.ActivateWrapper
import com.valrevan.service.api.card.model.LockCardDto
import com.valrevan.service.api.cdr.model.CdrChangeSecondaryUserPermissionWrapperDto
import com.valrevan.service.api.cdr.model.CdrUpdateSecondaryUserPermissionRequest
import com.valrevan.service.api.exception.rx.RxJavaAdapterErrorConverterFactory
import com.valrevan.service.api.gcm.model.ApproveJointApplicationDto
import com.valrevan.service.api.marketplace.model.ArchiveRequestDto
import com.valrevan.service.api.mfa.model.MfaCancelDto
import com.valrevan.service.api.mfa.model.MfaConfirmationDto
import com.valrevan.service.api.mfa.model.payment.Mfa3dsPaymentVerificationActivityDetailsWrapperDto
import com.valrevan.service.api.mfa.model.payment.MfaAccountOpeningActivityDetailsWrapperDto
import com.valrevan.service.api.mfa.model.payment.MfaAnyActivityConfirmedWrapperDto
import com.valrevan.service.api.mfa.model.payment.MfaApplicationSubmittingActivityDetailsWrapperDto
import com.valrevan.service.api.mfa.model.payment.MfaBbBankChequeWrapper
import com.valrevan.service.api.mfa.model.payment.MfaBbBulkApprovalWrapper
import com.valrevan.service.api.mfa.model.payment.MfaBbBulkBPayWrapper
import com.valrevan.service.api.mfa.model.payment.MfaBbCloseAccountWrapper
import com.valrevan.service.api.mfa.model.payment.MfaBbDttPaymentWrapper
import com.valrevan.service.api.mfa.model.payment.MfaBbFilePaymentWrapper
import com.valrevan.service.api.mfa.model.payment.MfaBbGroupPaymentWrapper
import com.valrevan.service.api.mfa.model.payment.MfaBbIttPaymentWrapper
import com.valrevan.service.api.mfa.model.payment.MfaBbPayeeUpdateWrapper
import com.valrevan.service.api.mfa.model.payment.MfaBbPaymentFilesWrapper
import com.valrevan.service.api.mfa.model.payment.MfaChangePasswordActivityConfirmedWrapperDto
import com.valrevan.service.api.mfa.model.payment.MfaDeregisterDeviceActivityDetailsWrapperDto
import com.valrevan.service.api.mfa.model.payment.MfaForgotPasswordActivityConfirmedWrapperDto
import com.valrevan.service.api.network.ApiDeprecationTracker
import com.valrevan.service.api.network.HttpStatusTracker
import com.valrevan.service.api.npp.model.PayIdAvailabilityListResponseDtoWrapper
import com.valrevan.service.api.npp.model.PayIdAvailabilityListResponsetDtoWrapper
import com.valrevan.service.api.transaction.model.TransactionListDto
import com.valrevan.service.api.twofa.model.VerifyDeviceRequestDto
import com.valrevan.service.api.twofa.model.VerifyDeviceResponseDtoWrapper
import fu.u_2
import app.network.AppHeaderInterceptor
import app.network.AuthHeaderInterceptor
import app.network.TokenRefreshAuthenticator
import retrofit2.Retrofit
import serialization2.Serializer
import serviceerror.MfaErrorConverter
import app.session.AppEnvironment
import ssl.SslModel
import com.valrevan.service.api.mfa.model.MfaDecliningDto
import com.valrevan.service.api.mfa.model.account.MfaCloseAccountConfirmWrapperDto
import com.valrevan.service.api.mfa.model.card.MfaCardActivateV2ActivityConfirmedWrapperDto
import com.valrevan.service.api.mfa.model.clientidentityverification.MfaClientIdentityVerificationWrapperDto
import com.valrevan.service.api.mfa.model.device.MfaVerifyDeviceActivityDetailsWrapperDto
import com.valrevan.service.api.mfa.model.device.MfaVerifyDeviceV3ActivityDetailsWrapperDto
import com.valrevan.service.api.mfa.model.esi.MfaEsiWrapperDto
import com.valrevan.service.api.mfa.model.payment.MfaBbOpenAccountWrapper
import com.valrevan.service.api.mfa.model.payment.MfaBbSinglePaymentWrapper
import com.valrevan.service.api.mfa.model.payment.MfaBbTdPartialWithdrawalWrapper
import com.valrevan.service.api.mfa.model.payment.MfaCardActivateActivityConfirmedWrapperDto
import com.valrevan.service.api.mfa.model.payment.MfaCardSetPinActivityConfirmedWrapperDto
import com.valrevan.service.api.mfa.model.payment.MfaCmaJointApprovalActivityDetailsWrapperDto
import com.valrevan.service.api.mfa.model.payment.MfaEgiftCardActivityConfirmedWrapperDto
import com.valrevan.service.api.mfa.model.payment.MfaNppActivityConfirmedWrapperDto
import com.valrevan.service.api.mfa.model.payment.MfaOffsetAccountOpeningActivityDetailsWrapperDto
import com.valrevan.service.api.mfa.model.payment.MfaOpeningAccountSubmittingActivityDetailsWrapperDto
import com.valrevan.service.api.mfa.model.payment.MfaPayToAuthoriseActivityDetailsWrapperDto
import com.valrevan.service.api.mfa.model.payment.MfaPaymentActivityDetailsWrapperDto
import com.valrevan.service.api.mfa.model.payment.MfaTermDepositAccountOpeningActivityDetailsWrapperDto
import com.valrevan.service.api.mfa.model.payment.MfaUcdActivityConfirmedWrapperDto
import com.valrevan.service.api.mfa.model.payment.MfaViewCardCredentialsConfirmWrapperDto
import com.valrevan.service.api.mfa.model.payment.MfaVrrSubmitActivityDetailsWrapperDto
import com.valrevan.service.api.mfa.model.securitysettings.MfaBrowserRegisterActivityDetailsWrapperDto
import com.valrevan.service.api.mfa.model.securitysettings.MfaSecurityPreferenceUpdateActivityDetailsWrapperDto
import com.valrevan.service.api.transaction.model.DeleteAttachmentDtoWrapper
import com.valrevan.service.api.trip.model.TripDto
import com.valrevan.service.api.GraphQLQueryDto
import com.valrevan.service.api.account.model.AccountApplicationListDtoWrapper
import com.valrevan.service.api.account.model.AccountClosureEligibilityResponse
import com.valrevan.service.api.account.model.AccountClosureEligibilityResponseDto
import com.valrevan.service.api.account.model.AccountCollateral
import com.valrevan.service.api.account.model.AccountDtoListWrapper
import com.valrevan.service.api.account.model.AccountDtoWrapper
import com.valrevan.service.api.account.model.AccountListAndFacilityListDtoWrapper
import com.valrevan.service.api.account.model.AccountPositionDtoWrapper
import com.valrevan.service.api.account.model.AccountSummariesDto
import com.valrevan.service.api.account.model.AccountsWithLimitedSummaryResponseDto
import com.valrevan.service.api.account.model.CardHolderDtoListWrapper
import com.valrevan.service.api.account.model.DeclinationDto
import com.valrevan.service.api.account.model.InterestBalanceDtoListWrapper
import com.valrevan.service.api.account.model.InterestRateDtoListWrapper
import com.valrevan.service.api.account.model.RepaymentsDtoListWrapper
import com.valrevan.service.api.announcement.model.AnnouncementsWrapper
import com.valrevan.service.api.bellNotifications.model.BellNotificationDetailResponseDto
import com.valrevan.service.api.card.model.CardDispatchBannerDismissalRequestDto
import com.valrevan.service.api.card.model.CardDispatchBannerDismissalResponseDto
import com.valrevan.service.api.card.model.CardProvisioningInputDto
import com.valrevan.service.api.card.model.CardProvisioningOutputWrapperDto
import com.valrevan.service.api.cdr.model.AccountCdrDisclosureWrapperDto
import com.valrevan.service.api.devicemanagement.model.DeactivateDevicesRequestDto
import com.valrevan.service.api.devicemanagement.model.DeactivateDevicesResponseDto
import com.valrevan.service.api.gcm.model.AlertCountWrapperDto
import com.valrevan.service.api.gcm.model.AlertsWrapperDto
import com.valrevan.service.api.gcm.model.DenyJointApplicationDto
import com.valrevan.service.api.gcm.model.notificationsettingsv2.AccountRulesContainerDto
import com.valrevan.service.api.mfa.model.MfaPreferenceListWrapperDto
import com.valrevan.service.api.mfa.model.adviseronline.MfaAoAmendAnnualPensionDetailsWrapperDto
import com.valrevan.service.api.mfa.model.adviseronline.MfaAoPensionPartialRolloverWrapperDto
import com.valrevan.service.api.mfa.model.adviseronline.MfaAoRolloverAuthorityWrapperDto
import com.valrevan.service.api.mfa.model.adviseronline.MfaAoSuperRolloverWrapperDto
import com.valrevan.service.api.mfa.model.adviseronline.MfaAoSuperWithdrawalWrapperDto
import com.valrevan.service.api.mfa.model.adviseronline.MfaPortfolioTradingWrapperDto
import com.valrevan.service.api.mfa.model.payment.MfaAuthorisationsWrapperDto
import com.valrevan.service.api.payment.model.AccountPreferencesResponseDto
import com.valrevan.service.api.payment.model.PaymentRequestDto
import com.valrevan.service.api.payment.model.PaymentResponseWrapperDto
import com.valrevan.service.api.ping.model.AuthenticatorPingDto
import com.valrevan.service.api.report.model.AuditReportDto
import com.valrevan.service.api.transaction.model.DeleteTagsRequestDto
import com.valrevan.service.api.transaction.model.TagsDto
import com.valrevan.service.api.user.model.AuthCodeRegistrationDto
import com.valrevan.service.api.user.model.profile.AddressDto
import com.valrevan.service.api.wealth.model.assetallocation.AssetAllocationDtoWrapper
import com.valrevan.service.api.account.model.CollateralResponseDto
import com.valrevan.service.api.account.model.ConsentsWrapperDto
import com.valrevan.service.api.account.model.FacilityHierarchyDtoWrapper
import com.valrevan.service.api.account.model.FacilitySummaryDtoWrapper
import com.valrevan.service.api.bellNotifications.model.BellNotificationListResponseDto
import com.valrevan.service.api.budgets.model.BudgetSummaryListDto
import com.valrevan.service.api.card.model.CardCredentialsDtoWrapper
import com.valrevan.service.api.card.model.CardCredentialsRequestDto
import com.valrevan.service.api.card.model.CardDispatchBannerStatusRequestDto
import com.valrevan.service.api.card.model.CardDispatchBannerStatusResponseDto
import com.valrevan.service.api.card.model.CardDispatchDetailsRequestDto
import com.valrevan.service.api.card.model.CardDispatchDetailsResponseDto
import com.valrevan.service.api.card.model.fenroria.FenroRiaEligibilityResponseDtoWrapper
import com.valrevan.service.api.cashflow.model.CashFlowDto
import com.valrevan.service.api.cdr.model.CdrConsentDetailsWrapperDto
import com.valrevan.service.api.cdr.model.CdrDrariVoWrapperDto
import com.valrevan.service.api.cdr.model.CdrConsentsWrapperDto
import com.valrevan.service.api.consents.model.ConsentDetailsWrapperDto
import com.valrevan.service.api.consents.model.ConsentsDataDto
import com.valrevan.service.api.devicemanagement.model.DeviceListDtoWrapper
import com.valrevan.service.api.exchangerate.model.ExchangeRateWrapperDto
import com.valrevan.service.api.gcm.model.CatalogueDtoWrapper
import com.valrevan.service.api.gcm.model.notificationsettingsv2.GeneralRuleContainerDto
import com.valrevan.service.api.livechat.model.AgentDetailResponseDto
import com.valrevan.service.api.livechat.model.AoConfirmationResponseDto
import com.valrevan.service.api.torrimex.model.TorriMexDataDto
import com.valrevan.service.api.marketplace.model.GiftCardDetailsDtoWrapper
import com.valrevan.service.api.marketplace.model.MarketplaceCatalogueDto
import com.valrevan.service.api.mfa.model.DeviceVerificationTokenWrapperDto
import com.valrevan.service.api.mfa.model.MfaStatusWrapperDto
import com.valrevan.service.api.offers.model.EligibleJointAccountHoldersDto
import com.valrevan.service.api.payee.model.BillerDtoWrapper
import com.valrevan.service.api.payee.model.BsbDtoWrapper
import com.valrevan.service.api.payment.model.DailyLimitWrapperDto
import com.valrevan.service.api.securitysettings.model.LoginHistoryDetailsListDtoWrapper
import com.valrevan.service.api.tpa.model.TpaIndividualConsentWrapperDto
import com.valrevan.service.api.tpa.model.TpaListWrapperDto
import com.valrevan.service.api.tpa.model.TpaPlatformConsentWrapperDto
import com.valrevan.service.api.transaction.model.CategoryDtoListWrapper
import com.valrevan.service.api.transaction.model.MerchantDetailsDtoWrapper
import com.valrevan.service.api.transaction.model.WealthTransactionsListDtoWrapper
import com.valrevan.service.api.wealth.model.CorporateActionsDtoWrapper
import com.valrevan.service.api.wealth.model.superannuation.MarketLastUpdatedDtoWrapper
import com.valrevan.service.api.mfa.model.MfaViewCardCredentialsActivityDetailsWrapperDto
import com.valrevan.service.api.mfa.model.account.MfaCloseAccountWrapperDto
import com.valrevan.service.api.mfa.model.adviseronline.MfaAoAccountIncomeRedirectionWrapperDto
import com.valrevan.service.api.mfa.model.adviseronline.MfaAoAipWrapperDto
import com.valrevan.service.api.mfa.model.adviseronline.MfaAoEsiWrapperDto
import com.valrevan.service.api.mfa.model.adviseronline.MfaAoPensionWrapperDto
import com.valrevan.service.api.mfa.model.card.MfaCardActivateV2ActivityDetailsWrapperDto
import com.valrevan.service.api.mfa.model.cdr.MfaCdrLoginActivityDetailsWrapperDto
import com.valrevan.service.api.mfa.model.payment.MfaCardActivateActivityDetailsWrapperDto
import com.valrevan.service.api.mfa.model.payment.MfaCardSetPinActivityDetailsWrapperDto
import com.valrevan.service.api.mfa.model.payment.MfaChangePasswordActivityDetailsWrapperDto
import com.valrevan.service.api.mfa.model.payment.MfaEgiftCardActivityDetailsWrapperDto
import com.valrevan.service.api.mfa.model.payment.MfaForgotPasswordActivityDetailsWrapperDto
import com.valrevan.service.api.mfa.model.payment.MfaUcdActivityDetailsWrapperDto
import com.valrevan.service.api.mfa.model.threefa.BiometricsActivityDetailsWrapperDto
import com.valrevan.service.api.mfa.model.threefa.BiometricsDeregistrationDetailsWrapperDto
import com.valrevan.service.api.account.model.CreditLimitDto
import com.valrevan.service.api.account.model.ScheduledRepaymentsDtoWrapper
import com.valrevan.service.api.account.model.TaxDetailsResponseDtoWrapper
import com.valrevan.service.api.address.model.SuggestionsAddressDtoWrapper
import com.valrevan.service.api.cdr.model.CdrSecondaryUsersWrapperDto
import com.valrevan.service.api.gcm.model.NotificationRulesDtoWrapper
import com.valrevan.service.api.gcm.model.RegisteredDevicesToPushNotificationDto
import com.valrevan.service.api.marketplace.model.MarketplaceTransactionListDto
import com.valrevan.service.api.marketplace.model.RecommendedSuppliersDto
import com.valrevan.service.api.mfa.MfaService
import com.valrevan.service.api.mfa.model.MfaPendingActionsV2WrapperDto
import com.valrevan.service.api.mfa.model.MfaPendingActionsWrapperDto
import com.valrevan.service.api.mfa.model.TaskDetailsWrapperDto
import com.valrevan.service.api.npp.model.NppAccountsListDtoWrapper
import com.valrevan.service.api.npp.model.PayIdListDtoWrapper
import com.valrevan.service.api.npp.model.PayIdNamesDtoWrapper
import com.valrevan.service.api.offers.model.ProductOfferListDtoWrapper
import com.valrevan.service.api.offers.model.PublicProductOfferListDtoWrapper
import com.valrevan.service.api.payee.model.PayeeDtoListWrapper
import com.valrevan.service.api.payment.model.TimingPaymentRequestDto
import com.valrevan.service.api.payment.model.TimingPaymentResultWrapperDto
import com.valrevan.service.api.permission.model.PaymentPermissionDtoListWrapper
import com.valrevan.service.api.preference.model.CdrOfferStageDto
import com.valrevan.service.api.preference.model.PreferenceWrapperDto
import com.valrevan.service.api.rollingcode.model.RegisterRollingCodeDto
import com.valrevan.service.api.rollingcode.model.RollingCodeDtoWrapper
import com.valrevan.service.api.securitysettings.model.RegisteredBrowserListDtoWrapper
import com.valrevan.service.api.securitysettings.model.SecurityPreferenceDtoWrapper
import com.valrevan.service.api.statement.model.StatementListDto
import com.valrevan.service.api.statement.model.StatementListDtoWrapper
import com.valrevan.service.api.statement.model.StatementWrapper
import com.valrevan.service.api.stats.model.StatsDtoWrapper
import com.valrevan.service.api.termdeposit.model.CashTermDepositMaturityInstructionWrapperDto
import com.valrevan.service.api.tpa.model.TpaResourceWrapperDto
import com.valrevan.service.api.transaction.model.TransactionDtoWrapper
import com.valrevan.service.api.transaction.model.TransactionPayeeDetailsDtoWrapper
import com.valrevan.service.api.twofa.model.TwoFaQuestionPoolDtoWrapper
import com.valrevan.service.api.user.model.UserWrapperDto
import com.valrevan.service.api.wealth.model.PortfolioDtoWrapper
import com.valrevan.service.api.account.model.AccountNickNameDto
import com.valrevan.service.api.account.model.UpdateTaxDetailsRequestDto
import com.valrevan.service.api.account.model.UpdateTaxDetailsResponseDto
import com.valrevan.service.api.account.model.UpdateTermDepositMaturityFormDto
import com.valrevan.service.api.bellNotifications.model.BellNotificationUpdateRequestDto
import com.valrevan.service.api.card.model.PinDto
import com.valrevan.service.api.card.model.PinWrapper
import com.valrevan.service.api.card.model.UnlockCardDto
import com.valrevan.service.api.cdr.model.CdrDisclosureOption
import com.valrevan.service.api.cdr.model.CdrRevokeAccountConsentRequestDto
import com.valrevan.service.api.consents.model.UpdateConsentResourcesRequest
import com.valrevan.service.api.consents.model.UpdateConsentWrapperDto
import com.valrevan.service.api.feedback.model.ZalbetiaFeedbackDto
import com.valrevan.service.api.gcm.model.NotificationRulesRequestDtoWrapper
import com.valrevan.service.api.gcm.model.RegisterAccountDto
import com.valrevan.service.api.gcm.model.RegisterAccountsToPushNotificationDto
import com.valrevan.service.api.gcm.model.RegisterDeviceToPushNotificationDto
import com.valrevan.service.api.gcm.model.notificationsettingsv2.UpdateAccountCategoryRuleContainerDto
import com.valrevan.service.api.gcm.model.notificationsettingsv2.UpdateAccountDynamicRuleContainerDto
import com.valrevan.service.api.gcm.model.notificationsettingsv2.UpdateAccountMediumRuleContainerDto
import com.valrevan.service.api.gcm.model.notificationsettingsv2.UpdateAccountRuleContainerDto
import com.valrevan.service.api.gcm.model.notificationsettingsv2.UpdateAllAccountDynamicRuleContainerDto
import com.valrevan.service.api.gcm.model.notificationsettingsv2.UpdateGeneralCategoryRuleContainerDto
import com.valrevan.service.api.gcm.model.notificationsettingsv2.UpdateGeneralDynamicRuleContainerDto
import com.valrevan.service.api.gcm.model.notificationsettingsv2.UpdateGeneralMediumRuleContainerDto
import com.valrevan.service.api.mfa.model.MfaChallengeRequestDto
import com.valrevan.service.api.mfa.model.MfaChallengeRequiredWrapperDto
import com.valrevan.service.api.mfa.model.MfaChallengeWrapperDto
import com.valrevan.service.api.model.SuccessResultDto
import com.valrevan.service.api.npp.model.PayIdActionRequestDto
import com.valrevan.service.api.npp.model.RegisterNppRequestDto
import com.valrevan.service.api.npp.model.RegisterNppResponseDtoWrapper
import com.valrevan.service.api.npp.model.UpdateNppResponseDtoWrapper
import com.valrevan.service.api.payee.model.PayIdPayeeDtoListWrapper
import com.valrevan.service.api.payee.model.SearchPayIdPayeeDto
import com.valrevan.service.api.payment.model.PreferencesRequestDto
import com.valrevan.service.api.payment.model.PreferencesUpdateResponseWrapperDto
import com.valrevan.service.api.preference.model.MicroDto
import com.valrevan.service.api.securitysettings.model.RevokeAllTrustedBrowsersRequestDto
import com.valrevan.service.api.securitysettings.model.SecurityPreferenceUpdateDto
import com.valrevan.service.api.securitysettings.model.SecurityPreferenceUpdateDtoWrapper
import com.valrevan.service.api.securitysettings.model.UpdateBrowserNicknameRequestDto
import com.valrevan.service.api.termdeposit.model.UpdateCashTermDepositMaturityInstructionOutputWrapperDto
import com.valrevan.service.api.transaction.model.AddAttachmentDtoWrapper
import com.valrevan.service.api.transaction.model.InternalPaymentFlagDto
import com.valrevan.service.api.transaction.model.NoteDto
import com.valrevan.service.api.transaction.model.NoteDtoWrapper
import com.valrevan.service.api.transaction.model.SyncTransactionDto
import com.valrevan.service.api.transaction.model.UpdateCategoryDto
import com.valrevan.service.api.user.model.UpdatePhoneNumberDto
import com.valrevan.service.api.user.model.profile.KycAttributesDto
import com.valrevan.service.api.user.model.profile.UpdateAddressesDto
import com.valrevan.service.api.user.model.profile.UpdateEmailDto
import ax.H_2
import com.valrevan.service.api.account.model.CloseAccountDto
import com.valrevan.service.api.account.model.ConsentDto
import com.valrevan.service.api.announcement.model.AnnouncementDto
import com.valrevan.service.api.card.model.WalletCardListWrapperDto
import com.valrevan.service.api.card.model.fenroria.FenroRiaRequestDto
import com.valrevan.service.api.card.model.fenroria.FenroRiaResponseDtoWrapper
import com.valrevan.service.api.cdr.model.CdrHasSecondaryUserWrapperDto
import com.valrevan.service.api.gcm.model.MarkAlertLastSeenRequestDto
import com.valrevan.service.api.gcm.model.MarkAlertReadRequestDto
import com.valrevan.service.api.torrimex.model.TorriMexOptInOutDto
import com.valrevan.service.api.torrimex.model.TorriMexOptInOutRequestBody
import com.valrevan.service.api.marketplace.model.PurchaseRequestDto
import com.valrevan.service.api.marketplace.model.PurchaseResultWrapperDto
import com.valrevan.service.api.marketplace.model.ReceiptDtoWrapper
import com.valrevan.service.api.marketplace.model.RedemptionRequestDtoWrapper
import com.valrevan.service.api.mfa.model.WeakTypedTasksWrapper
import com.valrevan.service.api.offers.model.OpenProductOfferRequestDto
import com.valrevan.service.api.offers.model.OpenProductOfferResponseDto
import com.valrevan.service.api.payee.model.LookupPayeeRequestDto
import com.valrevan.service.api.payee.model.PayeeDto
import com.valrevan.service.api.payee.model.PayeeDtoWrapper
import com.valrevan.service.api.payee.model.PayeeLookupResponseDtoWrapper
import com.valrevan.service.api.twofa.model.SecureCodeWrapper
import com.valrevan.service.api.twofa.model.SmsCodeDto
import com.valrevan.service.api.twofa.model.TwoFaRegistrationRequestDto
import com.valrevan.service.api.twofa.model.TwoFaTokenDto
import com.valrevan.service.api.twofa.model.TwoFaTokenDtoWrapper
import com.valrevan.service.api.twofa.model.TwoFaVerificationTokenDto
import com.valrevan.service.api.user.model.UserStatusWrapperDto
import com.valrevan.service.api.user.model.profile.ContactDetailsListDtoWrapper
import com.valrevan.service.api.user.model.profile.UserProfileWrapperDto
import com.valrevan.service.api.user.model.profile.UserTwoFaStateDtoWrapper
import com.valrevan.service.api.wealth.model.balancehistory.WealthBalanceHistoryDtoWrapper
import com.valrevan.service.api.wealth.model.beneficiary.WealthDetailsbeneficiariesDtoWrapper
import com.valrevan.service.api.wealth.model.insurance.WealthDetailsInsuranceDtoWrapper
import com.valrevan.service.api.wealth.model.personal.WealthDetailsPensionDtoWrapper
import com.valrevan.service.api.wealth.model.personal.WealthDetailsPersonalDtoWrapper
import com.valrevan.service.api.wealth.model.statements.WealthStatementsDto
import com.valrevan.service.api.wealth.model.superannuation.WealthDetailsSuperDtoWrapper
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Constructor arguments marked `private val` are kept as fields for createApi. sslModel is also
 * handed to the ApiProvider constructor. uiScheduler and analytics are plain parameters, so they
 * reach only that superclass constructor and no field keeps them here. The class both extends
 * ApiProvider<ChannelServicesAPI> and implements ChannelServicesAPI, so callers can use it
 * wherever the interface is expected and the delegate stays behind it. Kotlin classes are final by
 * default, and no `open` appears here, so no subclass can replace these overrides.
 */
class ChannelServicesClient(
    private val environment: AppEnvironment,
    private val timeout: Long,
    private val requestInterceptor: AuthHeaderInterceptor,
    private val serializer: Serializer,
    private val errorConverter: MfaErrorConverter,
    private val sslModel: SslModel,
    private val showLog: Boolean,
    private val networkActivitiesInterceptor: ApiCallTracker,
    private val commonServiceInterceptor: AppHeaderInterceptor,
    private val httpStatusTracker: HttpStatusTracker,
    private val apiDeprecationTracker: ApiDeprecationTracker,
    private val mBankingHttpAuthenticator: TokenRefreshAuthenticator?,
    uiScheduler: u_2,
    analytics: Analytics
) : ApiProvider<ChannelServicesAPI>(
    sslModel,
    uiScheduler,
    analytics
), ChannelServicesAPI {

    /**
     * Builds a fresh client, converter and proxy on every call; nothing in this method caches
     * them, so calling it twice gives two OkHttp clients and two Retrofit instances with separate
     * connection pools. Retrofit's baseUrl rejects a URL whose path does not end in a slash by
     * throwing IllegalArgumentException, so channelApiEndpoint must have that form or building
     * fails before any request is made.
     */
    override fun createApi(): ChannelServicesAPI {
        // The endpoint is read when createApi runs, so an environment whose endpoint changes later
        // affects only a delegate built after the change, not one already in use.
        val baseUrl = environment.channelApiEndpoint
        // The arguments are positional and several are nullable or share supertypes, so their
        // order has to match createHttpClient's parameter list exactly. The leading null fills a
        // slot this class does not use. A null mBankingHttpAuthenticator is passed on as is.
        // sslModel.isEnabled is evaluated once here, so changing it afterwards does not reach a
        // client that has already been built.
        val okHttpClient = ApiProvider.createHttpClient(
            null,
            timeout,
            sslModel.isEnabled,
            showLog,
            mBankingHttpAuthenticator,
            requestInterceptor,
            networkActivitiesInterceptor,
            commonServiceInterceptor)

        // Only one converter factory and one call adapter factory are registered. Request and
        // response bodies therefore go through this Gson instance, and the Single, Completable and
        // Observable return types of ChannelServicesAPI must be accepted by
        // RxJavaAdapterErrorConverterFactory. Retrofit raises IllegalArgumentException for a
        // service method whose return type no registered adapter handles. create needs an
        // interface type and returns a proxy that implements it.
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .addConverterFactory(
                GsonConverterFactory.create(
                    GsonBuilder().apply {
                        // Factories registered on a GsonBuilder are consulted before Gson's
                        // reflective adapter, so MultiOptionalTypeAdapterFactory decides how any
                        // type it claims is read and written, and other types fall back to Gson's
                        // defaults. The Gson instance is created inside this call, so the
                        // converter here does not share it with any other converter.
                        registerTypeAdapterFactory(MultiOptionalTypeAdapterFactory())
                    }.create()
                )
            )
            .addCallAdapterFactory(
                RxJavaAdapterErrorConverterFactory.create(
                    errorConverter, httpStatusTracker, apiDeprecationTracker)
            )
            .build()
            .create(ChannelServicesAPI::class.java)
    }

    /**
     * The third close-account variant. Compared with postCloseAccountV2 it drops mac, adds
     * rsaToken, the optional bcSessionId and includePayTo, and returns the same
     * CloseAccountResponse. resourceId and accountType are adjacent non-null Strings, so swapping
     * them still compiles and sends each value in the other's place. request may be null and is
     * passed on unchanged.
     */
    override fun postCloseAccountV3(
        rsaToken: String,
        bcSessionId: String?,
        resourceId: String,
        accountType: String,
        includePayTo: Boolean,
        request: CloseAccountRequestDto?
    ): Single<CloseAccountResponse> =
        api.postCloseAccountV3(
            rsaToken,
            bcSessionId,
            resourceId,
            accountType,
            includePayTo,
            request)

    /**
     * The only eligibility call that takes includePayTo, the same flag postCloseAccountV3 takes.
     * The V1 and V2 eligibility calls take just resourceId and return
     * AccountClosureEligibilityResponseDto and AccountClosureEligibilityResponse respectively, so
     * results from different versions are separate types and cannot be swapped for one another.
     */
    override fun getAccountCloseEligibilityV3(resourceId: String, includePayTo: Boolean): Single<AccountClosureEligibilityV3Response> =
        api.getAccountCloseEligibilityV3(
            resourceId,
            includePayTo)

    /**
     * Paged read keyed by fileId: pageSize is a required Int, while fileId and pageToken may be
     * null and are forwarded untouched. The result is MfaBbPaymentFilesWrapper, a different type
     * from the MfaBbFilePaymentWrapper returned by the get, confirm and decline file-payment
     * calls.
     */
    override fun getBbPaymentFile(fileId: String?, pageSize: Int, pageToken: String?): Single<MfaBbPaymentFilesWrapper> =
        api.getBbPaymentFile(
            fileId,
            pageSize,
            pageToken)
    /**
     * Returns a Completable, so the caller learns only success or error and gets no body.
     * unBlockCard is the counterpart and takes an UnlockCardDto instead of a LockCardDto. Both
     * cardId and lockCard are nullable and are passed on unchanged.
     */
    override fun blockCard(cardId: String?, lockCard: LockCardDto?): Completable = api.blockCard(cardId, lockCard)

    /**
     * Both parameters are non-null. Kotlin callers cannot pass null, and by default Kotlin adds a
     * runtime parameter check that throws before the delegate runs if a Java caller does.
     * getSecondaryUsers and hasSecondaryUser take the same resourceId.
     */
    override fun changeSecondaryUserPermission(
        resourceId: String,
        cdrUpdateSecondaryUserPermissionRequest: CdrUpdateSecondaryUserPermissionRequest
    ): Single<CdrChangeSecondaryUserPermissionWrapperDto> =
        api.changeSecondaryUserPermission(
            resourceId,
            cdrUpdateSecondaryUserPermissionRequest
        )
    /**
     * Generic confirmation returning MfaAnyActivityConfirmedWrapperDto, the same type declineMfa
     * returns. The typed confirm calls that follow mostly share its shape (activityId,
     * confirmation, rsaToken, bcSessionId) and differ in delegate method and result type. Picking
     * the wrong one still compiles but deserializes into a different wrapper.
     */
    override fun confirmMfa(activityId: String?, confirmation: MfaConfirmationDto?, rsaToken: String?, bcSessionId: String?): Single<MfaAnyActivityConfirmedWrapperDto> =
        api.confirmMfa(activityId, confirmation, rsaToken, bcSessionId)

    /**
     * Paired by activityId with getMfaForgotPasswordDetails, but the nullability differs: the
     * getter requires a non-null activityId, while this method accepts null and leaves it to the
     * delegate.
     */
    override fun confirmForgotPassword(activityId: String?, confirmation: MfaConfirmationDto?, rsaToken: String?, bcSessionId: String?): Single<MfaForgotPasswordActivityConfirmedWrapperDto> =
        api.confirmForgotPassword(activityId, confirmation, rsaToken, bcSessionId)

    /**
     * The block body behaves the same as the expression bodies around it. The confirmed result,
     * MfaChangePasswordActivityConfirmedWrapperDto, is a different type from the details wrapper
     * that getMfaChangePasswordDetails returns for the pending activity.
     */
    override fun confirmChangePassword(activityId: String?, confirmation: MfaConfirmationDto?, rsaToken: String?, bcSessionId: String?): Single<MfaChangePasswordActivityConfirmedWrapperDto> {
        return api.confirmChangePassword(activityId, confirmation, rsaToken, bcSessionId)
    }

    /**
     * Returns the same MfaDeregisterDeviceActivityDetailsWrapperDto as getMfaDeregisterDevice, so
     * the confirmed result and the pre-confirmation details have one shape. Unlike this method,
     * the getter requires a non-null activityId.
     */
    override fun confirmDeregisterDevice(activityId: String?, confirmation: MfaConfirmationDto?, rsaToken: String?, bcSessionId: String?): Single<MfaDeregisterDeviceActivityDetailsWrapperDto> =
        api.confirmDeregisterDevice(activityId, confirmation, rsaToken, bcSessionId)

    /**
     * The add-payee and edit-payee confirmations both return MfaBbPayeeUpdateWrapper, and so do
     * getMfaAddPayee and getMfaEditPayee, so the result type alone does not show whether an add or
     * an edit was confirmed.
     */
    override fun confirmMfaAddPayee(activityId: String?, confirmation: MfaConfirmationDto?, rsaToken: String?, bcSessionId: String?): Single<MfaBbPayeeUpdateWrapper> =
        api.confirmMfaAddPayee(activityId, confirmation, rsaToken, bcSessionId)

    /**
     * Unlike most confirm calls here, activityId and confirmation are non-null. This matches
     * declineMfaBbBankCheque and getMfaBbBankCheque, which also require activityId. A Java caller
     * passing null gets an exception from Kotlin's parameter check, and no request is made.
     */
    override fun confirmMfaBbBankCheque(activityId: String, confirmation: MfaConfirmationDto, rsaToken: String?, bcSessionId: String?): Single<MfaBbBankChequeWrapper> =
        api.confirmMfaBbBankCheque(activityId, confirmation, rsaToken, bcSessionId)

    /**
     * getMfaBbIttPayment, this method and declineMfaBbIttPayment share MfaBbIttPaymentWrapper. All
     * three accept a null activityId and pass it on unchanged.
     */
    override fun confirmMfaBbIttPayment(activityId: String?, confirmation: MfaConfirmationDto?, rsaToken: String?, bcSessionId: String?): Single<MfaBbIttPaymentWrapper> =
        api.confirmMfaBbIttPayment(activityId, confirmation, rsaToken, bcSessionId)

    /**
     * Group payments follow the same pattern: get, confirm and decline all use
     * MfaBbGroupPaymentWrapper. The getter further down is written with a block body but behaves
     * identically.
     */
    override fun confirmMfaBbGroupPayment(activityId: String?, confirmation: MfaConfirmationDto?, rsaToken: String?, bcSessionId: String?): Single<MfaBbGroupPaymentWrapper> =
        api.confirmMfaBbGroupPayment(activityId, confirmation, rsaToken, bcSessionId)

    /**
     * getMfaBbDttPayment and declineMfaBbDttPayment use the same MfaBbDttPaymentWrapper as this
     * method. Only the called delegate method separates DTT from ITT, since the parameters are
     * identical.
     */
    override fun confirmMfaBbDttPayment(activityId: String?, confirmation: MfaConfirmationDto?, rsaToken: String?, bcSessionId: String?): Single<MfaBbDttPaymentWrapper> =
        api.confirmMfaBbDttPayment(activityId, confirmation, rsaToken, bcSessionId)

    /**
     * get, confirm and decline for file payments share MfaBbFilePaymentWrapper. The paged contents
     * of a payment file come from getBbPaymentFile, which returns MfaBbPaymentFilesWrapper.
     */
    override fun confirmMfaBbFilePayment(activityId: String?, confirmation: MfaConfirmationDto?, rsaToken: String?, bcSessionId: String?): Single<MfaBbFilePaymentWrapper> =
        api.confirmMfaBbFilePayment(activityId, confirmation, rsaToken, bcSessionId)

    /**
     * The result type is the same as getMfaApplicationSubmittingDetails, so the confirmed and
     * pending states of an application submission are read with one model.
     */
    override fun confirmMfaApplicationSubmitting(activityId: String?, confirmation: MfaConfirmationDto?, rsaToken: String?, bcSessionId: String?): Single<MfaApplicationSubmittingActivityDetailsWrapperDto> =
        api.confirmMfaApplicationSubmitting(activityId, confirmation, rsaToken, bcSessionId)

    /**
     * Shares MfaAccountOpeningActivityDetailsWrapperDto with getMfaAccountOpeningDetails. The
     * offset and term-deposit openings further down have their own wrappers, so each opening flow
     * needs its own confirm method to get the right type back.
     */
    override fun confirmMfaAccountOpening(activityId: String?, confirmation: MfaConfirmationDto?, rsaToken: String?, bcSessionId: String?): Single<MfaAccountOpeningActivityDetailsWrapperDto> =
        api.confirmMfaAccountOpening(activityId, confirmation, rsaToken, bcSessionId)

    /**
     * getMfaBbBulkApproval, this method and declineMfaBbBulkApproval all work with
     * MfaBbBulkApprovalWrapper, with nullable activityId throughout.
     */
    override fun confirmMfaBbBulkApproval(activityId: String?, confirmation: MfaConfirmationDto?, rsaToken: String?, bcSessionId: String?): Single<MfaBbBulkApprovalWrapper> =
        api.confirmMfaBbBulkApproval(activityId, confirmation, rsaToken, bcSessionId)

    /**
     * Bulk BPay shares MfaBbBulkBPayWrapper with its get and decline counterparts. A null
     * activityId or confirmation is forwarded unchanged.
     */
    override fun confirmMfaBbBulkBPay(activityId: String?, confirmation: MfaConfirmationDto?, rsaToken: String?, bcSessionId: String?): Single<MfaBbBulkBPayWrapper> =
        api.confirmMfaBbBulkBPay(activityId, confirmation, rsaToken, bcSessionId)

    /**
     * Edit-payee confirmation. It returns the same MfaBbPayeeUpdateWrapper as the add-payee
     * confirmation, and getMfaEditPayee reads the pending edit with that type too.
     */
    override fun confirmMfEditPayee(activityId: String?, confirmation: MfaConfirmationDto?, rsaToken: String?, bcSessionId: String?): Single<MfaBbPayeeUpdateWrapper> =
        api.confirmMfEditPayee(activityId, confirmation, rsaToken, bcSessionId)

    /**
     * MfaBbCloseAccountWrapper belongs to this flow and its get and decline calls. It is separate
     * from confirmMfaCloseAccount, which returns MfaCloseAccountConfirmWrapperDto while its getter
     * returns MfaCloseAccountWrapperDto.
     */
    override fun confirmMfaBbCloseAccount(activityId: String?, confirmation: MfaConfirmationDto?, rsaToken: String?, bcSessionId: String?): Single<MfaBbCloseAccountWrapper> =
        api.confirmMfaBbCloseAccount(activityId, confirmation, rsaToken, bcSessionId)

    /**
     * Returns the same wrapper as getMfa3dsPaymentVerificationDetails, so the confirmed result and
     * the pending details expose the same fields.
     */
    override fun confirmMfa3dsPaymentVerificationAuthorise(activityId: String?, confirmation: MfaConfirmationDto?, rsaToken: String?, bcSessionId: String?): Single<Mfa3dsPaymentVerificationActivityDetailsWrapperDto> =
        api.confirmMfa3dsPaymentVerificationAuthorise(activityId, confirmation, rsaToken, bcSessionId)

    /**
     * A Completable, unlike declineMfa, which returns a wrapper. Both require a non-null
     * activityId. Cancel takes an MfaCancelDto, where decline takes an MfaDecliningDto.
     */
    override fun cancelMfa(activityId: String, dto: MfaCancelDto): Completable = api.cancelMfa(activityId, dto)

    /**
     * rsaToken and bcSessionId come first here, while the confirm calls take them last. Both are
     * nullable Strings, so swapping them compiles silently. The request DTO is non-null.
     */
    override fun challengeMfaDeviceVerification(rsaToken: String?, bcSessionId: String?, verifyDeviceRequestDto: VerifyDeviceRequestDto): Single<VerifyDeviceResponseDtoWrapper> =
        api.challengeMfaDeviceVerification(rsaToken, bcSessionId, verifyDeviceRequestDto)

    /**
     * requestDto is nullable here, while activateCardWithMfa requires its ActivateDto. The two
     * activations return different wrappers (ActivateCardV2ResponseDtoWrapper and
     * ActivateWrapper), so the version chosen fixes the result type.
     */
    override fun activateCardV2WithMfa(
        rsaToken: String?,
        bcSessionId: String?,
        requestDto: ActivateCardV2RequestDto?
    ): Single<ActivateCardV2ResponseDtoWrapper> =
        api.activateCardV2WithMfa(rsaToken, bcSessionId, requestDto)

    /**
     * Completable with a nullable DTO that is forwarded unchanged; only completion or an error
     * reaches the caller.
     */
    override fun activateAndroidPayTokens(androidPayTokenDto: AndroidPayTokenDto?): Completable =
        api.activateAndroidPayTokens(androidPayTokenDto)

    /**
     * Takes a non-null ActivateDto. The V1 and V2 confirm and details calls are also separate
     * (confirmMfaCardActivation and confirmMfaCardActivationV2), each with its own wrapper.
     */
    override fun activateCardWithMfa(rsaToken: String?, bcSessionId: String?, activate: ActivateDto): Single<ActivateWrapper> =
        api.activateCardWithMfa(rsaToken,bcSessionId,activate)

    /**
     * Counterpart of denyApplication: both take a non-null id and a non-null DTO, but approval
     * returns JointAccountApprovalDto and denial returns DeclinationDto. cancelPendingApplication
     * returns yet another type, AccountApplicationDto.
     */
    override fun approvePendingApplication(id: String, details: ApproveJointApplicationDto): Single<JointAccountApprovalDto> =
        api.approvePendingApplication(id,details)

    /**
     * The nullable DirectDebitDto goes straight through. As a Completable, no updated direct-debit
     * state comes back to the caller.
     */
    override fun changeDirectDebits(directDebitDto: DirectDebitDto?): Completable = api.changeDirectDebits(directDebitDto)

    /**
     * The argument and the result are two distinct imported types whose names differ by a single
     * letter. The argument is the PayIdAvailabilityListResponseDtoWrapper type, so check the
     * import when changing either side.
     */
    override fun checkPayIdListAvailabilities(dto: PayIdAvailabilityListResponseDtoWrapper): Single<PayIdAvailabilityListResponsetDtoWrapper>
            = api.checkPayIdListAvailabilities(dto)

    /**
     * The request comes first and accountId second, the reverse of most calls here, which lead
     * with an id. accountId may be null; the request may not.
     */
    override fun archiveCard(archiveRequestDto: ArchiveRequestDto, accountId:String?): Completable = api.archiveCard (archiveRequestDto, accountId)

    /**
     * accountIds is one non-null String rather than a list. limit and offset are adjacent Ints, so
     * swapping them compiles, and getInvestmentTransactions takes the pair in the opposite order
     * (offset, limit). The nine nullable filters follow in the delegate's order; amount is a
     * String, not a number.
     */
    override fun advanceSearchTransactions(
        accountIds: String,
        keyword: String?,
        limit: Int,
        offset: Int,
        transactionType: String?,
        tags: String?,
        fromDate: String?,
        toDate: String?,
        dontCompute: Boolean?,
        category: String?,
        amount: String?,
        merchantGroup: String?
    ): Single<TransactionListDto> = api.advanceSearchTransactions(
                accountIds,
                keyword,
                limit,
                offset,
                transactionType,
                tags,
                fromDate,
                toDate,
                dontCompute,
                category,
                amount,
                merchantGroup
            )

    /**
     * forceOffboard is a required Boolean, while cancelReason may be null. Both are passed on with
     * id, in the order received.
     */
    override fun cancelPendingApplication(
        id: String,
        forceOffboard: Boolean,
        cancelReason: String?
    ): Single<AccountApplicationDto> =
        api.cancelPendingApplication(id, forceOffboard, cancelReason)

    /**
     * get, confirm and decline for opening an account share MfaBbOpenAccountWrapper. A null
     * activityId is passed on as is.
     */
    override fun confirmMfaBbOpenAccount(activityId: String?, confirmation: MfaConfirmationDto?, rsaToken: String?, bcSessionId: String?): Single<MfaBbOpenAccountWrapper> = api.confirmMfaBbOpenAccount(activityId, confirmation, rsaToken, bcSessionId)

    /**
     * MfaBbSinglePaymentWrapper is shared with getMfaBbSinglePayment and
     * declineMfaBbSinglePayment. This flow is separate from confirmMfaPayment, which returns
     * MfaPaymentActivityDetailsWrapperDto.
     */
    override fun confirmMfaBbSinglePayment(activityId: String?, confirmation: MfaConfirmationDto?, rsaToken: String?, bcSessionId: String?): Single<MfaBbSinglePaymentWrapper> = api.confirmMfaBbSinglePayment(activityId, confirmation, rsaToken, bcSessionId)

    /**
     * Term-deposit partial withdrawals use MfaBbTdPartialWithdrawalWrapper across get, confirm and
     * decline.
     */
    override fun confirmMfaBbTdPartialWithdrawal(activityId: String?, confirmation: MfaConfirmationDto?, rsaToken: String?, bcSessionId: String?): Single<MfaBbTdPartialWithdrawalWrapper> = api.confirmMfaBbTdPartialWithdrawal(activityId, confirmation, rsaToken, bcSessionId)

    /**
     * Shares its wrapper with getMfaBrowserRegisterDetails. Registered browsers are listed by
     * getRegisteredBrowsers and removed by revokeTrustedBrowser or revokeAllTrustedBrowsers.
     */
    override fun confirmMfaBrowserRegister(activityId: String?, confirmation: MfaConfirmationDto?, rsaToken: String?, bcSessionId: String?): Single<MfaBrowserRegisterActivityDetailsWrapperDto> = api.confirmMfaBrowserRegister(activityId, confirmation, rsaToken, bcSessionId)

    /**
     * The confirmed wrapper differs from MfaCardActivateActivityDetailsWrapperDto, which
     * getMfaCardActivateDetails returns, so confirmed and pending card activations are separate
     * models.
     */
    override fun confirmMfaCardActivation(activityId: String?, confirmation: MfaConfirmationDto?, rsaToken: String?, bcSessionId: String?): Single<MfaCardActivateActivityConfirmedWrapperDto> = api.confirmMfaCardActivation(activityId, confirmation, rsaToken, bcSessionId)

    /**
     * V2 counterpart of the call above. It returns MfaCardActivateV2ActivityConfirmedWrapperDto,
     * while getMfaCardActivateV2Details returns the V2 details wrapper.
     */
    override fun confirmMfaCardActivationV2(activityId: String?, confirmation: MfaConfirmationDto?, rsaToken: String?, bcSessionId: String?): Single<MfaCardActivateV2ActivityConfirmedWrapperDto> = api.confirmMfaCardActivationV2(activityId, confirmation, rsaToken, bcSessionId)

    /**
     * The confirmed PIN result is a different type from MfaCardSetPinActivityDetailsWrapperDto.
     * The PinDto itself is sent by setCardPinWithMfa, not by this method.
     */
    override fun confirmMfaCardSetPin(activityId: String?, confirmation: MfaConfirmationDto?, rsaToken: String?, bcSessionId: String?): Single<MfaCardSetPinActivityConfirmedWrapperDto> = api.confirmMfaCardSetPin(activityId, confirmation, rsaToken, bcSessionId)

    /**
     * The only confirm call in this class without a bcSessionId parameter, so it takes three
     * arguments and passes three on.
     */
    override fun confirmMfaClientIdentityVerification(activityId: String?, confirmation: MfaConfirmationDto?, rsaToken: String?): Single<MfaClientIdentityVerificationWrapperDto> = api.confirmMfaClientIdentityVerification(activityId, confirmation, rsaToken)

    /**
     * This confirmation returns MfaCloseAccountConfirmWrapperDto, while getMfaCloseAccount returns
     * MfaCloseAccountWrapperDto, so the pending and confirmed close-account models differ.
     */
    override fun confirmMfaCloseAccount(activityId: String?, confirmation: MfaConfirmationDto?, rsaToken: String?, bcSessionId: String?): Single<MfaCloseAccountConfirmWrapperDto> = api.confirmMfaCloseAccount(activityId, confirmation, rsaToken, bcSessionId)

    /**
     * Shares MfaCmaJointApprovalActivityDetailsWrapperDto with getMfaCmaJointApproval.
     */
    override fun confirmMfaCmaJointApproval(activityId: String?, confirmation: MfaConfirmationDto?, rsaToken: String?, bcSessionId: String?): Single<MfaCmaJointApprovalActivityDetailsWrapperDto> = api.confirmMfaCmaJointApproval(activityId, confirmation, rsaToken, bcSessionId)

    /**
     * The confirmed eGift card wrapper differs from the details wrapper returned by
     * getMfaEgiftCardDetails.
     */
    override fun confirmMfaEgiftCard(activityId: String?, confirmation: MfaConfirmationDto?, rsaToken: String?, bcSessionId: String?): Single<MfaEgiftCardActivityConfirmedWrapperDto> = api.confirmMfaEgiftCard(activityId, confirmation, rsaToken, bcSessionId)

    /**
     * Returns MfaEsiWrapperDto, as getMfaEsiDetails does. That type is separate from
     * MfaAoEsiWrapperDto, which getMfaAoEsi returns.
     */
    override fun confirmMfaEsiAuthorise(activityId: String?, confirmation: MfaConfirmationDto?, rsaToken: String?, bcSessionId: String?): Single<MfaEsiWrapperDto> = api.confirmMfaEsiAuthorise(activityId, confirmation, rsaToken, bcSessionId)

    /**
     * Offset account opening has its own wrapper, shared with getMfaOffsetAccountOpeningDetails,
     * separate from the plain and term-deposit openings.
     */
    override fun confirmMfaOffsetAccountOpening(activityId: String?, confirmation: MfaConfirmationDto?, rsaToken: String?, bcSessionId: String?): Single<MfaOffsetAccountOpeningActivityDetailsWrapperDto> = api.confirmMfaOffsetAccountOpening(activityId, confirmation, rsaToken, bcSessionId)

    /**
     * Returns MfaOpeningAccountSubmittingActivityDetailsWrapperDto, the same type
     * getMfaOffsetAccountSubmittingDetails returns. That type is not
     * MfaApplicationSubmittingActivityDetailsWrapperDto.
     */
    override fun confirmMfaOffsetAccountSubmitting(activityId: String?, confirmation: MfaConfirmationDto?, rsaToken: String?, bcSessionId: String?): Single<MfaOpeningAccountSubmittingActivityDetailsWrapperDto> = api.confirmMfaOffsetAccountSubmitting(activityId, confirmation, rsaToken, bcSessionId)

    /**
     * activityId is non-null here, while getMfaPaymentDetails accepts null for the same activity.
     * confirmation stays nullable.
     */
    override fun confirmMfaPayment(activityId: String, confirmation: MfaConfirmationDto?, rsaToken: String?, bcSessionId: String?): Single<MfaPaymentActivityDetailsWrapperDto> = api.confirmMfaPayment(activityId, confirmation, rsaToken, bcSessionId)

    /**
     * get, confirm and decline for a payment mandate all use
     * MfaPayToAuthoriseActivityDetailsWrapperDto.
     */
    override fun confirmMfaPaymentMandateAuthorise(activityId: String?, confirmation: MfaConfirmationDto?, rsaToken: String?, bcSessionId: String?): Single<MfaPayToAuthoriseActivityDetailsWrapperDto> = api.confirmMfaPaymentMandateAuthorise(activityId, confirmation, rsaToken, bcSessionId)

    /**
     * Returns the same wrapper as getMfaSecurityPreferenceUpdate. The update DTO itself is sent by
     * setSecurityPreference.
     */
    override fun confirmMfaSecurityPreferenceUpdate(activityId: String?, confirmation: MfaConfirmationDto?, rsaToken: String?, bcSessionId: String?): Single<MfaSecurityPreferenceUpdateActivityDetailsWrapperDto> = api.confirmMfaSecurityPreferenceUpdate(activityId, confirmation, rsaToken, bcSessionId)

    /**
     * Term-deposit opening has its own wrapper, shared with
     * getMfaTermDepositAccountOpeningDetails.
     */
    override fun confirmMfaTermDepositAccountOpening(activityId: String?, confirmation: MfaConfirmationDto?, rsaToken: String?, bcSessionId: String?): Single<MfaTermDepositAccountOpeningActivityDetailsWrapperDto> = api.confirmMfaTermDepositAccountOpening(activityId, confirmation, rsaToken, bcSessionId)

    /**
     * The confirmed UCD wrapper differs from the MfaUcdActivityDetailsWrapperDto returned by
     * getMfaUcd.
     */
    override fun confirmMfaUcd(activityId: String?, confirmation: MfaConfirmationDto?, rsaToken: String?, bcSessionId: String?): Single<MfaUcdActivityConfirmedWrapperDto> = api.confirmMfaUcd(activityId, confirmation, rsaToken, bcSessionId)

    /**
     * Returns MfaViewCardCredentialsConfirmWrapperDto. getMfaCardInAppCredentialsDetails reads the
     * pending activity as MfaViewCardCredentialsActivityDetailsWrapperDto.
     */
    override fun confirmMfaViewCardCredentials(activityId: String?, confirmation: MfaConfirmationDto?, rsaToken: String?, bcSessionId: String?): Single<MfaViewCardCredentialsConfirmWrapperDto> = api.confirmMfaViewCardCredentials(activityId, confirmation, rsaToken, bcSessionId)

    /**
     * Shares MfaVrrSubmitActivityDetailsWrapperDto with getMfaVrrSubmitDetails.
     */
    override fun confirmMfaVrrSubmitAuthorise(activityId: String?, confirmation: MfaConfirmationDto?, rsaToken: String?, bcSessionId: String?): Single<MfaVrrSubmitActivityDetailsWrapperDto> = api.confirmMfaVrrSubmitAuthorise(activityId, confirmation, rsaToken, bcSessionId)

    /**
     * The PayId calls registerPayId and updatePayId return their own wrappers. This confirmation
     * returns MfaNppActivityConfirmedWrapperDto.
     */
    override fun confirmNppCreation(activityId: String?, confirmation: MfaConfirmationDto?, rsaToken: String?, bcSessionId: String?): Single<MfaNppActivityConfirmedWrapperDto> = api.confirmNppCreation(activityId, confirmation, rsaToken, bcSessionId)

    /**
     * Same wrapper as getMfaVerifyDeviceDetails. The V3 pair below uses
     * MfaVerifyDeviceV3ActivityDetailsWrapperDto, so the two versions are not interchangeable.
     */
    override fun confirmVerifyDevice(activityId: String?, confirmation: MfaConfirmationDto?, rsaToken: String?, bcSessionId: String?): Single<MfaVerifyDeviceActivityDetailsWrapperDto> = api.confirmVerifyDevice(activityId, confirmation, rsaToken, bcSessionId)

    /**
     * V3 device verification. Its result type matches getMfaVerifyDeviceV3Details.
     */
    override fun confirmVerifyDeviceV3(activityId: String?, confirmation: MfaConfirmationDto?, rsaToken: String?, bcSessionId: String?): Single<MfaVerifyDeviceV3ActivityDetailsWrapperDto> = api.confirmVerifyDeviceV3(activityId, confirmation, rsaToken, bcSessionId)

    /**
     * Non-null TripDto. Completable, so the created trip is not returned.
     */
    override fun createTrip(dto: TripDto): Completable = api.createTrip(dto)

    /**
     * Both arguments are non-null, and the result is the same MfaAnyActivityConfirmedWrapperDto
     * that confirmMfa returns, so callers read both outcomes with one model.
     */
    override fun declineMfa(activityId: String, decline: MfaDecliningDto): Single<MfaAnyActivityConfirmedWrapperDto> = api.declineMfa(activityId, decline)

    /**
     * Like its confirm and get counterparts, bank-cheque decline requires a non-null activityId,
     * and also a non-null MfaDecliningDto.
     */
    override fun declineMfaBbBankCheque(activityId: String, decline: MfaDecliningDto): Single<MfaBbBankChequeWrapper> = api.declineMfaBbBankCheque(activityId, decline)

    /**
     * Typed declines from here on accept nullable activityId and decline, and each returns the
     * same wrapper as its matching confirm call.
     */
    override fun declineMfaBbBulkApproval(activityId: String?, decline: MfaDecliningDto?): Single<MfaBbBulkApprovalWrapper> = api.declineMfaBbBulkApproval(activityId, decline)

    override fun declineMfaBbBulkBPay(activityId: String?, decline: MfaDecliningDto?): Single<MfaBbBulkBPayWrapper> = api.declineMfaBbBulkBPay(activityId, decline)

    override fun declineMfaBbCloseAccount(activityId: String?, decline: MfaDecliningDto?): Single<MfaBbCloseAccountWrapper> = api.declineMfaBbCloseAccount(activityId, decline)

    override fun declineMfaBbDttPayment(activityId: String?, decline: MfaDecliningDto?): Single<MfaBbDttPaymentWrapper> = api.declineMfaBbDttPayment(activityId, decline)

    override fun declineMfaBbFilePayment(activityId: String?, decline: MfaDecliningDto?): Single<MfaBbFilePaymentWrapper> = api.declineMfaBbFilePayment(activityId, decline)

    override fun declineMfaBbGroupPayment(activityId: String?, decline: MfaDecliningDto?): Single<MfaBbGroupPaymentWrapper> = api.declineMfaBbGroupPayment(activityId, decline)

    override fun declineMfaBbIttPayment(activityId: String?, decline: MfaDecliningDto?): Single<MfaBbIttPaymentWrapper> = api.declineMfaBbIttPayment(activityId, decline)

    /**
     * Decline for opening an account returns MfaBbOpenAccountWrapper, matching
     * confirmMfaBbOpenAccount.
     */
    override fun declineMfaBbOpenAccount(activityId: String?, decline: MfaDecliningDto?): Single<MfaBbOpenAccountWrapper> = api.declineMfaBbOpenAccount(activityId, decline)

    override fun declineMfaBbSinglePayment(activityId: String?, decline: MfaDecliningDto?): Single<MfaBbSinglePaymentWrapper> = api.declineMfaBbSinglePayment(activityId, decline)

    override fun declineMfaBbTdPartialWithdrawal(activityId: String?, decline: MfaDecliningDto?): Single<MfaBbTdPartialWithdrawalWrapper> = api.declineMfaBbTdPartialWithdrawal(activityId, decline)

    /**
     * The mandate decline returns MfaPayToAuthoriseActivityDetailsWrapperDto, the same type as the
     * mandate confirm and details calls.
     */
    override fun declineMfaPaymentMandateAuthorise(activityId: String?, decline: MfaDecliningDto?): Single<MfaPayToAuthoriseActivityDetailsWrapperDto> = api.declineMfaPaymentMandateAuthorise(activityId, decline)

    /**
     * Three nullable Strings in a row (attachmentId, transactionId, accountToken): a swap
     * compiles, so the order must match the delegate. deletePaymentAttachment is the payment
     * variant and returns the same wrapper type in an Observable.
     */
    override fun deleteAttachment(attachmentId: String?, transactionId: String?, accountToken: String?): Single<DeleteAttachmentDtoWrapper> = api.deleteAttachment(attachmentId, transactionId, accountToken)

    /**
     * Completable variant without MFA tokens. deleteDeviceWithMfa takes the same request type,
     * also nullable there, and returns DeactivateDevicesResponseDto.
     */
    override fun deleteDevice(requestDto: DeactivateDevicesRequestDto): Completable {
        return api.deleteDevice(requestDto)
    }

    /**
     * rsaToken and bcSessionId lead, followed by a nullable request. The result is a Single, so
     * the caller receives the response DTO rather than bare completion.
     */
    override fun deleteDeviceWithMfa(
        rsaToken: String?,
        bcSessionId: String?,
        requestDto: DeactivateDevicesRequestDto?
    ): Single<DeactivateDevicesResponseDto> {
        return api.deleteDeviceWithMfa(rsaToken, bcSessionId, requestDto)
    }

    /**
     * Observable rather than Single, so callers combine it with Observable operators. The wrapper
     * type is the same one deleteAttachment returns.
     */
    override fun deletePaymentAttachment(
        attachmentId: String?,
        accountToken: String?
    ): Observable<DeleteAttachmentDtoWrapper> {
        return api.deletePaymentAttachment(attachmentId, accountToken)
    }

    /**
     * Nullable deviceId passed on unchanged. Completable, with no body returned.
     */
    override fun deleteRegisterGcm(deviceId: String?): Completable {
        return api.deleteRegisterGcm(deviceId)
    }

    /**
     * The tags DTO is non-null. getAllTags reads the tag list that this call changes.
     */
    override fun deleteTags(tags: DeleteTagsRequestDto): Completable {
        return api.deleteTags(tags)
    }

    /**
     * Non-null id and DTO. The DeclinationDto result is a different type from the approval result.
     */
    override fun denyApplication(
        id: String,
        data: DenyJointApplicationDto
    ): Single<DeclinationDto> {
        return api.denyApplication(id, data)
    }

    /**
     * The nullable request is forwarded as is. getCardDispatchBannerStatus reads the banner state
     * with its own request and response types.
     */
    override fun dismissCardDispatchBanner(
        request: CardDispatchBannerDismissalRequestDto?
    ): Single<CardDispatchBannerDismissalResponseDto> {
        return api.dismissCardDispatchBanner(request)
    }

    /**
     * Returns PaymentResponseWrapperDto, the same type as postPaymentRequest, and takes the id of
     * the existing request as a nullable String after the two tokens.
     */
    override fun editPaymentRequest(
        rsaToken: String?,
        bcSessionId: String?,
        paymentRequestId: String?,
        paymentRequest: PaymentRequestDto?
    ): Single<PaymentResponseWrapperDto> {
        return api.editPaymentRequest(rsaToken, bcSessionId, paymentRequestId, paymentRequest)
    }

    /**
     * The nullable input DTO is forwarded. The result comes back wrapped in
     * CardProvisioningOutputWrapperDto.
     */
    override fun generateCardProvisioningContent(
        cardProvisioningInputDto: CardProvisioningInputDto?
    ): Single<CardProvisioningOutputWrapperDto> {
        return api.generateCardProvisioningContent(cardProvisioningInputDto)
    }

    /**
     * The result is a raw OkHttp ResponseBody. OkHttp requires a response body to be closed once
     * read, so the subscriber owns closing it. options is a MutableMap, so Kotlin callers cannot
     * pass a read-only Map.
     */
    override fun generateMonthlyStatement(options: MutableMap<String, Any>?): Observable<ResponseBody> {
        return api.generateMonthlyStatement(options)
    }

    /**
     * parameters is typed MutableList, so a read-only List from Kotlin will not compile here. Both
     * arguments may be null.
     */
    override fun getAccount(id: String?, parameters: MutableList<String>?): Single<AccountDtoWrapper> {
        return api.getAccount(id, parameters)
    }

    /**
     * resourceIdList is non-null here, while the interest-balance, interest-rate and repayment
     * calls accept a null list.
     */
    override fun getAccountBalance(
        resourceIdList: MutableList<String>
    ): Single<AccountPositionDtoWrapper> {
        return api.getAccountBalance(resourceIdList)
    }

    /**
     * Returns the same AccountRulesContainerDto as getAccountRules and takes a non-null
     * GraphQLQueryDto, so the query content alone decides which rules come back.
     */
    override fun getAccountCategoryRules(
        getAccountCategoryRulesQuery: GraphQLQueryDto
    ): Single<AccountRulesContainerDto> {
        return api.getAccountCategoryRules(getAccountCategoryRulesQuery)
    }

    /**
     * updateAccountCdrDisclosure returns the same AccountCdrDisclosureWrapperDto, so read and
     * update share one model.
     */
    override fun getAccountCdrDisclosure(
        resourceId: String
    ): Single<AccountCdrDisclosureWrapperDto> {
        return api.getAccountCdrDisclosure(resourceId)
    }

    /**
     * First eligibility version: only resourceId, and the result type differs from V2 and V3.
     */
    override fun getAccountCloseEligibility(
        resourceId: String
    ): Single<AccountClosureEligibilityResponseDto> {
        return api.getAccountCloseEligibility(resourceId)
    }

    /**
     * Second eligibility version, returning AccountClosureEligibilityResponse. postCloseAccountV2
     * is the close call with the matching mac and accountType parameters.
     */
    override fun getAccountCloseEligibilityV2(
        resourceId: String
    ): Single<AccountClosureEligibilityResponse> {
        return api.getAccountCloseEligibilityV2(resourceId)
    }

    /**
     * Keyed by account resourceId and returns AccountCollateral. getCollateral is keyed by
     * facilityId and returns CollateralResponseDto.
     */
    override fun getAccountCollateral(resourceId: String): Single<AccountCollateral> {
        return api.getAccountCollateral(resourceId)
    }

    /**
     * The nullable list is forwarded unchanged. The result type is specific to interest balances.
     */
    override fun getAccountInterestBalance(
        resourceIdList: MutableList<String>?
    ): Single<InterestBalanceDtoListWrapper> {
        return api.getAccountInterestBalance(resourceIdList)
    }

    /**
     * Takes the same nullable resource id list shape as the interest-balance call but returns
     * InterestRateDtoListWrapper.
     */
    override fun getAccountInterestRates(
        resourceIdList: MutableList<String>?
    ): Single<InterestRateDtoListWrapper> {
        return api.getAccountInterestRates(resourceIdList)
    }

    /**
     * accountId and options are both non-null, and options is a MutableMap<String, String>, not
     * the Map<String, Any> used by several other option-taking calls.
     */
    override fun getAccountPreferences(
        accountId: String,
        options: MutableMap<String, String>
    ): Single<AccountPreferencesResponseDto> {
        return api.getAccountPreferences(accountId, options)
    }

    /**
     * Nullable resource id list, forwarded untouched. Repayments come back in
     * RepaymentsDtoListWrapper.
     */
    override fun getAccountRepayments(
        resourceIdList: MutableList<String>?
    ): Single<RepaymentsDtoListWrapper> {
        return api.getAccountRepayments(resourceIdList)
    }

    /**
     * The non-null GraphQL query decides which rules the delegate returns. The container type is
     * shared with getAccountCategoryRules.
     */
    override fun getAccountRules(getAccountRulesQuery: GraphQLQueryDto): Single<AccountRulesContainerDto> {
        return api.getAccountRules(getAccountRulesQuery)
    }

    /**
     * Nullable id. The result is AccountSummariesDto, not a wrapper.
     */
    override fun getAccountSummary(id: String?): Single<AccountSummariesDto> {
        return api.getAccountSummary(id)
    }

    /**
     * The method still forwards to the delegate. The annotation only makes the compiler warn at
     * call sites. Unlike getQuickBalances, which returns the same AccountDtoListWrapper in a
     * Single, this returns it in an Observable.
     */
    @Deprecated("7.23 - Only keeping it as reference, DO NOT USE IT")
    override fun getAccounts(
        embed: MutableList<String>?,
        types: MutableList<String>?
    ): Observable<AccountDtoListWrapper> {
        return api.getAccounts(embed, types)
    }

    /**
     * Four nullable arguments: embed, types and exclude are MutableLists, and structure is a
     * String. Kotlin callers therefore need mutable lists for the list arguments.
     */
    override fun getAccountsAndFacilities(
        embed: MutableList<String>?,
        types: MutableList<String>?,
        structure: String?,
        exclude: MutableList<String>?
    ): Single<AccountListAndFacilityListDtoWrapper> {
        return api.getAccountsAndFacilities(embed, types, structure, exclude)
    }

    /**
     * The nullable status list is forwarded. Results come back as
     * AccountApplicationListDtoWrapper.
     */
    override fun getAccountsByStatus(
        statusList: MutableList<String>?
    ): Single<AccountApplicationListDtoWrapper> {
        return api.getAccountsByStatus(statusList)
    }

    /**
     * status is one non-null String here, unlike the list taken by getAccountsByStatus.
     */
    override fun getAccountsWithLimitedSummary(
        status: String
    ): Single<AccountsWithLimitedSummaryResponseDto> {
        return api.getAccountsWithLimitedSummary(status)
    }

    /**
     * Nullable accountId, forwarded unchanged.
     */
    override fun getAdditionalCardHolders(accountId: String?): Single<CardHolderDtoListWrapper> {
        return api.getAdditionalCardHolders(accountId)
    }

    /**
     * Returns a single AddressDto for a monikerid. getSuggestions takes a free search String and
     * returns a wrapper of suggestions.
     */
    override fun getAddressDetails(monikerid: String?): Single<AddressDto> {
        return api.getAddressDetails(monikerid)
    }

    /**
     * Takes no arguments. The alert count comes back in its own wrapper, separate from getAlerts.
     */
    override fun getAlertCount(): Single<AlertCountWrapperDto> {
        return api.getAlertCount()
    }

    /**
     * pagingToken is nullable and forwarded as given. getAlerts adds no paging logic of its own.
     */
    override fun getAlerts(pagingToken: String?): Single<AlertsWrapperDto> {
        return api.getAlerts(pagingToken)
    }

    /**
     * No arguments. TagsDto is the type deleteTags works against through its own request DTO.
     */
    override fun getAllTags(): Single<TagsDto> {
        return api.getAllTags()
    }

    /**
     * No arguments. postAnnouncementsRead takes a list of AnnouncementDto items.
     */
    override fun getAnnouncements(): Single<AnnouncementsWrapper> {
        return api.getAnnouncements()
    }

    /**
     * The AO details getters here take a nullable activityId, except getMfaAoAip and getMfaAoEsi
     * further down, which require one.
     */
    override fun getAoAmendAnnualPensionDetails(
        activityId: String?
    ): Single<MfaAoAmendAnnualPensionDetailsWrapperDto> {
        return api.getAoAmendAnnualPensionDetails(activityId)
    }

    override fun getAoPensionPartialRollover(
        activityId: String?
    ): Single<MfaAoPensionPartialRolloverWrapperDto> {
        return api.getAoPensionPartialRollover(activityId)
    }

    /**
     * Returns MfaPortfolioTradingWrapperDto, whose name lacks the Ao prefix its neighbours carry,
     * though it is fetched the same way.
     */
    override fun getAoPortfolioTrading(activityId: String?): Single<MfaPortfolioTradingWrapperDto> {
        return api.getAoPortfolioTrading(activityId)
    }

    override fun getAoRolloverAuthority(
        activityId: String?
    ): Single<MfaAoRolloverAuthorityWrapperDto> {
        return api.getAoRolloverAuthority(activityId)
    }

    override fun getAoSuperRollover(activityId: String?): Single<MfaAoSuperRolloverWrapperDto> {
        return api.getAoSuperRollover(activityId)
    }

    override fun getAoSuperWithdrawal(activityId: String?): Single<MfaAoSuperWithdrawalWrapperDto> {
        return api.getAoSuperWithdrawal(activityId)
    }

    /**
     * Nullable accountId passed on as is.
     */
    override fun getAssetAllocation(accountId: String?): Single<AssetAllocationDtoWrapper> {
        return api.getAssetAllocation(accountId)
    }

    /**
     * Raw ResponseBody that the subscriber must close after reading. getThumbnailAttachment takes
     * the same two nullable Strings in the same order.
     */
    override fun getAttachment(
        attachmentId: String?,
        accountToken: String?
    ): Observable<ResponseBody> {
        return api.getAttachment(attachmentId, accountToken)
    }

    /**
     * encryptedAccountId and the report DTO are both non-null. The report comes back as a raw body
     * the subscriber must close.
     */
    override fun getAuditReport(
        encryptedAccountId: String,
        auditReportDto: AuditReportDto
    ): Observable<ResponseBody> {
        return api.getAuditReport(encryptedAccountId, auditReportDto)
    }

    /**
     * No arguments. Returns AuthCodeRegistrationDto directly, not a wrapper.
     */
    override fun getAuthToken(): Single<AuthCodeRegistrationDto> {
        return api.getAuthToken()
    }

    /**
     * No arguments. The ping result type is AuthenticatorPingDto.
     */
    override fun getAuthenticatorPing(): Single<AuthenticatorPingDto> {
        return api.getAuthenticatorPing()
    }

    /**
     * intentId is non-null, the same kind of id that getTaskDetails requires and getWeakTypedTasks
     * accepts as nullable.
     */
    override fun getAuthorisations(intentId: String): Single<MfaAuthorisationsWrapperDto> {
        return api.getAuthorisations(intentId)
    }

    /**
     * Requires a non-null activityId, even though many of the activity getters accept null.
     */
    override fun getAvailableChallengeTypes(
        activityId: String
    ): Single<MfaPreferenceListWrapperDto> {
        return api.getAvailableChallengeTypes(activityId)
    }

    /**
     * accountId is a non-null MutableList, while getInterestReport takes a read-only List for the
     * same position. The dates may be null.
     */
    override fun getBalanceReport(
        accountId: MutableList<String>,
        fromDate: String?,
        toDate: String?
    ): Observable<ResponseBody> {
        return api.getBalanceReport(accountId, fromDate, toDate)
    }

    /**
     * Nullable id. The detail type is separate from the list response of getBellNotifications.
     */
    override fun getBellNotificationDetail(id: String?): Single<BellNotificationDetailResponseDto> {
        return api.getBellNotificationDetail(id)
    }

    /**
     * All three arguments are nullable and forwarded in order. The trailing comma in the parameter
     * list is legal Kotlin and has no effect.
     */
    override fun getBellNotifications(
        pageSize: Int?,
        pageToken: String?,
        countsOnly: Boolean?,
    ): Single<BellNotificationListResponseDto> =
        api.getBellNotifications(pageSize, pageToken, countsOnly)

    /**
     * Nullable billerCode, passed through unchanged.
     */
    override fun getBiller(billerCode: String?): Single<BillerDtoWrapper> =
        api.getBiller(billerCode)

    /**
     * Nullable bsbCode, passed through unchanged.
     */
    override fun getBsb(bsbCode: String?): Single<BsbDtoWrapper> =
        api.getBsb(bsbCode)

    /**
     * A nullable List (read-only) of account ids.
     */
    override fun getBudgetSummary(accountIdList: List<String>?): Single<BudgetSummaryListDto> =
        api.getBudgetSummary(accountIdList)

    /**
     * The nullable request DTO goes straight through. Dismissal goes through
     * dismissCardDispatchBanner.
     */
    override fun getCardDispatchBannerStatus(request: CardDispatchBannerStatusRequestDto?): Single<CardDispatchBannerStatusResponseDto> =
        api.getCardDispatchBannerStatus(request)

    /**
     * The dispatch details request is separate from the banner status request, each with its own
     * response type.
     */
    override fun getCardDispatchDetails(request: CardDispatchDetailsRequestDto?): Single<CardDispatchDetailsResponseDto> =
        api.getCardDispatchDetails(request)

    /**
     * Same signature and result as getCardInAppCredentialsNewApi; only the delegate method called
     * differs.
     */
    override fun getCardInAppCredentials(
        bcSessionId: String?,
        requestDto: CardCredentialsRequestDto?,
    ): Single<CardCredentialsDtoWrapper> =
        api.getCardInAppCredentials(bcSessionId, requestDto)

    /**
     * The second credentials call. The MFA confirmation for viewing credentials goes through
     * confirmMfaViewCardCredentials.
     */
    override fun getCardInAppCredentialsNewApi(
        bcSessionId: String?,
        requestDto: CardCredentialsRequestDto?,
    ): Single<CardCredentialsDtoWrapper> =
        api.getCardInAppCredentialsNewApi(bcSessionId, requestDto)

    /**
     * cardId is non-null. postFenroRiaRequest takes the same cardId plus a nullable request and
     * returns its own wrapper.
     */
    override fun getFenroRiaEligibility(cardId: String): Single<FenroRiaEligibilityResponseDtoWrapper> =
        api.getFenroRiaEligibility(cardId)

    /**
     * accountIds is one non-null String. dontCompute, fromDate and toDate are nullable, and the
     * two dates are adjacent Strings that compile if swapped.
     */
    override fun getCashFlowTransactionStats(
        accountIds: String,
        dontCompute: Boolean?,
        fromDate: String?,
        toDate: String?,
    ): Single<CashFlowDto> =
        api.getCashFlowTransactionStats(accountIds, dontCompute, fromDate, toDate)

    /**
     * Three nullable Strings in a row. Returns the same TransactionListDto as the other
     * transaction list calls.
     */
    override fun getCashTransactions(
        accountId: String?,
        fromDate: String?,
        toDate: String?,
    ): Single<TransactionListDto> =
        api.getCashTransactions(accountId, fromDate, toDate)

    /**
     * No arguments. This catalogue is CatalogueDtoWrapper, different from the
     * MarketplaceCatalogueDto returned by getMarketplaceCatalogue.
     */
    override fun getCatalogue(): Single<CatalogueDtoWrapper> =
        api.getCatalogue()

    /**
     * No arguments. postUpdateCategory writes a category change with UpdateCategoryDto.
     */
    override fun getCategories(): Single<CategoryDtoListWrapper> =
        api.getCategories()

    /**
     * Non-null consentId. revokeCdrConsent takes the same id.
     */
    override fun getCdrConsentDetails(consentId: String): Single<CdrConsentDetailsWrapperDto> =
        api.getCdrConsentDetails(consentId)

    /**
     * pageSize comes before pageNumber, while getLoginHistory takes page before pageSize. Both
     * pairs are Ints, so a swap compiles. bcSessionId may be null, and consentId may not.
     */
    override fun getCdrDrariVo(
        bcSessionId: String?,
        consentId: String,
        pageSize: Int,
        pageNumber: Int,
    ): Single<CdrDrariVoWrapperDto> =
        api.getCdrDrariVo(bcSessionId, consentId, pageSize, pageNumber)

    /**
     * No arguments. Consent details come from getCdrConsentDetails.
     */
    override fun getCdrConsents(): Single<CdrConsentsWrapperDto> =
        api.getCdrConsents()

    /**
     * Nullable facilityId, unlike getAccountCollateral, which requires its resourceId.
     */
    override fun getCollateral(facilityId: String?): Single<CollateralResponseDto> =
        api.getCollateral(facilityId)

    /**
     * The GraphQL query is nullable here and forwarded as given.
     */
    override fun getConnections(query: GraphQLQueryDto?): Single<TpaListWrapperDto> =
        api.getConnections(query)

    /**
     * consentId comes before consentType, the same order that
     * updateConsentResourcesDataSharingStatus and revokeConsent use. Both are nullable Strings, so
     * a swap compiles.
     */
    override fun getConsentDetails(
        consentId: String?,
        consentType: String?,
    ): Single<ConsentDetailsWrapperDto> =
        api.getConsentDetails(consentId, consentType)

    /**
     * The individual and platform consent queries take the same nullable GraphQLQueryDto but
     * return different wrappers.
     */
    override fun getConsentDetailsForIndividual(query: GraphQLQueryDto?): Single<TpaIndividualConsentWrapperDto> =
        api.getConsentDetailsForIndividual(query)

    override fun getConsentDetailsForPlatform(query: GraphQLQueryDto?): Single<TpaPlatformConsentWrapperDto> =
        api.getConsentDetailsForPlatform(query)

    /**
     * Nullable consentType. Returns ConsentsDataDto, not the ConsentsWrapperDto that getConsents
     * returns.
     */
    override fun getConsentList(consentType: String?): Single<ConsentsDataDto> =
        api.getConsentList(consentType)

    /**
     * Nullable accountId. The same ConsentsWrapperDto comes back from the two postConsent calls.
     */
    override fun getConsents(accountId: String?): Single<ConsentsWrapperDto> =
        api.getConsents(accountId)

    /**
     * Nullable accountId passed on unchanged.
     */
    override fun getCorporateActions(accountId: String?): Single<CorporateActionsDtoWrapper> =
        api.getCorporateActions(accountId)

    /**
     * options is a nullable Map<String, Any>, forwarded as the same map reference.
     */
    override fun getDailyLimitOfAccount(options: Map<String, Any>?): Single<DailyLimitWrapperDto> =
        api.getDailyLimitOfAccount(options)

    /**
     * A Completable, so the verification status reaches the caller only as completion or an error.
     */
    override fun getDeviceVerificationStatus(): Completable =
        api.getDeviceVerificationStatus()

    /**
     * No arguments. The token comes back in DeviceVerificationTokenWrapperDto.
     */
    override fun getDeviceVerificationToken(): Single<DeviceVerificationTokenWrapperDto> =
        api.getDeviceVerificationToken()

    /**
     * state and type are adjacent nullable Strings, so their order matters.
     */
    override fun getDevices(state: String?, type: String?): Single<DeviceListDtoWrapper> =
        api.getDevices(state, type)

    /**
     * No arguments.
     */
    override fun getEligibleJointHolders(): Single<EligibleJointAccountHoldersDto> =
        api.getEligibleJointHolders()

    /**
     * fromCurrency and toCurrency are both nullable Strings, so swapping them compiles and asks
     * for the inverse pair.
     */
    override fun getExchangeRates(
        fromCurrency: String?,
        toCurrency: String?,
    ): Single<ExchangeRateWrapperDto> =
        api.getExchangeRates(fromCurrency, toCurrency)

    /**
     * Nullable facilityId. The hierarchy type is separate from the facility summary.
     */
    override fun getFacilityHierarchy(facilityId: String?): Single<FacilityHierarchyDtoWrapper> =
        api.getFacilityHierarchy(facilityId)

    /**
     * resourceId comes before facilityResourceId. Both are nullable Strings.
     */
    override fun getFacilitySummary(
        resourceId: String?,
        facilityResourceId: String?,
    ): Single<FacilitySummaryDtoWrapper> =
        api.getFacilitySummary(resourceId, facilityResourceId)

    /**
     * options is a nullable list of maps, not a single map, and is forwarded as given.
     */
    override fun getFutureTransactionList(options: List<Map<String, Any>>?): Single<TransactionListDto> =
        api.getFutureTransactionList(options)

    /**
     * Non-null GraphQL query, unlike the nullable mutations taken by the updateGeneral calls.
     */
    override fun getGeneralRules(getGeneralRulesQuery: GraphQLQueryDto): Single<GeneralRuleContainerDto> =
        api.getGeneralRules(getGeneralRulesQuery)

    /**
     * Nullable List of order reference numbers.
     */
    override fun getGiftCardDetails(orderRefNumList: List<String>?): Single<GiftCardDetailsDtoWrapper> =
        api.getGiftCardDetails(orderRefNumList)

    /**
     * accountId is a read-only List here. The dates are nullable, and the result is a raw body to
     * close.
     */
    override fun getInterestReport(
        accountId: List<String>,
        fromDate: String?,
        toDate: String?,
    ): Observable<ResponseBody> =
        api.getInterestReport(accountId, fromDate, toDate)

    /**
     * offset comes before limit, the reverse of advanceSearchTransactions. Both are Ints, so a
     * swap compiles.
     */
    override fun getInvestmentTransactions(
        accountId: String?,
        offset: Int,
        limit: Int,
    ): Single<WealthTransactionsListDtoWrapper> =
        api.getInvestmentTransactions(accountId, offset, limit)

    /**
     * No arguments.
     */
    override fun getLastMarketDataUpdated(): Single<MarketLastUpdatedDtoWrapper> =
        api.getLastMarketDataUpdated()

    /**
     * objectType and chatKey are adjacent nullable Strings.
     */
    override fun getLivechatAgentDetails(
        objectType: String?,
        chatKey: String?,
    ): Single<AgentDetailResponseDto> =
        api.getLivechatAgentDetails(objectType, chatKey)

    /**
     * No arguments.
     */
    override fun getLivechatAoConfirmation(): Single<AoConfirmationResponseDto> =
        api.getLivechatAoConfirmation()

    /**
     * page comes before pageSize, the reverse of getCdrDrariVo's pageSize and pageNumber.
     */
    override fun getLoginHistory(
        page: Int,
        pageSize: Int,
    ): Single<LoginHistoryDetailsListDtoWrapper> =
        api.getLoginHistory(page, pageSize)

    /**
     * No arguments. Opting in or out goes through optInOutTorriMex with its own request body.
     */
    override fun getTorriMexData(): Single<TorriMexDataDto> =
        api.getTorriMexData()

    /**
     * No arguments. This marketplace catalogue is separate from getCatalogue.
     */
    override fun getMarketplaceCatalogue(): Single<MarketplaceCatalogueDto> =
        api.getMarketplaceCatalogue()

    /**
     * Nullable merchantId passed on unchanged.
     */
    override fun getMerchantDetails(merchantId: String?): Single<MerchantDetailsDtoWrapper> =
        api.getMerchantDetails(merchantId)

    /**
     * The 3DS details share their wrapper with confirmMfa3dsPaymentVerificationAuthorise.
     */
    override fun getMfa3dsPaymentVerificationDetails(activityId: String?): Single<Mfa3dsPaymentVerificationActivityDetailsWrapperDto> =
        api.getMfa3dsPaymentVerificationDetails(activityId)

    override fun getMfaAccountOpeningDetails(activityId: String?): Single<MfaAccountOpeningActivityDetailsWrapperDto> =
        api.getMfaAccountOpeningDetails(activityId)

    /**
     * activityId is non-null. The result is a status wrapper, not the activity's details.
     */
    override fun getMfaActivityStatus(activityId: String): Single<MfaStatusWrapperDto> =
        api.getMfaActivityStatus(activityId)

    override fun getMfaAddPayee(activityId: String?): Single<MfaBbPayeeUpdateWrapper> =
        api.getMfaAddPayee(activityId)

    /**
     * activityId may be null here, while confirmMfaPayment requires it for the same activity.
     */
    override fun getMfaPaymentDetails(
            activityId: String?,
    ): Single<MfaPaymentActivityDetailsWrapperDto> = api.getMfaPaymentDetails(activityId)

    override fun getMfaVerifyDeviceDetails(
            activityId: String?,
    ): Single<MfaVerifyDeviceActivityDetailsWrapperDto> =
            api.getMfaVerifyDeviceDetails(activityId)

    /**
     * Requires a non-null activityId, while confirmDeregisterDevice accepts null.
     */
    override fun getMfaDeregisterDevice(
            activityId: String,
    ): Single<MfaDeregisterDeviceActivityDetailsWrapperDto> =
            api.getMfaDeregisterDevice(activityId)

    override fun getMfaOffsetAccountOpeningDetails(
            activityId: String?,
    ): Single<MfaOffsetAccountOpeningActivityDetailsWrapperDto> =
            api.getMfaOffsetAccountOpeningDetails(activityId)

    /**
     * The details wrapper here is MfaUcdActivityDetailsWrapperDto; confirmMfaUcd returns a
     * confirmed wrapper.
     */
    override fun getMfaUcd(
            activityId: String?,
    ): Single<MfaUcdActivityDetailsWrapperDto> = api.getMfaUcd(activityId)

    override fun getMfaApplicationSubmittingDetails(
            activityId: String?,
    ): Single<MfaApplicationSubmittingActivityDetailsWrapperDto> =
            api.getMfaApplicationSubmittingDetails(activityId)

    override fun getMfaCmaJointApproval(
            activityId: String?,
    ): Single<MfaCmaJointApprovalActivityDetailsWrapperDto> =
            api.getMfaCmaJointApproval(activityId)

    override fun getMfaTermDepositAccountOpeningDetails(
            activityId: String?,
    ): Single<MfaTermDepositAccountOpeningActivityDetailsWrapperDto> =
            api.getMfaTermDepositAccountOpeningDetails(activityId)

    override fun getMfaOffsetAccountSubmittingDetails(
            activityId: String?,
    ): Single<MfaOpeningAccountSubmittingActivityDetailsWrapperDto> =
            api.getMfaOffsetAccountSubmittingDetails(activityId)

    override fun getMfaSecurityPreferenceUpdate(
            activityId: String?,
    ): Single<MfaSecurityPreferenceUpdateActivityDetailsWrapperDto> =
            api.getMfaSecurityPreferenceUpdate(activityId)

    /**
     * Its confirm counterpart is the only confirm call without bcSessionId. This getter takes only
     * activityId.
     */
    override fun getMfaClientIdentityVerificationDetails(
            activityId: String?,
    ): Single<MfaClientIdentityVerificationWrapperDto> =
            api.getMfaClientIdentityVerificationDetails(activityId)

    override fun getMfaBrowserRegisterDetails(
            activityId: String?,
    ): Single<MfaBrowserRegisterActivityDetailsWrapperDto> =
            api.getMfaBrowserRegisterDetails(activityId)

    override fun getMfaCardSetPinDetails(
            activityId: String?,
    ): Single<MfaCardSetPinActivityDetailsWrapperDto> =
            api.getMfaCardSetPinDetails(activityId)

    override fun getMfaCardActivateV2Details(
            activityId: String?,
    ): Single<MfaCardActivateV2ActivityDetailsWrapperDto> =
            api.getMfaCardActivateV2Details(activityId)

    override fun getMfaCardActivateDetails(
            activityId: String?,
    ): Single<MfaCardActivateActivityDetailsWrapperDto> =
            api.getMfaCardActivateDetails(activityId)

    override fun getMfaEgiftCardDetails(
            activityId: String?,
    ): Single<MfaEgiftCardActivityDetailsWrapperDto> =
            api.getMfaEgiftCardDetails(activityId)

    override fun getMfaChangePasswordDetails(
            activityId: String?,
    ): Single<MfaChangePasswordActivityDetailsWrapperDto> =
            api.getMfaChangePasswordDetails(activityId)

    /**
     * Requires activityId, while confirmForgotPassword accepts null for it.
     */
    override fun getMfaForgotPasswordDetails(
            activityId: String,
    ): Single<MfaForgotPasswordActivityDetailsWrapperDto> =
            api.getMfaForgotPasswordDetails(activityId)

    override fun getMfaPaymentMandateAuthoriseDetails(
            activityId: String?,
    ): Single<MfaPayToAuthoriseActivityDetailsWrapperDto> =
            api.getMfaPaymentMandateAuthoriseDetails(activityId)

    /**
     * Nullable activityId. The CDR login details type is specific to this call.
     */
    override fun getMfaCdrLogin(
            activityId: String?,
    ): Single<MfaCdrLoginActivityDetailsWrapperDto> =
            api.getMfaCdrLogin(activityId)

    /**
     * Client, CMA, EPS and TPD login and the registration getter all require activityId and return
     * BiometricsActivityDetailsWrapperDto, so the method name alone picks the activity kind.
     */
    override fun getMfaClientLogin(
            activityId: String,
    ): Single<BiometricsActivityDetailsWrapperDto> =
            api.getMfaClientLogin(activityId)

    override fun getMfaCmaLogin(
            activityId: String,
    ): Single<BiometricsActivityDetailsWrapperDto> =
            api.getMfaCmaLogin(activityId)

    override fun getMfaEpsLogin(
            activityId: String,
    ): Single<BiometricsActivityDetailsWrapperDto> =
            api.getMfaEpsLogin(activityId)

    override fun getMfaTpdLogin(
            activityId: String,
    ): Single<BiometricsActivityDetailsWrapperDto> =
            api.getMfaTpdLogin(activityId)

    /**
     * Deregistration is the one call in this biometrics group with a nullable activityId and its
     * own BiometricsDeregistrationDetailsWrapperDto.
     */
    override fun getMfaThreeFaDeregistrationDetails(
            activityId: String?,
    ): Single<BiometricsDeregistrationDetailsWrapperDto> =
            api.getMfaThreeFaDeregistrationDetails(activityId)

    /**
     * Registration shares BiometricsActivityDetailsWrapperDto with the four login getters above
     * it.
     */
    override fun getMfaThreeFaRegistration(
            activityId: String,
    ): Single<BiometricsActivityDetailsWrapperDto> =
            api.getMfaThreeFaRegistration(activityId)

    override fun getMfaBbSinglePayment(
            activityId: String?,
    ): Single<MfaBbSinglePaymentWrapper> =
            api.getMfaBbSinglePayment(activityId)

    override fun getMfaAoAccountIncomeRedirection(
            activityId: String?,
    ): Single<MfaAoAccountIncomeRedirectionWrapperDto> =
            api.getMfaAoAccountIncomeRedirection(activityId)

    override fun getMfaEditPayee(
            activityId: String?,
    ): Single<MfaBbPayeeUpdateWrapper> =
            api.getMfaEditPayee(activityId)

    override fun getMfaBbBulkApproval(
            activityId: String?,
    ): Single<MfaBbBulkApprovalWrapper> =
            api.getMfaBbBulkApproval(activityId)

    /**
     * Non-null activityId, consistent with the bank-cheque confirm and decline calls.
     */
    override fun getMfaBbBankCheque(
            activityId: String,
    ): Single<MfaBbBankChequeWrapper> =
            api.getMfaBbBankCheque(activityId)

    override fun getMfaBbTdPartialWithdrawal(
            activityId: String?,
    ): Single<MfaBbTdPartialWithdrawalWrapper> =
            api.getMfaBbTdPartialWithdrawal(activityId)

    override fun getMfaBbDttPayment(
            activityId: String?,
    ): Single<MfaBbDttPaymentWrapper> =
            api.getMfaBbDttPayment(activityId)

    override fun getMfaBbIttPayment(
            activityId: String?,
    ): Single<MfaBbIttPaymentWrapper> =
            api.getMfaBbIttPayment(activityId)

    override fun getMfaBbBulkBPay(
            activityId: String?,
    ): Single<MfaBbBulkBPayWrapper> =
            api.getMfaBbBulkBPay(activityId)

    override fun getMfaBbOpenAccount(
            activityId: String?,
    ): Single<MfaBbOpenAccountWrapper> =
            api.getMfaBbOpenAccount(activityId)

    /**
     * Same wrapper as the group-payment confirm and decline calls. The block body is equivalent to
     * an expression body.
     */
    override fun getMfaBbGroupPayment(activityId: String?): Single<MfaBbGroupPaymentWrapper> {
        return api.getMfaBbGroupPayment(activityId)
    }

    /**
     * Requires activityId, unlike most AO getters above it.
     */
    override fun getMfaAoAip(activityId: String): Single<MfaAoAipWrapperDto> {
        return api.getMfaAoAip(activityId)
    }

    /**
     * Nullable activityId. MfaEsiWrapperDto is also what confirmMfaEsiAuthorise returns.
     */
    override fun getMfaEsiDetails(activityId: String?): Single<MfaEsiWrapperDto> {
        return api.getMfaEsiDetails(activityId)
    }

    /**
     * Returns MfaCloseAccountWrapperDto, while confirmMfaCloseAccount returns
     * MfaCloseAccountConfirmWrapperDto.
     */
    override fun getMfaCloseAccount(activityId: String?): Single<MfaCloseAccountWrapperDto> {
        return api.getMfaCloseAccount(activityId)
    }

    /**
     * Requires activityId. MfaAoEsiWrapperDto is separate from MfaEsiWrapperDto.
     */
    override fun getMfaAoEsi(activityId: String): Single<MfaAoEsiWrapperDto> {
        return api.getMfaAoEsi(activityId)
    }

    override fun getMfaAoPension(activityId: String?): Single<MfaAoPensionWrapperDto> {
        return api.getMfaAoPension(activityId)
    }

    override fun getMfaBbCloseAccount(activityId: String?): Single<MfaBbCloseAccountWrapper> {
        return api.getMfaBbCloseAccount(activityId)
    }

    override fun getMfaBbFilePayment(activityId: String?): Single<MfaBbFilePaymentWrapper> {
        return api.getMfaBbFilePayment(activityId)
    }

    /**
     * The details type differs from the MfaViewCardCredentialsConfirmWrapperDto that the confirm
     * call returns.
     */
    override fun getMfaCardInAppCredentialsDetails(activityId: String?): Single<MfaViewCardCredentialsActivityDetailsWrapperDto> {
        return api.getMfaCardInAppCredentialsDetails(activityId)
    }

    override fun getMfaVerifyDeviceV3Details(activityId: String?): Single<MfaVerifyDeviceV3ActivityDetailsWrapperDto> {
        return api.getMfaVerifyDeviceV3Details(activityId)
    }

    override fun getMfaVrrSubmitDetails(activityId: String?): Single<MfaVrrSubmitActivityDetailsWrapperDto> {
        return api.getMfaVrrSubmitDetails(activityId)
    }

    /**
     * updateNotificationRules returns the same NotificationRulesDtoWrapper, so read and update
     * share one model.
     */
    override fun getNotificationRules(accountIdList: List<String>?): Single<NotificationRulesDtoWrapper> {
        return api.getNotificationRules(accountIdList)
    }

    /**
     * No arguments. Returns the accounts listed as eligible in NppAccountsListDtoWrapper.
     */
    override fun getNppEligibleAccounts(): Single<NppAccountsListDtoWrapper> {
        return api.getNppEligibleAccounts()
    }

    /**
     * Returns the same PayIdNamesDtoWrapper as getPayIdNamesByResourceId, which narrows the call
     * by a nullable resourceId.
     */
    override fun getPayIdNames(): Single<PayIdNamesDtoWrapper> {
        return api.getPayIdNames()
    }

    override fun getPayIdNamesByResourceId(resourceId: String?): Single<PayIdNamesDtoWrapper> {
        return api.getPayIdNamesByResourceId(resourceId)
    }

    /**
     * No arguments. PayIds are created and changed through registerPayId and updatePayId.
     */
    override fun getPayIds(): Single<PayIdListDtoWrapper> {
        return api.getPayIds()
    }

    /**
     * sourceId comes before accountId. Both are nullable Strings.
     */
    override fun getPayeeDetails(sourceId: String?, accountId: String?): Single<TransactionPayeeDetailsDtoWrapper> {
        return api.getPayeeDetails(sourceId, accountId)
    }

    /**
     * options is a nullable Map<String, String> passed on as given.
     */
    override fun getPayees(options: Map<String, String>?): Single<PayeeDtoListWrapper> {
        return api.getPayees(options)
    }

    override fun getPaymentPermissions(): Single<PaymentPermissionDtoListWrapper> {
        return api.getPaymentPermissions()
    }

    /**
     * The nullable request is forwarded unchanged.
     */
    override fun getPaymentTiming(timingPaymentRequestDto: TimingPaymentRequestDto?): Single<TimingPaymentResultWrapperDto> {
        return api.getPaymentTiming(timingPaymentRequestDto)
    }

    /**
     * No arguments. The V2 call below takes required status and channel lists and returns a
     * different wrapper.
     */
    override fun getPendingActions(): Single<MfaPendingActionsWrapperDto> {
        return api.getPendingActions()
    }

    /**
     * Both lists are non-null. Callers with nothing to filter must still pass lists, possibly
     * empty ones, whose meaning is left to the delegate.
     */
    override fun getPendingActionsV2(status: List<String>, channels: List<String>): Single<MfaPendingActionsV2WrapperDto> {
        return api.getPendingActionsV2(status, channels)
    }

    /**
     * Nullable Map<String, Any> of options. The result is the shared TransactionListDto.
     */
    override fun getPendingTransactionsMortgage(options: Map<String, Any>?): Single<TransactionListDto> {
        return api.getPendingTransactionsMortgage(options)
    }

    /**
     * Returns PortfolioDtoWrapper, the same type as getSmaDetails. All three arguments are
     * nullable Strings.
     */
    override fun getPortfolio(accountId: String?, currentDate: String?, viewMode: String?): Single<PortfolioDtoWrapper> {
        return api.getPortfolio(accountId, currentDate, viewMode)
    }

    /**
     * This single-argument overload takes a nullable key. A call such as getPreference("k")
     * resolves here because the other overloads need a function argument.
     */
    override fun getPreference(key: String?): Single<PreferenceWrapperDto> {
        return api.getPreference(key)
    }

    /**
     * No arguments. Returns the same PreferenceWrapperDto as the keyed getPreference.
     */
    override fun getPreferences(): Single<PreferenceWrapperDto> {
        return api.getPreferences()
    }

    /**
     * Non-null productCode. CreditLimitDto is also the type sent and returned by
     * postDecreaseCreditLimit.
     */
    override fun getProductCreditLimit(productCode: String): Single<CreditLimitDto> {
        return api.getProductCreditLimit(productCode)
    }

    /**
     * getProductOffersEligibility returns the same ProductOfferListDtoWrapper, so both results are
     * read with one model.
     */
    override fun getProductOffers(): Single<ProductOfferListDtoWrapper> {
        return api.getProductOffers()
    }

    override fun getProductOffersEligibility(): Single<ProductOfferListDtoWrapper> {
        return api.getProductOffersEligibility()
    }

    /**
     * The result is a Single of String rather than a DTO. Both arguments are nullable.
     */
    override fun getProfilePicture(applicationId: String?, creatorsMac: String?): Single<String> {
        return api.getProfilePicture(applicationId, creatorsMac)
    }

    /**
     * No arguments. Public offers have their own PublicProductOfferListDtoWrapper.
     */
    override fun getPublicProductOffers(): Single<PublicProductOfferListDtoWrapper> {
        return api.getPublicProductOffers()
    }

    /**
     * Nullable List of account ids.
     */
    override fun getPurchaseAndRedemptionHistory(accountIdList: List<String>?): Single<MarketplaceTransactionListDto> {
        return api.getPurchaseAndRedemptionHistory(accountIdList)
    }

    /**
     * Returns AccountDtoListWrapper, the same type the deprecated getAccounts emits, but as a
     * Single.
     */
    override fun getQuickBalances(accountIdList: List<String>?): Single<AccountDtoListWrapper> {
        return api.getQuickBalances(accountIdList)
    }

    /**
     * accountId is a non-null List despite its singular name.
     */
    override fun getRecommendedSuppliers(accountId: List<String>): Single<RecommendedSuppliersDto> {
        return api.getRecommendedSuppliers(accountId)
    }

    /**
     * No arguments.
     */
    override fun getRegisteredBrowsers(): Single<RegisteredBrowserListDtoWrapper> {
        return api.getRegisteredBrowsers()
    }

    /**
     * No arguments. Registration goes through the registerToPushNotifications overloads.
     */
    override fun getRegisteredDevices(): Single<RegisteredDevicesToPushNotificationDto> {
        return api.getRegisteredDevices()
    }

    /**
     * limit is a nullable Int and is forwarded as null when omitted by the caller.
     */
    override fun getScheduledPayments(accountIds: List<String>?, limit: Int?): Single<ScheduledRepaymentsDtoWrapper> {
        return api.getScheduledPayments(accountIds, limit)
    }

    /**
     * Non-null resourceId, shared with hasSecondaryUser and changeSecondaryUserPermission.
     */
    override fun getSecondaryUsers(resourceId: String): Single<CdrSecondaryUsersWrapperDto> {
        return api.getSecondaryUsers(resourceId)
    }

    /**
     * Nullable key. Writing goes through setSecurityPreference.
     */
    override fun getSecurityPreference(key: String?): Single<SecurityPreferenceDtoWrapper> {
        return api.getSecurityPreference(key)
    }

    /**
     * Non-null request DTO. The seed comes back in RollingCodeDtoWrapper.
     */
    override fun getSeed(request: RegisterRollingCodeDto): Single<RollingCodeDtoWrapper> {
        return api.getSeed(request)
    }

    /**
     * accountId, smaId and currentDate are three nullable Strings in a row. The result type is
     * shared with getPortfolio.
     */
    override fun getSmaDetails(accountId: String?, smaId: String?, currentDate: String?): Single<PortfolioDtoWrapper> {
        return api.getSmaDetails(accountId, smaId, currentDate)
    }

    /**
     * Raw body the subscriber must close. getStatementAsPdfForNonCoreAccounts has the same shape
     * for other account kinds.
     */
    override fun getStatementAsPdfForCashAndCore(statementId: String?): Observable<ResponseBody> {
        return api.getStatementAsPdfForCashAndCore(statementId)
    }

    override fun getStatementAsPdfForNonCoreAccounts(statementId: String?): Observable<ResponseBody> {
        return api.getStatementAsPdfForNonCoreAccounts(statementId)
    }

    /**
     * billingCycle is a nullable List of Strings.
     */
    override fun getStatementSummary(accountId: String?, billingCycle: List<String>?): Single<StatementWrapper> {
        return api.getStatementSummary(accountId, billingCycle)
    }

    /**
     * Map<String, Any>? options. The result is StatementListDto, while the non-core variant
     * returns StatementListDtoWrapper.
     */
    override fun getStatementsForCoreAndCashAccounts(options: Map<String, Any>?): Single<StatementListDto> {
        return api.getStatementsForCoreAndCashAccounts(options)
    }

    override fun getStatementsForNonCoreAccounts(accountId: String?): Single<StatementListDtoWrapper> {
        return api.getStatementsForNonCoreAccounts(accountId)
    }

    /**
     * Nullable search text. Full details for a suggestion come from getAddressDetails.
     */
    override fun getSuggestions(search: String?): Single<SuggestionsAddressDtoWrapper> {
        return api.getSuggestions(search)
    }

    /**
     * The nullable GraphQL query is forwarded. Changes go through
     * updateCashTermDepositMaturityInstruction.
     */
    override fun getTDMaturityInstructions(query: GraphQLQueryDto?): Single<CashTermDepositMaturityInstructionWrapperDto> {
        return api.getTDMaturityInstructions(query)
    }

    /**
     * tag and accountId are both non-null Strings, so swapping them compiles. The three trailing
     * Strings are nullable.
     */
    override fun getTagReport(tag: String, accountId: String, fromDate: String?, toDate: String?, reportType: String?): Observable<ResponseBody> {
        return api.getTagReport(tag, accountId, fromDate, toDate, reportType)
    }

    /**
     * Both arguments are non-null here, while getWeakTypedTasks accepts null for the same pair.
     */
    override fun getTaskDetails(intentId: String, atEvent: MfaService.GetTasksAtEvent): Single<TaskDetailsWrapperDto> {
        return api.getTaskDetails(intentId, atEvent)
    }

    /**
     * bcSessionId comes first. Updates go through updateTaxDetails with their own request type.
     */
    override fun getTaxDetails(bcSessionId: String?, resourceId: String?): Single<TaxDetailsResponseDtoWrapper> {
        return api.getTaxDetails(bcSessionId, resourceId)
    }

    /**
     * Same argument order as getAttachment. The body must be closed by whoever reads it.
     */
    override fun getThumbnailAttachment(attachmentId: String?, accountToken: String?): Observable<ResponseBody> {
        return api.getThumbnailAttachment(attachmentId, accountToken)
    }

    /**
     * The nullable GraphQL query is passed unchanged.
     */
    override fun getTpaResources(query: GraphQLQueryDto?): Single<TpaResourceWrapperDto> {
        return api.getTpaResources(query)
    }

    /**
     * hrefId comes before accountId. Both are nullable Strings.
     */
    override fun getTransaction(hrefId: String?, accountId: String?): Single<TransactionDtoWrapper> {
        return api.getTransaction(hrefId, accountId)
    }

    /**
     * All three Strings are non-null, unlike the other report calls, whose dates are nullable.
     */
    override fun getTransactionReport(accountId: String, fromDate: String, toDate: String): Observable<ResponseBody> {
        return api.getTransactionReport(accountId, fromDate, toDate)
    }

    /**
     * accountIdList is a single nullable String, not a list, despite its name.
     */
    override fun getTransactionStatsSummary(accountIdList: String?, options: Map<String, Any>?): Single<StatsDtoWrapper> {
        return api.getTransactionStatsSummary(accountIdList, options)
    }

    /**
     * version and options are both non-null. The same version String goes through for each
     * request.
     */
    override fun getTransactions(version: String, options: Map<String, Any>): Single<TransactionListDto> {
        return api.getTransactions(version, options)
    }

    /**
     * brand is non-null, while the two tokens are nullable.
     */
    override fun getTwoFaRegistrationQuestions(rsaToken: String?, bcSessionId: String?, brand: String): Single<TwoFaQuestionPoolDtoWrapper> {
        return api.getTwoFaRegistrationQuestions(rsaToken, bcSessionId, brand)
    }

    /**
     * No arguments. getUserDetailsForBB returns the same UserWrapperDto type.
     */
    override fun getUserDetails(): Single<UserWrapperDto> {
        return api.getUserDetails()
    }

    /**
     * Holds the key finishCDROfferStage writes under.
     */
    companion object {
        /**
         * A compile-time constant, so code reading this preference can refer to the same key
         * instead of repeating the literal.
         */
        const val CDR_OFFER_STAGE = "cdr-offer-stage"
    }

    /**
     * Returns an Observable of SyncTransactionDto. The account list may be null.
     */
    override fun syncTransaction(accountIdList: List<String>?): Observable<SyncTransactionDto> =
            api.syncTransaction(accountIdList)

    /**
     * Completable with a nullable DTO forwarded unchanged.
     */
    override fun postUpdateCategory(updateCategoryDto: UpdateCategoryDto?): Completable =
            api.postUpdateCategory(updateCategoryDto)

    /**
     * The PIN DTO is non-null and the tokens lead. The result is PinWrapper, not the MFA set-PIN
     * wrappers.
     */
    override fun setCardPinWithMfa(
        rsaToken: String?,
        bcSessionId: String?,
        pin: PinDto
    ): Single<PinWrapper> {
        return  api.setCardPinWithMfa(rsaToken, bcSessionId, pin)
    }

    /**
     * Counterpart of blockCard with an UnlockCardDto. Both arguments are nullable.
     */
    override fun unBlockCard(cardId: String?, unblockCard: UnlockCardDto?): Completable {
        return api.unBlockCard(cardId, unblockCard)
    }

    /**
     * The nullable flag DTO goes straight through. Completable, so nothing is returned.
     */
    override fun setTransactionAsInternalPayment(transactionFlagDto: InternalPaymentFlagDto?): Completable =
            api.setTransactionAsInternalPayment(transactionFlagDto)

    /**
     * Nullable search DTO. The result is a PayId payee list wrapper.
     */
    override fun searchPayIdPayees(searchPayIdDto: SearchPayIdPayeeDto?): Single<PayIdPayeeDtoListWrapper> =
            api.searchPayIdPayees(searchPayIdDto)

    /**
     * Both arguments are nullable. Completable, so the updated instruction is not returned.
     */
    override fun submitTermDepositMaturity(
            accountId: String?,
            body: UpdateTermDepositMaturityFormDto?): Completable
            = api.submitTermDepositMaturity(accountId, body)

    /**
     * businessChannel comes before the nullable mutation. The result wrapper is specific to this
     * update.
     */
    override fun updateCashTermDepositMaturityInstruction(
            businessChannel: String?, mutation: GraphQLQueryDto?): Single<UpdateCashTermDepositMaturityInstructionOutputWrapperDto> =
            api.updateCashTermDepositMaturityInstruction(businessChannel, mutation)

    /**
     * The mutation may be null. The container type is separate from the per-account dynamic rule
     * update.
     */
    override fun updateAllAccountDynamicRule(updateAllAccountDynamicRuleMutation: GraphQLQueryDto?): Single<UpdateAllAccountDynamicRuleContainerDto> =
            api.updateAllAccountDynamicRule(updateAllAccountDynamicRuleMutation)

    /**
     * Non-null consentId. Completable, so no updated consent state is returned.
     */
    override fun revokeCdrConsent(consentId: String): Completable =
            api.revokeCdrConsent(consentId)

    /**
     * Writes the value CdrOfferStageDto("Yes") under the key "cdr-offer-stage" through this
     * class's own setPreference, which forwards to the delegate. Because the class is final, that
     * call cannot be redirected by a subclass. The return type is inferred as
     * Single<SuccessResultDto>.
     */
    override fun finishCDROfferStage() =
            this.setPreference(CDR_OFFER_STAGE, CdrOfferStageDto("Yes"))

    /**
     * The non-null payload is forwarded. Completable, with no body.
     */
    override fun revokeCdrAccountConsent(payload: CdrRevokeAccountConsentRequestDto): Completable
            = api.revokeCdrAccountConsent(payload)

    /**
     * Returns the same wrapper as getNotificationRules. The request wrapper is non-null.
     */
    override fun updateNotificationRules(wrapper: NotificationRulesRequestDtoWrapper): Single<NotificationRulesDtoWrapper> =
            api.updateNotificationRules(wrapper)

    /**
     * The non-null feedback DTO is forwarded. Completable.
     */
    override fun submitZalbetiaFeedback(feedbackDto: ZalbetiaFeedbackDto): Completable =
            api.submitZalbetiaFeedback(feedbackDto)

    /**
     * The non-null request is forwarded. revokeTrustedBrowser removes a single browser by
     * fingerprint.
     */
    override fun revokeAllTrustedBrowsers(revokeAllTrustedBrowsersRequestDto: RevokeAllTrustedBrowsersRequestDto): Completable =
            api.revokeAllTrustedBrowsers(revokeAllTrustedBrowsersRequestDto)

    /**
     * Non-null request. Completable, so the new nickname is not echoed back.
     */
    override fun updateBrowserNickname(request: UpdateBrowserNicknameRequestDto): Completable =
            api.updateBrowserNickname(request)

    /**
     * Nullable fingerprint passed on as is.
     */
    override fun revokeTrustedBrowser(fingerprint: String?): Completable =
            api.revokeTrustedBrowser(fingerprint)

    /**
     * accountId and jwtToken are both non-null Strings, so a swap compiles. The result is a list,
     * not a wrapper.
     */
    override fun register(accountId: String, jwtToken: String): Single<List<RegisterAccountDto>> =
            api.register(accountId, jwtToken)

    /**
     * This overload takes a nullable JWT and account DTO. The single-argument overload further
     * down takes a device DTO, and Kotlin picks between them by argument count and type.
     */
    override fun registerToPushNotifications(jwtToken: String?, token: RegisterAccountsToPushNotificationDto?): Completable =
            api.registerToPushNotifications(
                    jwtToken,
                    token
            )

    /**
     * The general medium, dynamic and category updates each take a nullable mutation and return
     * their own container type.
     */
    override fun updateGeneralMediumRule(mutation: GraphQLQueryDto?): Single<UpdateGeneralMediumRuleContainerDto> {
        return api.updateGeneralMediumRule(mutation)
    }

    override fun updateGeneralDynamicRule(mutation: GraphQLQueryDto?): Single<UpdateGeneralDynamicRuleContainerDto> {
        return api.updateGeneralDynamicRule(mutation)
    }

    override fun updateGeneralCategoryRule(mutation: GraphQLQueryDto?): Single<UpdateGeneralCategoryRuleContainerDto> {
        return api.updateGeneralCategoryRule(mutation)
    }

    /**
     * The declared return type is a nullable Single, so Kotlin callers need a safe call or a null
     * check even though the body returns the delegate's result directly.
     */
    override fun updateAccountRule(updateAccountRuleMutation: GraphQLQueryDto): Single<UpdateAccountRuleContainerDto>? {
        return api.updateAccountRule(updateAccountRuleMutation)
    }

    /**
     * Also declared with a nullable Single return, unlike the dynamic and category account updates
     * below.
     */
    override fun updateAccountMediumRule(updateAccountMediumRuleMutation: GraphQLQueryDto): Single<UpdateAccountMediumRuleContainerDto>? {
        return api.updateAccountMediumRule(updateAccountMediumRuleMutation)
    }

    /**
     * Non-null mutation and non-null Single. The all-accounts variant is
     * updateAllAccountDynamicRule.
     */
    override fun updateAccountDynamicRule(updateAccountDynamicRuleMutation: GraphQLQueryDto): Single<UpdateAccountDynamicRuleContainerDto> {
        return api.updateAccountDynamicRule(updateAccountDynamicRuleMutation)
    }

    override fun updateAccountCategoryRule(updateAccountCategoryRuleMutation: GraphQLQueryDto): Single<UpdateAccountCategoryRuleContainerDto> {
        return api.updateAccountCategoryRule(updateAccountCategoryRuleMutation)
    }

    /**
     * resourceId and the disclosure option are non-null. The result type matches
     * getAccountCdrDisclosure.
     */
    override fun updateAccountCdrDisclosure(
            resourceId: String,
            cdrDisclosureOption: CdrDisclosureOption
    ): Single<AccountCdrDisclosureWrapperDto> {
        return api.updateAccountCdrDisclosure(resourceId, cdrDisclosureOption)
    }

    // The given request is not forwarded; a request with default values is always sent
    override fun updateBellNotification(id: String?, request: BellNotificationUpdateRequestDto?): Completable =
            api.updateBellNotification(id, BellNotificationUpdateRequestDto())

    /**
     * The return type is inferred from the delegate's matching overload. The action lambda is
     * passed through uncalled, so nothing in this class invokes it. A call with one key and a
     * trailing lambda, getPreference("k") { ... }, resolves here.
     */
    override fun getPreference(key: String, action: () -> Single<HashMap<String, MicroDto<*>>>) =
            api.getPreference(key, action)

    /**
     * Both key and value are nullable. finishCDROfferStage calls this method rather than the
     * delegate.
     */
    override fun setPreference(key: String?,
                               value: MicroDto<*>?
    ): Single<SuccessResultDto> = api.setPreference(key, value)

    /**
     * The three-argument overload adds a nullable subKey map before the action. As with the
     * two-argument form, the lambda is handed on without being called.
     */
    override fun getPreference(key: String, subKey: Map<String, String>?,
                               action: () -> Single<HashMap<String, MicroDto<*>>>) =
            api.getPreference(key, subKey, action)

    /**
     * Nullable NoteDto. The saved note comes back in NoteDtoWrapper.
     */
    override fun setNote(noteDto: NoteDto?): Single<NoteDtoWrapper> = api.setNote(noteDto)

    /**
     * The result is the same AccountNickNameDto type as the argument.
     */
    override fun setAccountNickName(accountId: String?, accountNickName: AccountNickNameDto?): Single<AccountNickNameDto> =
            api.setAccountNickName(accountId, accountNickName)

    /**
     * Nullable request. The result is the update response wrapper.
     */
    override fun updateTransactionPreferences(preferencesRequest: PreferencesRequestDto?): Single<PreferencesUpdateResponseWrapperDto> =
            api.updateTransactionPreferences(preferencesRequest)

    /**
     * Nullable KYC DTO. Completable.
     */
    override fun updateKYCAttributes(kycAttributesDto: KycAttributesDto?): Completable =
            api.updateKYCAttributes(kycAttributesDto)

    /**
     * The address, phone and email updates all take two tokens and a DTO, and each returns
     * MfaChallengeRequiredWrapperDto, so callers read the same result type whichever detail
     * changed.
     */
    override fun updateUserAddress(
        rsaToken: String?,
        bcSessionId: String?,
        updateAddressesDto: UpdateAddressesDto?
    ): Single<MfaChallengeRequiredWrapperDto> = api.updateUserAddress(rsaToken, bcSessionId, updateAddressesDto)

    /**
     * Phone update, same shape and result type as the address update.
     */
    override fun updateUserPhoneNumber(
        rsaToken: String?,
        bcSessionId: String?,
        updatePhoneDto: UpdatePhoneNumberDto?
    ): Single<MfaChallengeRequiredWrapperDto> = api.updateUserPhoneNumber(rsaToken, bcSessionId, updatePhoneDto)

    /**
     * Email update with the same token order and the same MFA challenge result.
     */
    override fun updateUserEmail(rsaToken: String?,
                                 bcSessionId: String?,
                                 updateEmailDto: UpdateEmailDto?
    ): Single<MfaChallengeRequiredWrapperDto> =
            api.updateUserEmail(rsaToken, bcSessionId, updateEmailDto)

    /**
     * This overload takes a single RequestBody. The three-argument overload further down takes a
     * map of named RequestBody parts.
     */
    override fun postAttachment(body: RequestBody): Single<AddAttachmentDtoWrapper> =
            api.postAttachment(body)

    /**
     * Both arguments are nullable. challengeOriginator is a Boolean? forwarded as given.
     */
    override fun triggerMfaChallenge(
        body: MfaChallengeRequestDto?,
        challengeOriginator: Boolean?
    ): Single<MfaChallengeWrapperDto> = api.triggerMfaChallenge(body, challengeOriginator)

    /**
     * The device-registration overload, using this.api explicitly. That is the same member the
     * other overrides use without `this`.
     */
    override fun registerToPushNotifications(token: RegisterDeviceToPushNotificationDto): Completable
            = this.api.registerToPushNotifications(token)

    /**
     * The delegate takes the same parameter order. Both are Strings, so swapping them here would
     * still compile but send each value in the other's place.
     */
    override fun updateConsentResourcesDataSharingStatus(
            consentId: String?,
            consentType: String?,
            request: UpdateConsentResourcesRequest?
    ): Single<UpdateConsentWrapperDto> =
            api.updateConsentResourcesDataSharingStatus(consentId, consentType, request)

    /**
     * Same order as above: consentId goes first to the delegate, as callers pass it.
     */
    override fun revokeConsent(
            consentId: String?,
            consentType: String?
    ): Single<UpdateConsentWrapperDto> =
            api.revokeConsent(consentId, consentType)

    /**
     * Non-null update DTO. The result wrapper is separate from the MFA security preference
     * wrappers.
     */
    override fun setSecurityPreference(securityPreferenceUpdateDto: SecurityPreferenceUpdateDto): Single<SecurityPreferenceUpdateDtoWrapper> =
        api.setSecurityPreference(securityPreferenceUpdateDto)

    /**
     * Non-null request. getTaxDetails reads tax details with its own wrapper.
     */
    override fun updateTaxDetails(updateTaxDetailsRequestDto: UpdateTaxDetailsRequestDto): Single<UpdateTaxDetailsResponseDto> =
            api.updateTaxDetails(updateTaxDetailsRequestDto)

    /**
     * The DTO is non-null and the tokens lead. Confirmation goes through confirmNppCreation.
     */
    override fun registerPayId(
        rsaToken: String?,
        bcSessionId: String?,
        dto: RegisterNppRequestDto
    ): Single<RegisterNppResponseDtoWrapper> = api.registerPayId(rsaToken, bcSessionId, dto)

    /**
     * The action DTO is nullable, unlike registerPayId's request.
     */
    override fun updatePayId(
        rsaToken: String?,
        bcSessionId: String?,
        payIdActionRequestDto: PayIdActionRequestDto?
    ): Single<UpdateNppResponseDtoWrapper> = api.updatePayId(rsaToken, bcSessionId, payIdActionRequestDto)

    /**
     * Same UserWrapperDto as getUserDetails; only the delegate method differs.
     */
    override fun getUserDetailsForBB(): Single<UserWrapperDto> {
        return api.getUserDetailsForBB()
    }

    /**
     * No arguments. The profile wrapper is separate from the user details wrapper.
     */
    override fun getUserProfile(): Single<UserProfileWrapperDto> {
        return api.getUserProfile()
    }

    /**
     * pageSize is nullable, but sourceSystemIdList is a required List of Ints.
     */
    override fun getUserProfileAccounts(
        pageSize: Int?,
        sourceSystemIdList: List<Int>
    ): Single<ContactDetailsListDtoWrapper> {
        return api.getUserProfileAccounts(pageSize, sourceSystemIdList)
    }

    /**
     * No arguments.
     */
    override fun getUserStatus(): Single<UserStatusWrapperDto> {
        return api.getUserStatus()
    }

    /**
     * Four nullable Strings in a row, so the order must match the delegate; a swap compiles.
     */
    override fun getWalletCards(
        cardScheme: String?,
        cardType: String?,
        walletAccountId: String?,
        tokenRequestorId: String?
    ): Single<WalletCardListWrapperDto> {
        return api.getWalletCards(cardScheme, cardType,
            walletAccountId, tokenRequestorId)
    }

    /**
     * Accepts nullable intentId and event, unlike getTaskDetails. The result is
     * WeakTypedTasksWrapper.
     */
    override fun getWeakTypedTasks(
        intentId: String?,
        atEvent: MfaService.GetTasksAtEvent?
    ): Single<WeakTypedTasksWrapper> {
        return api.getWeakTypedTasks(intentId, atEvent)
    }

    /**
     * The wealth detail getters take a nullable accountId, except getWealthAccountStatements,
     * which requires one.
     */
    override fun getWealthAccountDetailsBeneficiaries(accountId: String?): Single<WealthDetailsbeneficiariesDtoWrapper> {
        return api.getWealthAccountDetailsBeneficiaries(accountId)
    }

    /**
     * isInForce is a required Boolean. Omitting it does not compile.
     */
    override fun getWealthAccountDetailsInsurance(
        accountId: String?,
        isInForce: Boolean
    ): Single<WealthDetailsInsuranceDtoWrapper> {
        return api.getWealthAccountDetailsInsurance(accountId, isInForce)
    }

    override fun getWealthAccountDetailsPension(accountId: String?): Single<WealthDetailsPensionDtoWrapper> {
        return api.getWealthAccountDetailsPension(accountId)
    }

    override fun getWealthAccountDetailsPersonal(accountId: String?): Single<WealthDetailsPersonalDtoWrapper> {
        return api.getWealthAccountDetailsPersonal(accountId)
    }

    override fun getWealthAccountDetailsSuperAnnuation(accountId: String?): Single<WealthDetailsSuperDtoWrapper> {
        return api.getWealthAccountDetailsSuperAnnuation(accountId)
    }

    /**
     * Non-null accountId. WealthStatementsDto is returned directly.
     */
    override fun getWealthAccountStatements(accountId: String): Single<WealthStatementsDto> {
        return api.getWealthAccountStatements(accountId)
    }

    /**
     * Three nullable Strings; the dates are adjacent and would compile if swapped.
     */
    override fun getWealthBalanceHistory(accountId: String?, fromDate: String?, toDate: String?): Single<WealthBalanceHistoryDtoWrapper> {
        return api.getWealthBalanceHistory(accountId, fromDate, toDate)
    }

    /**
     * pdfUrl is non-null. The raw body must be closed by the subscriber.
     */
    override fun getWealthStatementPdf(pdfUrl: String): Observable<ResponseBody> {
        return api.getWealthStatementPdf(pdfUrl)
    }

    /**
     * Non-null resourceId. getSecondaryUsers returns the users themselves.
     */
    override fun hasSecondaryUser(resourceId: String): Single<CdrHasSecondaryUserWrapperDto> {
        return api.hasSecondaryUser(resourceId)
    }

    /**
     * versionApi is non-null. Completable, so the caller learns only success or error.
     */
    override fun logoutUser(versionApi: String): Completable {
        return api.logoutUser(versionApi)
    }

    /**
     * Nullable request. The result is PayeeLookupResponseDtoWrapper.
     */
    override fun lookupPayee(lookupPayeeRequestDto: LookupPayeeRequestDto?): Single<PayeeLookupResponseDtoWrapper> {
        return api.lookupPayee(lookupPayeeRequestDto)
    }

    /**
     * Non-null request. markLastSeen takes a different request type plus a flag.
     */
    override fun markAlertRead(req: MarkAlertReadRequestDto): Completable {
        return api.markAlertRead(req)
    }

    /**
     * skipMarkAsRead is a nullable Boolean forwarded as given.
     */
    override fun markLastSeen(req: MarkAlertLastSeenRequestDto, skipMarkAsRead: Boolean?): Completable {
        return api.markLastSeen(req, skipMarkAsRead)
    }

    /**
     * Non-null request and a direct response DTO.
     */
    override fun openProductOffer(openProductOfferRequestDto: OpenProductOfferRequestDto): Single<OpenProductOfferResponseDto> {
        return api.openProductOffer(openProductOfferRequestDto)
    }

    /**
     * Non-null body. Returns the opt-in state DTO.
     */
    override fun optInOutTorriMex(torriMexOptInOutRequestBody: TorriMexOptInOutRequestBody): Single<TorriMexOptInOutDto> {
        return api.optInOutTorriMex(torriMexOptInOutRequestBody)
    }

    /**
     * A nullable list of announcements, forwarded as the same reference.
     */
    override fun postAnnouncementsRead(announcement: List<AnnouncementDto>?): Completable {
        return api.postAnnouncementsRead(announcement)
    }

    /**
     * accountToken and transactionId are nullable Strings, followed by a nullable map of
     * RequestBody parts. postPaymentAttachment has the same map without transactionId.
     */
    override fun postAttachment(
        accountToken: String?,
        transactionId: String?,
        params: Map<String, RequestBody>?
    ): Single<AddAttachmentDtoWrapper> {
        return api.postAttachment(accountToken, transactionId,
            params)
    }

    /**
     * cardId is required and request is nullable.
     */
    override fun postFenroRiaRequest(
        cardId: String,
        request: FenroRiaRequestDto?
    ): Single<FenroRiaResponseDtoWrapper> {
        return api.postFenroRiaRequest(cardId, request)
    }

    /**
     * First close-account version. Its request and result are both CloseAccountDto.
     */
    override fun postCloseAccount(resourceId: String, request: CloseAccountDto): Single<CloseAccountDto> {
        return api.postCloseAccount(resourceId, request)
    }

    /**
     * mac and accountType are adjacent non-null Strings after resourceId, so a swap compiles. The
     * result type is shared with V3.
     */
    override fun postCloseAccountV2(
        resourceId: String,
        mac: String,
        accountType: String,
        request: CloseAccountRequestDto?
    ): Single<CloseAccountResponse> {
        return api.postCloseAccountV2(resourceId, mac, accountType, request)
    }

    /**
     * Same signature as postConfirmRealTimePaymentV5; only the delegate method differs, so the
     * method name is what separates the two payment kinds.
     */
    override fun postConfirmPaymentV5(
        rsaToken: String?, bcSessionId: String?, options: Map<String,
                Any>?, paymentRequest: PaymentRequestDto?
    ): Single<PaymentResponseWrapperDto> {
        return api.postConfirmPaymentV5(rsaToken, bcSessionId,
            options, paymentRequest)
    }

    /**
     * The real-time variant with the same four nullable arguments and result type as the call
     * above.
     */
    override fun postConfirmRealTimePaymentV5(
        rsaToken: String?, bcSessionId: String?, options: Map<String,
                Any>?, paymentRequest: PaymentRequestDto?
    ): Single<PaymentResponseWrapperDto> {
        return api.postConfirmRealTimePaymentV5(rsaToken, bcSessionId,
            options, paymentRequest)
    }

    /**
     * accountId comes before the ConsentDto. The result type is shared with postConsentOverlimit
     * and getConsents.
     */
    override fun postConsentCreditLimitIncreaseInvite(accountId: String?, consentDto: ConsentDto?): Single<ConsentsWrapperDto> {
        return api.postConsentCreditLimitIncreaseInvite(accountId, consentDto)
    }

    override fun postConsentOverlimit(accountId: String?, consentDto: ConsentDto?): Single<ConsentsWrapperDto> {
        return api.postConsentOverlimit(accountId, consentDto)
    }

    /**
     * resourceId and the DTO are non-null, and the result is a CreditLimitDto like the request.
     */
    override fun postDecreaseCreditLimit(resourceId: String, creditLimitDto: CreditLimitDto): Single<CreditLimitDto> {
        return api.postDecreaseCreditLimit(resourceId, creditLimitDto)
    }

    /**
     * Both arguments are nullable. Completable, so no payee comes back.
     */
    override fun postDeletePayee(payeeId: String?, payeeDto: PayeeDto?): Completable {
        return api.postDeletePayee(payeeId, payeeDto)
    }

    /**
     * Nullable id and request. Completable.
     */
    override fun postDeletePaymentRequest(paymentRequestId: String?, paymentRequest: PaymentRequestDto?): Completable {
        return api.postDeletePaymentRequest(paymentRequestId, paymentRequest)
    }

    /**
     * copLookup is a nullable Boolean in the last position, the same as in postNewPayee.
     * Completable, unlike postNewPayee's Single.
     */
    override fun postEditPayee(
        payeeId: String?,
        accountId: String?,
        payeeDto: PayeeDto?,
        copLookup: Boolean?
    ): Completable {
        return api.postEditPayee(payeeId, accountId, payeeDto,
            copLookup)
    }

    /**
     * The DTO comes first and the tokens follow, the reverse of most token-taking calls here.
     */
    override fun postMarketplacePurchaseGiftCardV2(
        purchaseRequestDto: PurchaseRequestDto?,
        rsaToken: String?, bcSessionId: String?
    ): Single<PurchaseResultWrapperDto> {
        return api.postMarketplacePurchaseGiftCardV2(purchaseRequestDto,
            rsaToken, bcSessionId)
    }

    /**
     * Nullable accountId and request wrapper. The receipt comes back in ReceiptDtoWrapper.
     */
    override fun postMarketplaceRedeemRewards(
        accountId: String?,
        redemptionRequestDtoWrapper: RedemptionRequestDtoWrapper?
    ): Single<ReceiptDtoWrapper> {
        return api.postMarketplaceRedeemRewards(accountId,
            redemptionRequestDtoWrapper)
    }

    /**
     * Returns the created payee wrapper, unlike postEditPayee.
     */
    override fun postNewPayee(
        accountId: String?,
        payeeDto: PayeeDto?,
        copLookup: Boolean?
    ): Single<PayeeDtoWrapper> {
        return api.postNewPayee(accountId, payeeDto, copLookup)
    }

    /**
     * Nullable token and part map. Same result type as the postAttachment overloads.
     */
    override fun postPaymentAttachment(accountToken: String?, params: Map<String, RequestBody>?): Single<AddAttachmentDtoWrapper> {
        return api.postPaymentAttachment(accountToken, params)
    }

    /**
     * Same arguments and result as postPaymentRequestV5; only the delegate method differs.
     */
    override fun postPaymentRequest(
        rsaToken: String?, bcSessionId: String?, paymentRequest: PaymentRequestDto?
    ): Single<PaymentResponseWrapperDto> {
        return api.postPaymentRequest(rsaToken, bcSessionId, paymentRequest)
    }

    override fun postPaymentRequestV5(
        rsaToken: String?, bcSessionId: String?, paymentRequest: PaymentRequestDto?
    ): Single<PaymentResponseWrapperDto> {
        return api.postPaymentRequestV5(rsaToken, bcSessionId, paymentRequest)
    }

    /**
     * Nullable SmsCodeDto. Returns SecureCodeWrapper.
     */
    override fun postResendSecureCode(smsCodeRequest: SmsCodeDto?): Single<SecureCodeWrapper> {
        return api.postResendSecureCode(smsCodeRequest)
    }

    /**
     * Same arguments and result as postTwoFactorMobileVerification; only the delegate differs.
     */
    override fun postResendTwoFaToken(
        rsaToken: String?,
        bcSessionId: String?,
        twoFaTokenDto: TwoFaTokenDto?
    ): Single<TwoFaTokenDtoWrapper> {
        return api.postResendTwoFaToken(rsaToken, bcSessionId, twoFaTokenDto)
    }

    /**
     * Takes TwoFaVerificationTokenDto, not TwoFaTokenDto, and returns the user's two-factor state
     * wrapper.
     */
    override fun postTwoFaMobileVerificationForRegisteredDevice(
        rsaToken: String?,
        bcSessionId: String?,
        twoFaTokenDto: TwoFaVerificationTokenDto?
    ): Single<UserTwoFaStateDtoWrapper> {
        return api.postTwoFaMobileVerificationForRegisteredDevice(rsaToken, bcSessionId,
            twoFaTokenDto)
    }

    override fun postTwoFactorMobileVerification(
        rsaToken: String?,
        bcSessionId: String?,
        twoFaTokenDto: TwoFaTokenDto?
    ): Single<TwoFaTokenDtoWrapper> {
        return api.postTwoFactorMobileVerification(rsaToken, bcSessionId,
            twoFaTokenDto)
    }

    /**
     * Completable registration. The request DTO is nullable and follows the two tokens.
     */
    override fun postTwoFactorUserRegistration(
        rsaToken: String?,
        bcSessionId: String?,
        twoFaRegistrationRequestDto: TwoFaRegistrationRequestDto?
    ): Completable {
        return api.postTwoFactorUserRegistration(rsaToken, bcSessionId,
            twoFaRegistrationRequestDto)
    }
}

