/*
 * Gson maps a payment request's JSON to and from this object, matching each snake_case key through
 * its @SerializedName to a private field, so the Java field names never reach the wire. Callers
 * fill it through the setters and read the service's answer back through the getters. The nested
 * schedule, authorisation, extra transaction details and control objects are held by reference and
 * carried whole. No accessor validates, converts or copies anything, and no field depends on
 * another, so any mix of values can be set.
 */
package com.valrevan.service.api.payment.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import com.valrevan.service.api.mfa.model.ControlDto;

import java.math.BigDecimal;

/**
 * A payment request as the service takes and returns it: the accounts or payee it moves money
 * between, the amount, references and receipts, its status and schedule, the approval it needs and
 * the extra details (category, notes, tags, attachments) to put on the resulting transaction. Every
 * field may be missing; alreadyAuthedByUser is false unless set.
 */
public class PaymentRequestDto implements Serializable {

    /**
     * Null until the JSON carries an "id" key or setId is called.
     */
    @SerializedName("id")
    private String id;

    @SerializedName("_checksum")
    private String _checksum;

    @SerializedName("account_type")
    private String accountType;

    @SerializedName("action")
    private String action;

    /**
     * Held as BigDecimal so Gson keeps the digits as sent: an amount of 10.10 reads back with
     * scale 2 and is written out as 10.10, with no binary rounding through a double.
     */
    @SerializedName("amount")
    private BigDecimal amount;

    /**
     * These sit beside each other like the two fields of BillerDto; this class does not tie them
     * together or check one against the other.
     */
    @SerializedName("biller_code")
    private String billerCode;

    @SerializedName("biller_short_name")
    private String billerShortName;

    @SerializedName("bpay_receipt_number")
    private String bpayReceiptNumber;

    @SerializedName("channel_id")
    private String channelId;

    @SerializedName("description")
    private String description;

    /**
     * The source account is described by name, id and number as three separate strings; setting
     * one leaves the others as they were.
     */
    @SerializedName("from_account_name")
    private String fromAccountName;

    @SerializedName("from_account_id")
    private String fromAccountId;

    @SerializedName("from_account_number")
    private String fromAccountNumber;

    @SerializedName("receipt_number")
    private String receiptNumber;

    @SerializedName("eft_code")
    private String eftCode;

    @SerializedName("remitter")
    private String remitter;

    @SerializedName("rsa_transaction_id")
    private String rsaTransactionId;

    /**
     * The same three-part description for the destination account, read and written independently
     * of bsbCode below.
     */
    @SerializedName("to_account_id")
    private String toAccountId;

    @SerializedName("to_account_number")
    private String toAccountNumber;

    @SerializedName("to_account_name")
    private String toAccountName;

    @SerializedName("bsb_code")
    private String bsbCode;

    @SerializedName("reference_number")
    private String referenceNumber;

    /**
     * The PayID value, its name and its type are three independent strings; nothing here checks
     * that the type fits the value.
     */
    @SerializedName("pay_id")
    private String payId;

    @SerializedName("pay_id_name")
    private String payIdName;

    @SerializedName("pay_id_type")
    private String payIdType;

    @SerializedName("end_to_end_id")
    private String endToEndId;

    @SerializedName("service_level")
    private String serviceLevel;

    /**
     * Kept as the raw string the JSON holds; no date parsing happens here, so any format passes
     * through unchanged.
     */
    @SerializedName("creation_date_time")
    private String creationDateTime;

    @SerializedName("payment_type")
    private String paymentType;

    /**
     * A free string rather than an enum, so a status the app does not know is stored as sent
     * instead of turning null the way an unknown enum value does.
     */
    @SerializedName("status")
    private String status;

    /**
     * The scheduleType string and the schedule object are separate keys; setting one does not fill
     * or clear the other.
     */
    @SerializedName("schedule_type")
    private String scheduleType;

    @SerializedName("schedule")
    private PaymentScheduleDto schedule;

    /**
     * Stays null when the key is missing, whereas inside a present AuthorizationDto a missing
     * requireDualAuth falls back to false.
     */
    @SerializedName("authorization")
    private AuthorizationDto authorization;

    @SerializedName("payment_additional_info")
    private PaymentAdditionalInfoDto paymentAdditionalInfo;

    @SerializedName("control")
    private ControlDto control;

    /**
     * A primitive, so a missing key leaves false, and Gson always writes the key out as true or
     * false, unlike the object fields, which Gson's default settings omit when null.
     */
    @SerializedName("already_authed_by_user")
    private boolean alreadyAuthedByUser;

