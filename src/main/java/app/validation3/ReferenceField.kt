/*
 * Wraps the customer reference number for the reference check.
 */
package app.validation3

class ReferenceField(customerReferenceNumber: String?) : FieldBase() {

    val reference: String? = customerReferenceNumber
}
