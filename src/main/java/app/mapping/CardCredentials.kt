/*
 * Card credentials data object whose four fields default to empty strings when omitted.
 */
package app.mapping

import com.valrevan.service.api.Dto

data class CardCredentials(val cardNumber: String = "", 
                           val cardName: String = "", 
                           val expiryDate: String = "", 
                           val cvv: String = ""): Dto()
