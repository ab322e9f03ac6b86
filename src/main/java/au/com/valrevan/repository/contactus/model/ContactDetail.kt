package au.com.valrevan.repository.contactus.model

/**
 * One contact line of a product: its title, opening hours (which may hold a {timezone}
 * placeholder) and the number to call from within Australia.
 */
data class ContactDetail(
    val title: String? = null,
    val openingHours: String? = null,
    val australiaPhoneNumber: String? = null
)
