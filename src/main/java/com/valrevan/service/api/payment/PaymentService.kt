/*
 * Declares payment operations as RxJava types, so callers subscribe to each call and get one
 * result or an error. The companion object holds the string values these calls and their results
 * use: statuses, payment types, frequencies, error codes, schedule types, request names and query
 * parameter names. Timing, submission, confirmation, editing and deletion all take a
 * PaymentRequestDto, so one built request can pass through each step.
 */
package com.valrevan.service.api.payment

import com.valrevan.service.api.payee.model.PayeeDto
import com.valrevan.service.api.payment.model.DailyLimitDto
import com.valrevan.service.api.payment.model.DailyLimitLevel
import com.valrevan.service.api.payment.model.PaymentRequestDto
import com.valrevan.service.api.payment.model.PaymentResponseWrapperDto
import com.valrevan.service.api.payment.model.RecipientDto
import com.valrevan.service.api.payment.model.TimingPaymentResultDto
import com.valrevan.service.api.transaction.model.AddAttachmentDto
import com.valrevan.service.api.transaction.model.DeleteAttachmentDto


import java.io.File
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

@Suppress("TooManyFunctions")
interface PaymentService {

  companion object {
    /**
     * Status values are raw strings, so matches must be exact; "pending" and "pending_dual" are
     * distinct values.
     */
    const val AUTHORIZATION_STATUS_AUTHORIZED = "authorized"
    const val PAYMENT_STATUS_TO_BE_PROCESSED = "to_be_processed"
    const val AUTHORIZATION_STATUS_PENDING = "pending"
    const val AUTHORIZATION_STATUS_PENDING_DUAL = "pending_dual"
    /**
     * Four constants in this object share the value "not_set" (authorization status, payment
     * status, payment type and schedule type), so the string alone does not say which field it
     * came from.
     */
    const val AUTHORIZATION_STATUS_NOT_SET = "not_set"
    const val PAYMENT_STATUS_NOT_SET = "not_set"
    const val PAYMENT_STATUS_READY = "ready"
    const val PAYMENT_STATUS_PENDING_AUTHORIZATION = "pending_authorization"
    const val PAYMENT_STATUS_COMPLETE = "complete"
    const val PAYMENT_STATUS_CANCELLED = "cancelled"
    const val PAYMENT_TYPE_BPAY = "bpay"
    const val PAYMENT_TYPE_DIRECT_DEBIT = "direct_debit"
    const val PAYMENT_TYPE_INTERNAL_TRANSFER = "internal_transfer"
    const val PAYMENT_TYPE_NOT_SET = "not_set"
    const val PAYMENT_TYPE_FUNDS_TRANSFER = "funds_transfer"
    const val PAYMENT_TYPE_NPP = "npp"
    const val PAYMENT_RECURRING_FREQUENCY_WEEKLY = "weekly"
    const val PAYMENT_RECURRING_FREQUENCY_FORTNIGHTLY = "fortnightly"
    const val PAYMENT_RECURRING_FREQUENCY_MONTHLY = "monthly"
    const val PAYMENT_RECURRING_FREQUENCY_QUARTERLY = "quarterly"

    /**
     * Error codes are camelCase strings, unlike the snake_case status values above, so compare
     * them with their exact casing.
     */
    const val PAYMENT_ERROR_ACCOUNT_LIMIT_BREACHED = "accountLimitBreached"
    const val PAYMENT_ERROR_INSUFFICIENT_FUNDS = "paymentInsufficientFunds"
    const val PAYMENT_ERROR_PAYMENT_DECLINED = "paymentDeclined"
    const val PAYMENT_ERROR_INVALID_MAKE_PAYMENT_EFT = "cashInvalidEFT"
    const val PAYMENT_ERROR_INVALID_MAKE_PAYMENT_CRN = "invalidMakePaymentCRN"
    const val PAYMENT_ERROR_DAILY_LIMIT_EXCEEDED = "dailyLimitExceeded"
    const val PAYMENT_ERROR_PAY_ANYONE_DAILY_LIMIT_EXCEEDED = "payAnyoneDailyLimitExceeded"
    const val PAYMENT_ERROR_BPAY_DAILY_LIMIT_EXCEEDED = "bPayDailyLimitExceeded"
    const val PAYMENT_ERROR_NPP_LIMIT_BREACHED = "nppLimitBreached"
    const val PAYMENT_ERROR_AMOUNT_OUTSIDE_MIN_AND_MAX = "amountOutsideMinAndMax"
    const val PAYMENT_ERROR_AMOUNT_NOT_ENTERED = "amountNotEntered"
    const val PAYMENT_ERROR_CAN_NOT_PAY_FROM_THIS_ACCOUNT = "unacceptablePaymentMethod"
    const val PAYMENT_ERROR_CAN_NOT_PAY_ON_NON_WORKING_DAYS = "notePublicHolidayPaymentNextBusinessDay"
    const val PAYMENT_ERROR_INVALID_PAYMENT_DATE = "invalidPaymentDate"
    const val PAYMENT_ERROR_INVALID_DATE_AFTER_TODAY = "invalidDateAfterToday"
    const val PAYMENT_ERROR_INVALID_DATE_NOT_WITHIN_NEXT_12_MONTHS = "invalidDateNotWithinNext12Months"
    const val SCHEDULE_PAYMENT_ERROR_UPDATE_CMA_CUT_OFF_TIME_PASSED = "amendmentCutOffTimePassed"
    const val SCHEDULE_PAYMENT_ERROR_DELETE_CMA_CUT_OFF_TIME_PASSED = "deletionCutOffTimePassed"
    const val SCHEDULE_TYPE_RECURRING = "recurring"
    const val SCHEDULE_TYPE_DEFERRED = "deferred"
    const val SCHEDULE_TYPE_IMMEDIATE = "immediate"
    const val SCHEDULE_TYPE_NOT_SET = "not_set"

    const val REQUEST_GET_PAYMENT_TIMING = "getPaymentTiming"
    const val REQUEST_POST_PAYMENT = "postPaymentRequest"
    const val REQUEST_CONFIRM_PAYMENT_V5 = "postConfirmPaymentV5"
    const val REQUEST_GET_DAILY_LIMIT = "getDailyLimit"
    const val REQUEST_ADD_PAYMENT_ATTACHMENT = "addPaymentAttachment"
    const val REQUEST_DELETE_PAYMENT_ATTACHMENT = "deletePaymentAttachment"

    const val QUERY_PARAM_BSB = "to_bsb"
    const val QUERY_PARAM_TO_ACCOUNT_NUMBER = "to_account_number"
    const val QUERY_PARAM_RESOURCE_ID = "resource_id"
    const val QUERY_PARAM_BILLER_CODE = "biller_code"
    /**
     * This parameter name uses a hyphen, unlike the underscore names beside it, so it cannot be
     * built by pattern from them.
     */
    const val QUERY_PARAM_DUAL_AUTH = "dual-auth"
    const val REQUEST_DELETE_PAYMENT_REQUEST = "postDeletePaymentRequest"
  }

