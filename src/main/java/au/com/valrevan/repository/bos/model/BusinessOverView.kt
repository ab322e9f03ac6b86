/*
 * Optional entity details for a business: name, type, business and company numbers, and two
 * addresses.
 */
package au.com.valrevan.repository.bos.model

data class BusinessOverView(
        val principalPlaceOfBusiness: AddressDetail? = null,
        val registeredOffice: AddressDetail? = null,
        val entityName: String? = null,
        val entityType: String? = null,
        val businessNumber: String? = null,
        val companyNumber: String? = null
)
