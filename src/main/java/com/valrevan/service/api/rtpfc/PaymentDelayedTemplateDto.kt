/*
 * Wraps the delay text tree and supplies built-in English defaults through its no-argument
 * constructor. Every default string keeps a literal {{hours}} token, and nothing here substitutes
 * it.
 */
package com.valrevan.service.api.rtpfc

import com.google.gson.annotations.SerializedName

data class PaymentDelayedTemplateDto(
    @SerializedName("delay") val delay: Delay?
) {
    /**
     * Gson uses a no-argument constructor when one exists, so a JSON object without a delay key
     * keeps these texts. One with that key replaces the whole tree, and missing nested keys come
     * back null. The first DelayDetails becomes d1 and the second h1, each built in the order
     * confirmation, submitted, transaction.
     */
    constructor() : this(
        Delay(
            DelayDetails(
                Confirmation(
                    "For your protection, this payment will be delayed for " +
                            "{{hours}}. Have you:",
                    listOf(
                        "confirmed the details with the payee?",
                        "verified the recipient is genuine?",
                        "paused to consider if this is a scam?"
                    )
                ),
                Introduction(
                    "For your protection, this payment is delayed for " +
                            "{{hours}}."
                ),
                Introduction(
                    "For your protection, this payment is delayed and will be released " +
                            "{{hours}}."
                )
            ),
            DelayDetails(
                Confirmation(
                    "This payment is going to a new payee or a payee you haven't paid recently, " +
                            "so will be delayed for {{hours}} for your protection.",
                    null
                ),
                Introduction(
                    "This payment is going to a new payee or a payee you haven't paid recently, " +
                            "so we’ve delayed it for {{hours}} " +
                            "for your protection."
                ),
                Introduction(
                    "This payment is going to a new payee or a payee you haven't paid " +
                            "recently, so we’ve delayed it for your protection and it will be " +
                            "released {{hours}}."
                )
            )
        )
    )
}
