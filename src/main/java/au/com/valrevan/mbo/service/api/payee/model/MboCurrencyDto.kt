/*
 * Models a currency read from JSON through Gson field names and turns its icon, short code and
 * description into one display line for showing to a user.
 */
package au.com.valrevan.mbo.service.api.payee.model

import com.google.gson.annotations.SerializedName

data class MboCurrencyDto(
    @SerializedName("short_code") val shortCode: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("symbol") val symbol: String? = null,
    @SerializedName("icon") val icon: String? = null)
{
    /**
     * Builds the line in the fixed order icon, short code, description, skipping null parts; for
     * example, a null icon with "AUD" and "Australian Dollar" gives "AUD – Australian Dollar", and
     * all-null fields give an empty string.
     */
    fun getFormattedDisplayString(): String
    {
        val formattedString = StringBuilder()

        // An empty icon is skipped as well as a null one, so no stray leading space appears.
        if (icon != null && icon.isNotEmpty())
        {
            formattedString.append("$icon ")
        }
        if (shortCode != null)
        {
            formattedString.append(shortCode)
        }
        if (description != null)
        {
            // The en dash separator goes in only after a short code, so a lone description has no
            // leading dash.
            if (shortCode != null)
            {
                formattedString.append(" \u2013 ")
            }
            formattedString.append(description)
        }
        return formattedString.toString()
    }
}
