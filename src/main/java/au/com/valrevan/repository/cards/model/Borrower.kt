/*
 * Holds a borrower's name parts, all optional and mutable, and supports Java serialization.
 */
package au.com.valrevan.repository.cards.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Borrower(
    @SerializedName("mTitle")
    var title: String? = null,

    @SerializedName("mFirstName")
    var firstName: String? = null,

    @SerializedName("mMiddleName")
    var middleName: String? = null,

    @SerializedName("mLastName")
    var lastName: String? = null,
) : Serializable
