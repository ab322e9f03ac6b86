/*
 * Wraps a payee list response, with paging metadata beside it.
 */
package au.com.valrevan.mbo.service.api.payee.model

import au.com.valrevan.mbo.service.api.MboResponseWrapperDto
import com.google.gson.annotations.SerializedName

class MboPayeeListDtoWrapper(
    payeeList: List<MboPayeeDto>? = null,
    @SerializedName("meta")
    var meta: MboPayeeMetaDto? = null
) : MboResponseWrapperDto<List<MboPayeeDto>>() {
    /**
     * The list is not a property itself and is stored only in the inherited data.
     */
    init {
        data = payeeList
    }
}
