/*
 * Declares injection entry points for payment screens. These cover the payment and
 * scheduled-payments activities and the fragments for entering details, confirming, receipts,
 * feedback, payee and account selection, and scheduled payment review, update and success. Each
 * method takes one concrete activity or fragment type. Several method names differ from their
 * parameter types, so the parameter type is what decides which screen a method serves.
 */
package app.di8

import au.com.valrevan.banking.payments.view.activity.PaymentV2Activity
import au.com.valrevan.banking.scheduledpayments.activity.ScheduledPaymentsActivity

import app.inject.setters.PaymentDeclinedFragment

import app.injection3.ScheduledPaymentDetailsFragment
import app.injection3.ScheduledPaymentReviewFragment
import app.injection3.ScheduledPaymentSuccessFragment
import app.injection3.ScheduledPaymentUpdateFragment
import app.injection3.ScheduledPaymentsFragment

import app.creditcard.repayment2.CreditCardRepaymentFragment
import app.creditcard.repayment2.CrnInputFragment
import app.creditcard.repayment2.EftFragment
import app.creditcard.repayment2.EnterDetailsFragment
import app.creditcard.repayment2.FeedbackFragment
import app.creditcard.repayment2.PayeeSelectorFragment
import app.creditcard.repayment2.PayeeSelectorFragmentV2
import app.creditcard.repayment2.PaymentConfirmFragment
import app.creditcard.repayment2.PaymentDelayedFragment
import app.creditcard.repayment2.AccountSelectorFragment

interface PaymentsInjector {
    fun injectScheduledPaymentsActivity(scheduledPaymentsActivity: ScheduledPaymentsActivity)

    fun injectEnterDetailsFragment(enterDetailsFragment: EnterDetailsFragment)

    /**
     * This takes ScheduledPaymentsFragment, even though the name says list fragment.
     */
    fun injectScheduledPaymentListFragment(scheduledPaymentListFragment: ScheduledPaymentsFragment)

    fun injectScheduledPaymentDetailsFragment(scheduledPaymentDetailsFragment: ScheduledPaymentDetailsFragment)

    fun injectPaymentActivity(paymentActivity:PaymentV2Activity)

    /**
     * This takes PaymentConfirmFragment, not a type named after the method.
     */
    fun injectPaymentFragment(fragment: PaymentConfirmFragment)

    /**
     * This takes AccountSelectorFragment.
     */
    fun injectAccountSelectorListFragment(accountSelectorListFragment: AccountSelectorFragment)

    fun injectScheduledPaymentReviewFragment(scheduledPaymentReviewFragment: ScheduledPaymentReviewFragment)

    fun injectScheduledPaymentUpdateFragment(scheduledPaymentUpdateFragment: ScheduledPaymentUpdateFragment)

    fun injectPaymentDeclinedFragment(paymentDeclinedFragment: PaymentDeclinedFragment)

    /**
     * This takes FeedbackFragment.
     */
    fun injectPaymentFeedbackFragment(paymentFeedbackFragment: FeedbackFragment)

    /**
     * This takes CreditCardRepaymentFragment.
     */
    fun injectCreditCardRepaymentDialFragment(creditCardRepaymentDialFragment: CreditCardRepaymentFragment)

    /**
     * This is the V2 type; the non-V2 PayeeSelectorFragment has its own method at the end.
     */
    fun injectPayeeSelectorFragmentV2(payeeSelectorFragmentV2: PayeeSelectorFragmentV2)

    /**
     * This takes PaymentDelayedFragment, despite the receipt name.
     */
    fun injectPaymentReceiptFragment(paymentReceiptFragment:PaymentDelayedFragment)

    /**
     * This takes CrnInputFragment.
     */
    fun injectEnterCrnFragment(enterCrnFragment:CrnInputFragment)

    fun injectScheduledPaymentSuccessFragment(scheduledPaymentSuccessFragment:ScheduledPaymentSuccessFragment)

    /**
     * This takes EftFragment.
     */
    fun injectEnterEftFragment(enterEftFragment: EftFragment)

    fun injectPayeeSelectorFragment(payeeSelectorFragment: PayeeSelectorFragment)
}
