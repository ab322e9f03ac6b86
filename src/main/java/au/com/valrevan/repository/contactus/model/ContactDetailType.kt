package au.com.valrevan.repository.contactus.model

/**
 * The kinds of contact a product lists, by the title that a [ContactDetail] entry carries.
 */
enum class ContactDetailType(val value: String) {
    CustomerService("Customer Service")
}
