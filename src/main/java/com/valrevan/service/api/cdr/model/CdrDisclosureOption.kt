/*
 * Gson model nesting a nullable DisclosureOption under the JSON key disclosure_option.
 */
package com.valrevan.service.api.cdr.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CdrDisclosureOption(

    @SerializedName("disclosure_option")
    var disclosureOption: DisclosureOption?

) : Serializable
