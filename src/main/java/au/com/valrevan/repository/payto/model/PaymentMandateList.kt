/*
 * An ArrayList of PaymentMandate under its own type name, adding nothing.
 */
package au.com.valrevan.repository.payto.model

class PaymentMandateList : ArrayList<PaymentMandate>()
