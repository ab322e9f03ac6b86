package au.com.valrevan.mbo.repository.payments.model

import app.core.TimedResponse
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Model to represent a currency list
 * @property currencies - list of currencies
 */
data class MboCurrencyListModel(
    @SerializedName("currencies") val currencies: List<MboCurrency>,
    @SerializedName("timeReceived") override var timeReceived: Long = now()
) : TimedResponse(), Serializable
