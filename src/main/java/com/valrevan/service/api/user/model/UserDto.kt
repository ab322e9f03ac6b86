package com.valrevan.service.api.user.model

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.Dto

/**
 * The signed-in user: names, login history, the source systems of their products, and the
 * people of their party (the first is the user).
 */
class UserDto : Dto() {
    @SerializedName("firstName") var firstName: String? = null
    @SerializedName("middleName") var middleName: String? = null
    @SerializedName("lastName") var lastName: String? = null
    @SerializedName("username") var username: String? = null
    @SerializedName("mobile") var mobile: String? = null
    @SerializedName("lastLogon") var lastLogon: String? = null
    @SerializedName("lastLogoff") var lastLogoff: String? = null
    @SerializedName("lastPasswordChange") var lastPasswordChange: String? = null
    @SerializedName("omnitureUserId") var omnitureUserId: String? = null
    @SerializedName("mobileLastLogin") var mobileLastLogin: String? = null
    @SerializedName("desktopLastLogin") var desktopLastLogin: String? = null
    @SerializedName("showCategories") var showCategories: Boolean = false
    @SerializedName("mac") var mac: String? = null
    @SerializedName("productsSourceSystem") var productsSourceSystem: List<String>? = null
    @SerializedName("party") var party: PartyDto? = null

    /** The user's party and the people in it. */
    class PartyDto {
        @SerializedName("person") var person: List<PersonDto>? = null
    }

    /** One person of the party, with the names they are also known by. */
    class PersonDto {
        @SerializedName("dateOfBirth") var dateOfBirth: String? = null
        @SerializedName("firstName") var firstName: String? = null
        @SerializedName("middleName") var middleName: String? = null
        @SerializedName("lastName") var lastName: String? = null
        @SerializedName("alsoKnownFirstName") var alsoKnownFirstName: String? = null
        @SerializedName("alsoKnownMiddleName") var alsoKnownMiddleName: String? = null
        @SerializedName("alsoKnownLastName") var alsoKnownLastName: String? = null
    }
}