    /**
     * Every accessor below is a plain get/set on one field: getters return the stored value, null
     * included, and setters overwrite it without checks.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String get_checksum() {
        return _checksum;
    }

    public void set_checksum(String _checksum) {
        this._checksum = _checksum;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public String getBillerCode() {
        return billerCode;
    }

    public void setBillerCode(String billerCode) {
        this.billerCode = billerCode;
    }

    public String getBillerShortName() {
        return billerShortName;
    }

    public void setBillerShortName(String billerShortName) {
        this.billerShortName = billerShortName;
    }

    public String getBpayReceiptNumber() {
        return bpayReceiptNumber;
    }

    public void setBpayReceiptNumber(String bpayReceiptNumber) {
        this.bpayReceiptNumber = bpayReceiptNumber;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFromAccountName() {
        return fromAccountName;
    }

    public void setFromAccountName(String fromAccountName) {
        this.fromAccountName = fromAccountName;
    }

    public String getFromAccountId() {
        return fromAccountId;
    }

    public void setFromAccountId(String fromAccountId) {
        this.fromAccountId = fromAccountId;
    }

    public String getFromAccountNumber() {
        return fromAccountNumber;
    }

    public void setFromAccountNumber(String fromAccountNumber) {
        this.fromAccountNumber = fromAccountNumber;
    }

    public String getReceiptNumber() {
        return receiptNumber;
    }

    public void setReceiptNumber(String receiptNumber) {
        this.receiptNumber = receiptNumber;
    }

    public String getEftCode() {
        return eftCode;
    }

    public void setEftCode(String eftCode) {
        this.eftCode = eftCode;
    }

    public String getRemitter() {
        return remitter;
    }

    public void setRemitter(String remitter) {
        this.remitter = remitter;
    }

    public String getRsaTransactionId() {
        return rsaTransactionId;
    }

    public void setRsaTransactionId(String rsaTransactionId) {
        this.rsaTransactionId = rsaTransactionId;
    }

    public String getToAccountId() {
        return toAccountId;
    }

    public void setToAccountId(String toAccountId) {
        this.toAccountId = toAccountId;
    }

    public String getToAccountNumber() {
        return toAccountNumber;
    }

    public void setToAccountNumber(String toAccountNumber) {
        this.toAccountNumber = toAccountNumber;
    }

    public String getToAccountName() {
        return toAccountName;
    }

    public void setToAccountName(String toAccountName) {
        this.toAccountName = toAccountName;
    }

    public String getBsbCode() {
        return bsbCode;
    }

    public void setBsbCode(String bsbCode) {
        this.bsbCode = bsbCode;
    }

    public String getReferenceNumber() {
        return referenceNumber;
    }

    public void setReferenceNumber(String referenceNumber) {
        this.referenceNumber = referenceNumber;
    }

    public String getPayId() {
        return payId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public String getPayIdName() {
        return payIdName;
    }

    public void setPayIdName(String payIdName) {
        this.payIdName = payIdName;
    }

    public String getPayIdType() {
        return payIdType;
    }

    public void setPayIdType(String payIdType) {
        this.payIdType = payIdType;
    }

    public String getEndToEndId() {
        return endToEndId;
    }

    public void setEndToEndId(String endToEndId) {
        this.endToEndId = endToEndId;
    }

    public String getServiceLevel() {
        return serviceLevel;
    }

    public void setServiceLevel(String serviceLevel) {
        this.serviceLevel = serviceLevel;
    }

    public String getCreationDateTime() {
        return creationDateTime;
    }

    public void setCreationDateTime(String creationDateTime) {
        this.creationDateTime = creationDateTime;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getScheduleType() {
        return scheduleType;
    }

    public void setScheduleType(String scheduleType) {
        this.scheduleType = scheduleType;
    }

    public PaymentScheduleDto getSchedule() {
        return schedule;
    }

    public void setSchedule(PaymentScheduleDto schedule) {
        this.schedule = schedule;
    }

    public AuthorizationDto getAuthorization() {
        return authorization;
    }

    public void setAuthorization(AuthorizationDto authorization) {
        this.authorization = authorization;
    }

    /**
     * Returns the held object itself, not a copy, so editing its fields changes what this request
     * serialises.
     */
    public PaymentAdditionalInfoDto getPaymentAdditionalInfo() {
        return paymentAdditionalInfo;
    }

    public void setPaymentAdditionalInfo(PaymentAdditionalInfoDto paymentAdditionalInfo) {
        this.paymentAdditionalInfo = paymentAdditionalInfo;
    }

    /** The hold the service put on the payment (its kind, reason and ISO duration); null when none. */
    public ControlDto getControl() {
        return control;
    }

    public void setControl(ControlDto control) {
        this.control = control;
    }

    /** Read by Java callers; Kotlin sees it as alreadyAuthedByUser. */
    public boolean getAlreadyAuthedByUser() {
        return alreadyAuthedByUser;
    }

    /** The same flag under the name Kotlin callers use, isAlreadyAuthedByUser. */
    public boolean isAlreadyAuthedByUser() {
        return alreadyAuthedByUser;
    }

    /**
     * Both getters above read the one field this writes, so they always agree.
     */
    public void setAlreadyAuthedByUser(boolean alreadyAuthedByUser) {
        this.alreadyAuthedByUser = alreadyAuthedByUser;
    }
}
