/*
 * Exposes texts from the nested Data, Delay and DelayDetails tree through null-safe getters for
 * the d1 and h1 branches. Each introduction getter fills every {{hours}} occurrence with the
 * caller's duration or a default, and returns an empty string when any link in the chain is null.
 */
package au.com.valrevan.repository.aemtemplate.model

import java.io.Serializable

data class PaymentDelayedTemplate(
    val data: Data?
) :Serializable{

    /**
     * Yields null rather than an empty list when any link is missing.
     */
    fun getD1PaymentConfirmationContentList(): List<String>? {
        return data?.delay?.d1?.confirmation?.contentList
    }

    // Substitutes the {{hours}} placeholder with the given duration, or a default one
    fun getD1PaymentConfirmationIntroduction(durationTime : String?): String {

        // Example: "Within {{hours}}" with a null duration becomes "Within 24 hours".
        return data?.delay?.d1?.confirmation?.introduction?.replace("{{hours}}",durationTime?:"24 hours")?: ""
    }

    fun getD1PaymentSubmittedIntroduction(durationTime : String?): String {

        return data?.delay?.d1?.submitted?.introduction?.replace("{{hours}}",durationTime?:"24 hours")?: ""
    }

    fun getD1TransactionIntroduction(durationTime : String?): String {

        // The default includes "in", so a null duration turns "Due {{hours}}" into "Due in 24
        // hours".
        return data?.delay?.d1?.transaction?.introduction?.replace("{{hours}}",durationTime?:"in 24 hours")?: ""
    }

    fun getH1PaymentConfirmationIntroduction(durationTime : String?): String {

        return data?.delay?.h1?.confirmation?.introduction?.replace("{{hours}}",durationTime?:"24 hours")?: ""
    }

    fun getH1PaymentSubmittedIntroduction(durationTime : String?): String {

        return data?.delay?.h1?.submitted?.introduction?.replace("{{hours}}",durationTime?:"24 hours")?: ""
    }

    fun getH1TransactionIntroduction(durationTime : String?): String {

        return data?.delay?.h1?.transaction?.introduction?.replace("{{hours}}",durationTime?:"in 24 hours")?: ""
    }

}
