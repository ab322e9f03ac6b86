/*
 * Carries optional search text, its scope, response entity type and country.
 */
package au.com.valrevan.repository.bos.model

data class BosEntitySearchPayLoad(
    val search: String? = null,
    val searchWhere: String? = null,
    val entityTypeResponse: String? = null,
    val country: String? = null
)
