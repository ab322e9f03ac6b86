/*
 * Holds a business entity's name, type, ABN, ACN and its registered and principal addresses as
 * nullable strings; the companion constants give the full-text entityType values for sole traders
 * and Australian companies.
 */
package au.com.valrevan.repository.ntb.model

data class EntityDetails(
        val entityName: String? = null,
        val entityType: String? = null,
        val entityABN: String? = null,
        val entityACN: String? = null,
        val registeredAddress: String? = null,
        val principalAddress: String? = null
) {
    companion object {
        const val ENTITY_TYPE_SOLE_TRADER = "Individual/Sole Trader"
        const val ENTITY_TYPE_AUSTRALIAN_PRIVATE_COMPANY = "Australian Private Company"
        const val ENTITY_TYPE_AUSTRALIAN_PROPRIETARY_COMPANY = "Australian Proprietary Company"
    }
}
