package au.com.valrevan.repository.contactus.model

/**
 * The contact details of the contact-us screen, one entry a product, as the bundled contact-us JSON
 * holds them.
 */
data class ContactUs(
    val products: List<ProductContacts> = emptyList()
)
