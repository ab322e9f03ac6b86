/*
 * Describes one related party with nullable id, name, date of birth and TfnDetailsDto fields, each
 * bound by Gson to a snake_case key.
 */
package com.valrevan.service.api.termdeposit.model

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.ntb.model.TfnDetailsDto
import java.io.Serializable

/**
 * Matches TDPrimaryApplicantDto except that it carries "joint_type" where that class carries
 * "application_type".
 */
data class TDJointApplicantDto(
  @SerializedName("id")
  val id: String? = null,
  @SerializedName("id_type")
  val idType: String? = null,
  @SerializedName("joint_type")
  val jointType: String? = null,
  @SerializedName("first_name")
  val firstName: String? = null,
  @SerializedName("last_name")
  val lastName: String? = null,
  @SerializedName("date_of_birth")
  val dob: String? = null,
  @SerializedName("tfn_details")
  val tfnDetails: TfnDetailsDto? = null
) : Serializable
