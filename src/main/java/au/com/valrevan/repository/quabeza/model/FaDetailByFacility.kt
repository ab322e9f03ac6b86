/*
 * Serializable records with every field nullable, grouping a facility's resource id with its
 * cases, each holding a status, end date and FaDetail.
 */
package au.com.valrevan.repository.quabeza.model

import java.io.Serializable

data class FaDetailByFacility(

    val resourceId: String? = null,
    val quabeZaCases: List<QuabeZaCase>? = null

) : Serializable{
    data class QuabeZaCase(
        val status : FaStatus? = null,
        val endDate : String? = null,
        val faDetails: FaDetail? = null
    ) : Serializable
}
