/*
 * Holds one related party's identity, contact, AML, employment, tax residency, TFN, card and
 * verification-status fields as a JSON record that Gson reads and writes, and it is
 * Java-serializable.
 */
package com.valrevan.service.api.ntb.model

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.offset.model.OffsetCardDetailsDto
import java.io.Serializable

/**
 * Every property is nullable with a null default, so an absent JSON key leaves it null. Kotlin
 * names such as dob and inviteCode differ from their wire keys, so only the SerializedName strings
 * fix the JSON shape. Nested DTOs must also be Serializable for Java serialization to succeed.
 */
data class NtbRelatedPartyDto(
    @SerializedName("joint_type")
    val jointType: String? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("id_type")
    val idType: String? = null,
    @SerializedName("first_name")
    val firstName: String? = null,
    @SerializedName("middle_name")
    val middleName: String? = null,
    @SerializedName("last_name")
    val lastName: String? = null,
    @SerializedName("date_of_birth")
    val dob: String? = null,
    @SerializedName("email_address")
    val email: String? = null,
    @SerializedName("mobile")
    val mobile: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("aml_details")
    val aml: AmlDetailsDto? = null,
    @SerializedName("employment_details")
    val employment: EmploymentDetailsDto? = null,
    @SerializedName("other_tax_resident")
    val otherTaxResident: Boolean? = null,
    @SerializedName("tfn_details")
    val tfnDetails: TfnDetailsDto? = null,
    @SerializedName("card_details")
    val cardDetails: OffsetCardDetailsDto? = null,
    @SerializedName("ev_status")
    val evStatus: String? = null,
    @SerializedName("ecdd_status")
    val ecddStatus: String? = null,
    //Related party invitation code
    @SerializedName("invite_token")
    val inviteCode: String? = null
) : Serializable
