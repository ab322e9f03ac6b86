package com.valrevan.service.api.gcm.model

import com.google.gson.annotations.SerializedName

/**
 * The notification catalogue response, with the catalogue under "data"; data is null when a
 * response carries none.
 */
data class CatalogueDtoWrapper(
    @SerializedName("data")
    val data: CatalogueDto? = null
)
