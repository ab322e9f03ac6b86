package au.com.valrevan.repository.contactus.model

/**
 * The ways to contact the bank about one product, named by productName.
 */
data class ProductContacts(
    val productName: String? = null,
    val details: List<ContactDetail> = emptyList()
)
