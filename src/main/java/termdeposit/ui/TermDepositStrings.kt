/*
 * Holds resource ids for the term deposit banners, field placeholders, grace-period closure result
 * and application steps. They are plain vals without @JvmField, so Java reads them through getters
 * on the object's INSTANCE. Each value is an Int id that the caller resolves into text.
 */
package termdeposit.ui

import au.com.valrevan.R

/**
 * String resource ids for the term deposit screens.
 */
object TermDepositStrings {
  /**
   * The banner's default text, used apart from the state-specific pairs that follow.
   */
  val defaultBannerText = R.string.defaultBannerText
  /**
   * Header and message for a term that has matured.
   */
  val termMaturedHeader = R.string.termMaturedHeader
  val termMaturedMessage = R.string.termMaturedMessage
  /**
   * Header and message about the relevant grace period.
   */
  val relevantGracePeriodHeader = R.string.relevantGracePeriodHeader
  val relevantGracePeriodMessage = R.string.relevantGracePeriodMessage
  /**
   * Header and message for a deposit in its grace period, followed by its two button labels.
   */
  val inGracePeriodHeader = R.string.inGracePeriodHeader
  val inGracePeriodMessage = R.string.inGracePeriodMessage
  val inGracePeriodButton1 = R.string.inGracePeriodButton1
  val inGracePeriodButton2 = R.string.inGracePeriodButton2
  /**
   * The placeholder texts for the payment frequency, payment method and rollover term fields.
   */
  val paymentFrequencyPlaceholder = R.string.paymentFrequencyPlaceholder
  val paymentMethodPlaceholder = R.string.paymentMethodPlaceholder
  val rolloverTermPlaceholder = R.string.rolloverTermPlaceholder
  // The success screen of closing a term deposit in its grace period.
  val td_closure_in_grace_success_title = R.string.td_closure_in_grace_success_title
  val td_closure_in_grace_success_message = R.string.td_closure_in_grace_success_message
  /**
   * The payment method instruction's title.
   */
  val instruction_payment_method_title = R.string.instruction_payment_method_title
  // The term deposit application's step titles, tips, sub headers and buttons.
  val whoIsApplyingTitle = R.string.whoIsApplyingTitle
  /**
   * The step titles, in the order they are declared here.
   */
  val exploreOptionsTitle = R.string.exploreOptionsTitle
  val selectAccountTitle = R.string.selectAccountTitle
  val belriViaResidentTitle = R.string.belriViaResidentTitle
  val belriViaResidentCountriesTitle = R.string.belriViaResidentCountriesTitle
  val belriViaResidentTinTitle = R.string.belriViaResidentTinTitle
  val interestAndMaturityTitle = R.string.interestAndMaturityTitle
  val taxDetailsTitle = R.string.taxDetailsTitle
  /**
   * The shared label of the primary button.
   */
  val termDepositPrimaryButtonText = R.string.termDepositPrimaryButtonText
  /**
   * Title and message pairs for the tips on the nominate account and tax details steps.
   */
  val nominateAccountTipTitle = R.string.nominateAccountTipTitle
  val nominateAccountTipMessage = R.string.nominateAccountTipMessage
  val taxDetailsTipTitle = R.string.taxDetailsTipTitle
  val taxDetailsTipMessage = R.string.taxDetailsTipMessage
  val taxDetailsSecondaryButton = R.string.taxDetailsSecondaryButton
  /**
   * The sub headers for the select account and tax details steps.
   */
  val selectAccountSubHeader = R.string.selectAccountSubHeader
  val taxDetailsSubHeader = R.string.taxDetailsSubHeader
  /**
   * An alert title and message for each kind of applicant: just me, joint, and company or trust.
   */
  val justMeAlertTitle = R.string.td_just_me_alert_title
  val justMeAlertMessage = R.string.td_just_me_alert_message
  val jointAlertTitle = R.string.td_joint_alert_title
  val jointAlertMessage = R.string.td_joint_alert_message
  val companyTrustAlertTitle = R.string.td_company_trust_alert_title
  val companyTrustAlertMessage = R.string.td_company_trust_alert_message
  /**
   * Button labels for the case with no eligible accounts and for the company or trust alert.
   */
  val noEligibleAccountsButtonText = R.string.td_no_eligible_accounts_button
  val companyTrustButtonText = R.string.td_company_trust_button
  /**
   * The email is a string resource, so the address comes from resources and is not written in
   * code.
   */
  val companyTrustEmail = R.string.companyTrustEmail
}
