/*
 * Describes the primary applicant with nullable id, name, date of birth and TfnDetailsDto fields,
 * each bound by Gson to a snake_case key.
 */
package com.valrevan.service.api.termdeposit.model

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.ntb.model.TfnDetailsDto
import java.io.Serializable

/**
 * The date of birth stays the raw "date_of_birth" string, and no date format is parsed or checked
 * here.
 */
data class TDPrimaryApplicantDto(
  @SerializedName("id")
  val id: String? = null,
  @SerializedName("id_type")
  val idType: String? = null,
  @SerializedName("application_type")
  val applicationType: String? = null,
  @SerializedName("first_name")
  val firstName: String? = null,
  @SerializedName("last_name")
  val lastName: String? = null,
  @SerializedName("date_of_birth")
  val dob: String? = null,
  @SerializedName("tfn_details")
  val tfnDetails: TfnDetailsDto? = null
) : Serializable
