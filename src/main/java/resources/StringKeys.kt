/*
 * Holds string ids for payment processing dates, a mobile number label, the login ID result
 * screen, the business banking file details sheet and the task details screens, all as static Int
 * fields read through @JvmField. Many Kotlin names differ from the resource: the file details
 * fields drop the mbo_file_details_ prefix and the login ID fields drop loginId, while the task
 * fields keep the resource name in upper case. Because they are val and not const val, Java sees
 * static final fields set when the object loads, not compile-time constants usable as switch case
 * labels.
 */
package resources

/** The strings that these files name; each is the app's resource of the same name. */
object StringKeys {
    /**
     * processingDateOther and processingDateToday are two separate strings, so the today wording
     * and the other-day wording are edited apart.
     */
    @JvmField val processingDateOther: Int = au.com.valrevan.R.string.processingDateOther
    @JvmField val processingDateToday: Int = au.com.valrevan.R.string.processingDateToday
    /** The label of a mobile number field. */
    @JvmField val MOBILE_NUMBER: Int = au.com.valrevan.R.string.mobile_number_label
    /** The new-to-bank login ID result screen's title, alias label and note. */
    @JvmField val resultTitle: Int = au.com.valrevan.R.string.loginIdResultTitle
    /**
     * aliasLabel reads loginIdAliasLabel and resultInfo reads loginIdResultInfo, so search by the
     * resource name to find their text.
     */
    @JvmField val aliasLabel: Int = au.com.valrevan.R.string.loginIdAliasLabel
    @JvmField val resultInfo: Int = au.com.valrevan.R.string.loginIdResultInfo
    /** The business banking file details sheet: titles, labels, errors and summary formats. */
    @JvmField val abaFileErrorTitle: Int = au.com.valrevan.R.string.mbo_file_details_aba_file_error_title
    /**
     * Each file kind has its own title, error title and summary format, such as abaFileTitle,
     * abaFileErrorTitle and abaSummaryFormat for aba and the matching bpay trio for bpay; a change
     * to one kind's wording does not carry to the other.
     */
    @JvmField val abaFileTitle: Int = au.com.valrevan.R.string.mbo_file_details_aba_file_title
    @JvmField val abaSummaryFormat: Int = au.com.valrevan.R.string.mbo_file_details_aba_summary_format
    @JvmField val accountNameNotProvided: Int = au.com.valrevan.R.string.mbo_file_details_account_name_not_provided
    @JvmField val accountNumberLabel: Int = au.com.valrevan.R.string.mbo_file_details_account_number_label
    @JvmField val addressLabel: Int = au.com.valrevan.R.string.mbo_file_details_address_label
    /**
     * Counts on this sheet are plurals in PluralResource, such as debitCount and payeeCount, not
     * strings here.
     */
    @JvmField val amountLabel: Int = au.com.valrevan.R.string.mbo_file_details_amount_label
    /**
     * Beneficiary details, closure distributions and partial withdrawal each have their own title
     * and error text, so each section's error is a separate resource.
     */
    @JvmField val beneficiaryDetailsErrorMessage: Int = au.com.valrevan.R.string.mbo_file_details_beneficiary_details_error_message
    @JvmField val beneficiaryDetailsErrorTitle: Int = au.com.valrevan.R.string.mbo_file_details_beneficiary_details_error_title
    @JvmField val beneficiaryDetailsTitle: Int = au.com.valrevan.R.string.mbo_file_details_beneficiary_details_title
    @JvmField val bpayFileErrorTitle: Int = au.com.valrevan.R.string.mbo_file_details_bpay_file_error_title
    @JvmField val bpayFileTitle: Int = au.com.valrevan.R.string.mbo_file_details_bpay_file_title
    @JvmField val bpaySummaryFormat: Int = au.com.valrevan.R.string.mbo_file_details_bpay_summary_format
    @JvmField val closureDistributionsErrorMessage: Int = au.com.valrevan.R.string.mbo_file_details_closure_distributions_error_message
    @JvmField val closureDistributionsErrorTitle: Int = au.com.valrevan.R.string.mbo_file_details_closure_distributions_error_title
    @JvmField val closureDistributionsTitle: Int = au.com.valrevan.R.string.mbo_file_details_closure_distributions_title
    @JvmField val creditorNameFormat: Int = au.com.valrevan.R.string.mbo_file_details_creditor_name_format
    @JvmField val debtorNameFormat: Int = au.com.valrevan.R.string.mbo_file_details_debtor_name_format
    @JvmField val directDebitLabel: Int = au.com.valrevan.R.string.mbo_file_details_direct_debit_label
    @JvmField val excessInterestLabel: Int = au.com.valrevan.R.string.mbo_file_details_excess_interest_label
    @JvmField val fileDetailsTitle: Int = au.com.valrevan.R.string.mbo_file_details_file_details_title
    @JvmField val groupPaymentTitle: Int = au.com.valrevan.R.string.mbo_file_details_group_payment_title
    /**
     * hiddenAmount is its own string, separate from the three hidden remittance information labels
     * among the task fields below.
     */
    @JvmField val hiddenAmount: Int = au.com.valrevan.R.string.mbo_file_details_hidden_amount
    @JvmField val loadMoreError: Int = au.com.valrevan.R.string.mbo_file_details_load_more_error
    /**
     * missingConsentIdError, missingTaskDetailsError, unsupportedTypeError and loadMoreError are
     * four distinct error strings, so each failure case is worded on its own.
     */
    @JvmField val missingConsentIdError: Int = au.com.valrevan.R.string.mbo_file_details_missing_consent_id_error
    @JvmField val missingTaskDetailsError: Int = au.com.valrevan.R.string.mbo_file_details_missing_task_details_error
    /**
     * modifiedPayeeStatus and newPayeeStatus are separate from TASKCENTRE_PAYEE_MODIFIED_LABEL and
     * TASKCENTRE_PAYEE_NEW_LABEL below; editing one pair leaves the other as it was.
     */
    @JvmField val modifiedPayeeStatus: Int = au.com.valrevan.R.string.mbo_file_details_modified_payee_status
    @JvmField val newPayeeStatus: Int = au.com.valrevan.R.string.mbo_file_details_new_payee_status
    @JvmField val partialWithdrawalError: Int = au.com.valrevan.R.string.mbo_file_details_partial_withdrawal_error
    @JvmField val partialWithdrawalTitle: Int = au.com.valrevan.R.string.mbo_file_details_partial_withdrawal_title
    @JvmField val payeeNameLabel: Int = au.com.valrevan.R.string.mbo_file_details_payee_name_label
    @JvmField val privatePaymentLabel: Int = au.com.valrevan.R.string.mbo_file_details_private_payment_label
    /**
     * The three settlement strings sit under settlementTypeLabel as separate resources, one per
     * settlement kind.
     */
    @JvmField val settlementCheque: Int = au.com.valrevan.R.string.mbo_file_details_settlement_cheque
    @JvmField val settlementDirectEntry: Int = au.com.valrevan.R.string.mbo_file_details_settlement_direct_entry
    @JvmField val settlementRtgs: Int = au.com.valrevan.R.string.mbo_file_details_settlement_rtgs
    @JvmField val settlementTypeLabel: Int = au.com.valrevan.R.string.mbo_file_details_settlement_type_label
    /**
     * taxDetailAbn, taxDetailExemption, taxDetailNotProvided and taxDetailTfn are not the
     * TASKCENTRE_BENEFICIARY_ABN, _EXEMPTION, _NODETAIL and _TFN strings below; the two sets are
     * separate resources and drift apart if only one set is edited.
     */
    @JvmField val taxDetailAbn: Int = au.com.valrevan.R.string.mbo_file_details_tax_detail_abn
    @JvmField val taxDetailExemption: Int = au.com.valrevan.R.string.mbo_file_details_tax_detail_exemption
    @JvmField val taxDetailNotProvided: Int = au.com.valrevan.R.string.mbo_file_details_tax_detail_not_provided
    @JvmField val taxDetailTfn: Int = au.com.valrevan.R.string.mbo_file_details_tax_detail_tfn
    @JvmField val taxDetailsLabel: Int = au.com.valrevan.R.string.mbo_file_details_tax_details_label
    /**
     * transferLabel and directDebitLabel differ from TASKCENTRE_FILE_PAYMENT_METHOD_TRANSFER and
     * _DIRECT_DEBIT below, which are their own resources.
     */
    @JvmField val transferLabel: Int = au.com.valrevan.R.string.mbo_file_details_transfer_label
    @JvmField val unsupportedTypeError: Int = au.com.valrevan.R.string.mbo_file_details_unsupported_type_error
    @JvmField val withdrawalDistributionsTitle: Int = au.com.valrevan.R.string.mbo_file_details_withdrawal_distributions_title
    /** The business banking task details rows, labels and progress messages. */
    @JvmField val TASKCENTRE_ACCOUNT_OPENING_TO_ACCOUNT_LABEL: Int = au.com.valrevan.R.string.taskcentre_account_opening_to_account_label
    /**
     * The task fields keep the resource name in upper case, so TASKCENTRE_BENEFICIARY_ABN reads
     * taskcentre_beneficiary_abn.
     */
    @JvmField val TASKCENTRE_BENEFICIARY_ABN: Int = au.com.valrevan.R.string.taskcentre_beneficiary_abn
    @JvmField val TASKCENTRE_BENEFICIARY_EXEMPTION: Int = au.com.valrevan.R.string.taskcentre_beneficiary_exemption
    @JvmField val TASKCENTRE_BENEFICIARY_NODETAIL: Int = au.com.valrevan.R.string.taskcentre_beneficiary_nodetail
    @JvmField val TASKCENTRE_BENEFICIARY_TFN: Int = au.com.valrevan.R.string.taskcentre_beneficiary_tfn
    /**
     * There are three hidden remittance information labels, for bpay, external and internal, and
     * each is its own string.
     */
    @JvmField val TASKCENTRE_BPAY_HIDDEN_REMITTANCE_INFORMATION_LABEL: Int = au.com.valrevan.R.string.taskcentre_bpay_hidden_remittance_information_label
    @JvmField val TASKCENTRE_ERROR_TIMEOUT_DESCRIPTION: Int = au.com.valrevan.R.string.taskcentre_error_timeout_description
    @JvmField val TASKCENTRE_EXTERNAL_HIDDEN_REMITTANCE_INFORMATION_LABEL: Int = au.com.valrevan.R.string.taskcentre_external_hidden_remittance_information_label
    @JvmField val TASKCENTRE_FILE_PAYMENT_METHOD_DIRECT_DEBIT: Int = au.com.valrevan.R.string.taskcentre_file_payment_method_direct_debit
    @JvmField val TASKCENTRE_FILE_PAYMENT_METHOD_TRANSFER: Int = au.com.valrevan.R.string.taskcentre_file_payment_method_transfer
    /**
     * The recurring payment body text has a forward variant as a separate string.
     */
    @JvmField val TASKCENTRE_FORWARD_RECURRING_PAYMENT_BODY_TEXT: Int = au.com.valrevan.R.string.taskcentre_forward_recurring_payment_body_text
    @JvmField val TASKCENTRE_FROM_FACILITY_LABEL: Int = au.com.valrevan.R.string.taskcentre_from_facility_label
    @JvmField val TASKCENTRE_INTERNAL_HIDDEN_REMITTANCE_INFORMATION_LABEL: Int = au.com.valrevan.R.string.taskcentre_internal_hidden_remittance_information_label
    @JvmField val TASKCENTRE_LABEL_ACCOUNT_DETAILS_MODIFIED_NEW: Int = au.com.valrevan.R.string.taskcentre_label_account_details_modified_new
    @JvmField val TASKCENTRE_NEXT_PROGRESSION_AWAITS_MAC: Int = au.com.valrevan.R.string.taskcentre_next_progression_awaits_mac
    @JvmField val TASKCENTRE_PAYEE_MODIFIED_LABEL: Int = au.com.valrevan.R.string.taskcentre_payee_modified_label
    @JvmField val TASKCENTRE_PAYEE_NEW_LABEL: Int = au.com.valrevan.R.string.taskcentre_payee_new_label
    @JvmField val TASKCENTRE_PAY_FROM_LABEL: Int = au.com.valrevan.R.string.taskcentre_pay_from_label
    @JvmField val TASKCENTRE_PAY_TO_LABEL: Int = au.com.valrevan.R.string.taskcentre_pay_to_label
    @JvmField val TASKCENTRE_PRIVATE_ABA_MESSAGE: Int = au.com.valrevan.R.string.taskcentre_private_aba_message
    @JvmField val TASKCENTRE_RECURRING_PAYMENT_BODY_TEXT: Int = au.com.valrevan.R.string.taskcentre_recurring_payment_body_text
    @JvmField val TASKCENTRE_STATUS_PENDING_BALANCE_CHECK_DESCRIPTION: Int = au.com.valrevan.R.string.taskcentre_status_pending_balance_check_description
    @JvmField val TASKCENTRE_UPDATE_BENEFICIARY_NAME_LABEL: Int = au.com.valrevan.R.string.taskcentre_update_beneficiary_name_label
    /**
     * The TASK_DETAILS labels use a task_details prefix rather than taskcentre, so search for both
     * prefixes when tracing the text of the task screens.
     */
    @JvmField val TASK_DETAILS_LABEL_DISTRIBUTIONS: Int = au.com.valrevan.R.string.task_details_label_distributions
    @JvmField val TASK_DETAILS_LABEL_GROUP_PAYMENT: Int = au.com.valrevan.R.string.task_details_label_group_payment
    @JvmField val TASK_DETAILS_LABEL_REFERENCE: Int = au.com.valrevan.R.string.task_details_label_reference
    @JvmField val TASK_DETAILS_LABEL_WITHDRAWALS: Int = au.com.valrevan.R.string.task_details_label_withdrawals
}
