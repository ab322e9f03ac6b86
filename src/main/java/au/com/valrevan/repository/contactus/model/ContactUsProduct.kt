package au.com.valrevan.repository.contactus.model

/**
 * The products that the contact-us list groups its numbers under, by the product name that a
 * [ProductContacts] entry carries.
 */
enum class ContactUsProduct(val value: String) {
    CreditCard("Credit Card")
}
