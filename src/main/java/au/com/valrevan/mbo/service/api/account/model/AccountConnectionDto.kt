/*
 * Gson-mapped, cursor-paged account list: each edge pairs a cursor with a PriveTroDto node, and
 * the page info tells whether more pages follow and from which cursor.
 */
package au.com.valrevan.mbo.service.api.account.model

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.omnichannel.account.PriveTroDto

data class AccountConnectionDto(
    @SerializedName("edges")
    val edges: List<AccountEdgeDto>? = null,
    @SerializedName("pageInfo")
    val pageInfo: PageInfoDto? = null
) {

    data class AccountEdgeDto(
        @SerializedName("cursor")
        val cursor: String? = null,
        @SerializedName("node")
        val node: PriveTroDto
    )

    /**
     * Both fields are nullable, so a missing value stays null rather than getting a default.
     */
    data class PageInfoDto(
        @SerializedName("hasNextPage")
        val hasNextPage: Boolean? = null,
        @SerializedName("endCursor")
        val endCursor: String? = null
    )
}
