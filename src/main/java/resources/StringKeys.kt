package resources

/** The strings that these files name; each is the app's resource of the same name. */
object StringKeys {
    @JvmField val processingDateOther: Int = au.com.valrevan.R.string.processingDateOther
    @JvmField val processingDateToday: Int = au.com.valrevan.R.string.processingDateToday
    /** The label of a mobile number field. */
    @JvmField val MOBILE_NUMBER: Int = au.com.valrevan.R.string.mobile_number_label
    /** The new-to-bank login ID result screen's title, alias label and note. */
    @JvmField val resultTitle: Int = au.com.valrevan.R.string.loginIdResultTitle
    @JvmField val aliasLabel: Int = au.com.valrevan.R.string.loginIdAliasLabel
    @JvmField val resultInfo: Int = au.com.valrevan.R.string.loginIdResultInfo
    /** The business banking file details sheet: titles, labels, errors and summary formats. */
    @JvmField val abaFileErrorTitle: Int = au.com.valrevan.R.string.mbo_file_details_aba_file_error_title
    @JvmField val abaFileTitle: Int = au.com.valrevan.R.string.mbo_file_details_aba_file_title
    @JvmField val abaSummaryFormat: Int = au.com.valrevan.R.string.mbo_file_details_aba_summary_format
    @JvmField val accountNameNotProvided: Int = au.com.valrevan.R.string.mbo_file_details_account_name_not_provided
    @JvmField val accountNumberLabel: Int = au.com.valrevan.R.string.mbo_file_details_account_number_label
    @JvmField val addressLabel: Int = au.com.valrevan.R.string.mbo_file_details_address_label
    @JvmField val amountLabel: Int = au.com.valrevan.R.string.mbo_file_details_amount_label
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
    @JvmField val hiddenAmount: Int = au.com.valrevan.R.string.mbo_file_details_hidden_amount
    @JvmField val loadMoreError: Int = au.com.valrevan.R.string.mbo_file_details_load_more_error
    @JvmField val missingConsentIdError: Int = au.com.valrevan.R.string.mbo_file_details_missing_consent_id_error
    @JvmField val missingTaskDetailsError: Int = au.com.valrevan.R.string.mbo_file_details_missing_task_details_error
    @JvmField val modifiedPayeeStatus: Int = au.com.valrevan.R.string.mbo_file_details_modified_payee_status
    @JvmField val newPayeeStatus: Int = au.com.valrevan.R.string.mbo_file_details_new_payee_status
    @JvmField val partialWithdrawalError: Int = au.com.valrevan.R.string.mbo_file_details_partial_withdrawal_error
    @JvmField val partialWithdrawalTitle: Int = au.com.valrevan.R.string.mbo_file_details_partial_withdrawal_title
    @JvmField val payeeNameLabel: Int = au.com.valrevan.R.string.mbo_file_details_payee_name_label
    @JvmField val privatePaymentLabel: Int = au.com.valrevan.R.string.mbo_file_details_private_payment_label
    @JvmField val settlementCheque: Int = au.com.valrevan.R.string.mbo_file_details_settlement_cheque
    @JvmField val settlementDirectEntry: Int = au.com.valrevan.R.string.mbo_file_details_settlement_direct_entry
    @JvmField val settlementRtgs: Int = au.com.valrevan.R.string.mbo_file_details_settlement_rtgs
    @JvmField val settlementTypeLabel: Int = au.com.valrevan.R.string.mbo_file_details_settlement_type_label
    @JvmField val taxDetailAbn: Int = au.com.valrevan.R.string.mbo_file_details_tax_detail_abn
    @JvmField val taxDetailExemption: Int = au.com.valrevan.R.string.mbo_file_details_tax_detail_exemption
    @JvmField val taxDetailNotProvided: Int = au.com.valrevan.R.string.mbo_file_details_tax_detail_not_provided
    @JvmField val taxDetailTfn: Int = au.com.valrevan.R.string.mbo_file_details_tax_detail_tfn
    @JvmField val taxDetailsLabel: Int = au.com.valrevan.R.string.mbo_file_details_tax_details_label
    @JvmField val transferLabel: Int = au.com.valrevan.R.string.mbo_file_details_transfer_label
    @JvmField val unsupportedTypeError: Int = au.com.valrevan.R.string.mbo_file_details_unsupported_type_error
    @JvmField val withdrawalDistributionsTitle: Int = au.com.valrevan.R.string.mbo_file_details_withdrawal_distributions_title
}
