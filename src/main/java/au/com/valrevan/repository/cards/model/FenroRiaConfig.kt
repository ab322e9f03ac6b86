/*
 * Carries card replacement flags that Gson reads from JSON and that Android can pass along as a
 * Parcelable.
 */
package au.com.valrevan.repository.cards.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * JSON keys differ from property names, and a key missing from the JSON leaves its flag null
 * rather than false.
 */
@Parcelize
data class FenroRiaConfig(
    @SerializedName("card_replacement")
    val fenroRia: Boolean? = null,
    @SerializedName("card_replacement_tooltip")
    val fenroRiaToolTip: Boolean? = null,
    @SerializedName("show_credit_card_replace_card")
    val showCreditCardReplaceCard: Boolean? = null,
    @SerializedName("show_credit_card_replace_card_v2")
    val showCreditCardReplaceCardV2: Boolean? = null
) : Parcelable
