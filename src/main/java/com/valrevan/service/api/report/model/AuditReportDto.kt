/*
 * Gson-mapped audit report fields: name, address, a from/to date range held as strings, a type,
 * and a download flag that the constructor defaults to true.
 */
package com.valrevan.service.api.report.model

import com.google.gson.annotations.SerializedName

data class AuditReportDto(
    @SerializedName("name")
    val name: String,
    @SerializedName("address")
    val address: String,
    @SerializedName("fromDate")
    val fromDate: String,
    @SerializedName("toDate")
    val toDate: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("download")
    val download: Boolean = true
)