  /**
   * Takes a source account and a recipient rather than a full request; both overloads take the
   * date as a String, so its format is set by the implementation.
   */
  fun getPaymentTiming(
      fromAccountId: String,
      recipientDto: RecipientDto,
      paymentRequestDate: String
  ): Single<TimingPaymentResultDto>

  fun getPaymentTiming(
      paymentRequestDto: PaymentRequestDto,
      paymentRequestDate: String
  ): Single<TimingPaymentResultDto>

  fun postPaymentRequest(
      rsaToken: String?,
      paymentRequest: PaymentRequestDto
  ): Single<PaymentResponseWrapperDto>

  /**
   * Real-time and standard confirmation take the same arguments, and isDualAuth has no default, so
   * every confirm call must state it.
   */
  fun postConfirmRealTimePayment(
      rsaToken: String?,
      paymentRequest: PaymentRequestDto,
      isDualAuth: Boolean
  ): Single<PaymentResponseWrapperDto>

  fun postConfirmPayment(
      rsaToken: String?,
      paymentRequest: PaymentRequestDto,
      isDualAuth: Boolean
  ): Single<PaymentResponseWrapperDto>

  /**
   * selectedPayee and level default to null here, and Kotlin overrides inherit interface defaults,
   * so a call with only resourceId passes null for both.
   */
  fun getDailyLimitOfAccount(
      resourceId: String,
      selectedPayee: PayeeDto? = null,
      level: DailyLimitLevel? = null
  ): Single<DailyLimitDto>

  fun addPaymentAttachment(
      accountToken: String,
      file: File,
      mimeType: String
  ): Single<AddAttachmentDto>

  /**
   * Returns an Observable, unlike the Single from the upload, so a subscriber handles onNext and
   * completion rather than one success value.
   */
  fun deleteAttachment(
      accountToken: String,
      attachmentId: String
  ): Observable<DeleteAttachmentDto>

  /**
   * Returns the request itself rather than a PaymentResponseWrapperDto, so the caller gets back
   * the edited request.
   */
  fun editPaymentRequest(
    rsaToken: String?,
    paymentRequest: PaymentRequestDto
  ): Single<PaymentRequestDto>

  /**
   * Completable signals only completion or error, so no response body reaches the caller; unlike
   * submission, it takes no RSA token.
   */
  fun postDeletePaymentRequest(paymentRequest: PaymentRequestDto): Completable
}
