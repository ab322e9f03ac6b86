/*
 * Maps application steps to navigation entries, each carrying three flags that default to not
 * composed, part of the NTB flow and part of the 1Click flow, so an entry names only the flags it
 * changes. Of the forty entries, six set isCompose, three clear isNtb and one clears is1Click; all
 * others keep every default. Most first-applicant steps are followed by a matching
 * SECOND_APPLICANT entry with the same flags.
 */
package au.com.valrevan.banking.ntb.view.activity

import app.ntb.flow.ApplicationStep

/**
 * Navigation items of the transactional flow, one for each [ApplicationStep].
 *
 * @param step the application step of the item.
 * @param isCompose whether the step is composed. Defaults to false.
 * @param isNtb whether the step is from NTB flow. Defaults to true.
 * @param is1Click whether the step is part of the 1Click flow. Defaults to true.
 */
enum class TxnNavigationItem(
    val step: ApplicationStep,
    val isCompose: Boolean = false,
    val isNtb: Boolean = true,
    val is1Click: Boolean = true,
) {
    /**
     * The start step is one of six composed entries; the others are the four entries from
     * TXN_ARE_THEY_MAC_CUSTOMER to TXN_HOW_TO_COMPLETE_SECOND_APPLICANT, and TXN_INTRO_STEP4.
     */
    TXN_APPLICATION_START(ApplicationStep.APPLICATION_START, isCompose = true),
    TXN_NOT_FOUND(ApplicationStep.NOT_FOUND),
    TXN_PRODUCT_OFFER(ApplicationStep.PRODUCT_OFFER),
    /**
     * The only entry that clears is1Click; the matching second-applicant entry below keeps the
     * default of true.
     */
    TXN_CREATE_LOGIN(ApplicationStep.CREATE_LOGIN, is1Click = false),
    TXN_SECOND_APPLICANT_CREATE_LOGIN(ApplicationStep.SECOND_APPLICANT_CREATE_LOGIN),
    TXN_ENTER_PERSONAL_DETAILS(ApplicationStep.ENTER_PERSONAL_DETAILS),
    TXN_SECOND_APPLICANT_ENTER_PERSONAL_DETAILS(ApplicationStep.SECOND_APPLICANT_ENTER_PERSONAL_DETAILS),
    TXN_VERIFY_IDENTITY(ApplicationStep.VERIFY_IDENTITY),
    TXN_SECOND_APPLICANT_VERIFY_IDENTITY(ApplicationStep.SECOND_APPLICANT_VERIFY_IDENTITY),
    TXN_CREATE_APPLICATION(ApplicationStep.CREATE_APPLICATION),
    TXN_SECOND_APPLICANT_REFRESH_APPLICATION(ApplicationStep.SECOND_APPLICANT_REFRESH_APPLICATION),
    TXN_EMPLOYMENT_STATUS(ApplicationStep.EMPLOYMENT_STATUS),
    TXN_SECOND_APPLICANT_EMPLOYMENT_STATUS(ApplicationStep.SECOND_APPLICANT_EMPLOYMENT_STATUS),
    TXN_WORK_TYPE(ApplicationStep.WORK_TYPE),
    TXN_SECOND_APPLICANT_WORK_TYPE(ApplicationStep.SECOND_APPLICANT_WORK_TYPE),
    TXN_HOW_TO_FUND(ApplicationStep.HOW_TO_FUND),
    TXN_SECOND_APPLICANT_HOW_TO_FUND(ApplicationStep.SECOND_APPLICANT_HOW_TO_FUND),
    TXN_HOW_TO_ACCUMULATE(ApplicationStep.HOW_TO_ACCUMULATE),
    TXN_SECOND_APPLICANT_HOW_TO_ACCUMULATE(ApplicationStep.SECOND_APPLICANT_HOW_TO_ACCUMULATE),
    TXN_WHAT_TO_BE_USED_FOR(ApplicationStep.WHAT_TO_BE_USED_FOR),
    TXN_SECOND_APPLICANT_WHAT_TO_BE_USED_FOR(ApplicationStep.SECOND_APPLICANT_WHAT_TO_BE_USED_FOR),
    TXN_ENTER_TFN(ApplicationStep.ENTER_TFN),
    TXN_SECOND_APPLICANT_ENTER_TFN(ApplicationStep.SECOND_APPLICANT_ENTER_TFN),
    TXN_OVERSEAS_TAX_RESIDENT(ApplicationStep.OVERSEAS_TAX_RESIDENT),
    TXN_SECOND_APPLICANT_OVERSEAS_TAX_RESIDENT(ApplicationStep.SECOND_APPLICANT_OVERSEAS_TAX_RESIDENT),
    TXN_OVERSEAS_TAX_RESIDENT_COUNTRIES(ApplicationStep.OVERSEAS_TAX_RESIDENT_COUNTRIES),
    TXN_SECOND_APPLICANT_OVERSEAS_TAX_RESIDENT_COUNTRIES(ApplicationStep.SECOND_APPLICANT_OVERSEAS_TAX_RESIDENT_COUNTRIES),
    TXN_OVERSEAS_TAX_RESIDENT_TIN(ApplicationStep.OVERSEAS_TAX_RESIDENT_TIN),
    TXN_SECOND_APPLICANT_OVERSEAS_TAX_RESIDENT_TIN(ApplicationStep.SECOND_APPLICANT_OVERSEAS_TAX_RESIDENT_TIN),
    TXN_ACCOUNT_TYPE(ApplicationStep.ACCOUNT_TYPE),
    /**
     * Entries from here through TXN_HOW_TO_COMPLETE_SECOND_APPLICANT are composed but keep both
     * flow flags true.
     */
    TXN_ARE_THEY_MAC_CUSTOMER(ApplicationStep.ARE_THEY_MAC_CUSTOMER, isCompose = true),
    TXN_LOOK_CUSTOMER_UP(ApplicationStep.LOOK_CUSTOMER_UP, isCompose = true),
    TXN_INVITE_NEW(ApplicationStep.INVITE_NEW, isCompose = true),
    TXN_HOW_TO_COMPLETE_SECOND_APPLICANT(ApplicationStep.HOW_TO_COMPLETE_SECOND_APPLICANT, isCompose = true),
    TXN_OPEN_ACCOUNT(ApplicationStep.OPEN_ACCOUNT),
    TXN_SUBMIT_APPLICATION(ApplicationStep.SUBMIT_APPLICATION),
    /**
     * These three non-composed entries are the only ones with isNtb false; each still keeps
     * is1Click true.
     */
    TXN_SELECT_ADDRESS(ApplicationStep.SELECT_ADDRESS, isNtb = false),
    TXN_DOES_MAC_CUSTOMER_HAS_SAME_JOINT_ACCOUNT(ApplicationStep.DOES_MAC_CUSTOMER_HAS_SAME_JOINT_ACCOUNT, isNtb = false),
    TXN_SELECT_JOINT_ACCOUNT_HOLDER(ApplicationStep.SELECT_JOINT_ACCOUNT_HOLDER, isNtb = false),
    /**
     * Composed like the start step, with both flow flags left at their defaults.
     */
    TXN_INTRO_STEP4(ApplicationStep.INTRO_STEP4, isCompose = true)
}
