/*
 * Turns Google Pay card data into display text. A Base64 string is decoded to UTF-8 text, and Gson
 * reads intent JSON into the private GooglePayIntentData to get the last four card digits. Those
 * digits are then masked behind a scheme name, chosen by comparing the action against the two
 * action names built when the object is first used.
 */
package au.com.valrevan.cards.helper

import android.util.Base64
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import app.inapp.InAppCardService
import timber.log.Timber
import java.io.UnsupportedEncodingException

object AndroidPayHelper {

    /**
     * Both names are computed once, for the fixed package name, and maskCardNumber compares
     * against them by equality.
     */
    private val visaActionName = InAppCardService.ActionNames.getA2aAction("au.com.valrevan.banking")
    private val masterCardActionName = InAppCardService.ActionNames.getActivateMastercardDebitAction("au.com.valrevan.banking")

    @Suppress("SameParameterValue")
    fun decodeBase64Utf8(encodedString: String): String? {
        // Malformed Base64 makes Base64.decode throw IllegalArgumentException, and this method
        // does not catch it.
        val cardNumber = Base64.decode(encodedString, Base64.DEFAULT)
        try {
            return String(cardNumber, Charsets.UTF_8)
        } catch (e: UnsupportedEncodingException) {
            Timber.tag(" AndroidPayHelper").e(e)
        }

        return null
    }

    /**
     * Example: the Visa action with "1234" returns "Visa XXXX-1234"; any other action throws
     * IllegalArgumentException.
     */
    fun maskCardNumber(cardNumber: String, androidPayAction: String): String {
        val scheme = when (androidPayAction) {
            visaActionName -> "Visa"
            masterCardActionName -> "MasterCard"
            else -> throw IllegalArgumentException("Not a valid action type - $androidPayAction != $visaActionName or $masterCardActionName")
        }

        return "$scheme XXXX-$cardNumber"
    }

    fun extractLastFourDigits(json: String): String {
        return try {
            val cardDetails = GsonBuilder().create().fromJson(json, GooglePayIntentData::class.java)
                ?: throw RuntimeException("Card number not present in Google pay intent data")
            cardDetails.getLastFourDigits()
                ?: throw RuntimeException("Card last 4 digits number not present in Google pay intent data")
        } catch (e: Exception) {
            // Missing-data cases and Gson parse failures all leave as a RuntimeException wrapping
            // the original exception.
            throw RuntimeException(e)
        }
    }

    @Suppress("PropertyName")
    private class GooglePayIntentData {
        @SerializedName("panLast4") private var panLast4: String? = null
        @SerializedName("accountPanSuffix") private var accountPanSuffix: String? = null

        fun getLastFourDigits(): String? {
            // panLast4 wins when both keys are present, accountPanSuffix is the fallback, and null
            // results when neither is set.
            return panLast4 ?: accountPanSuffix
        }
    }
}
