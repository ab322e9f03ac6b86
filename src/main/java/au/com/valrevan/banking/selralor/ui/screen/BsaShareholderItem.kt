/*
 * Holds a shareholder name with optional beneficial and non-beneficial ownership values, both
 * defaulting to null.
 */
package au.com.valrevan.banking.selralor.ui.screen

data class BsaShareholderItem(
    val shareholderName:String,
    val beneficialOwnership:Double? = null,
    val nonBeneficialOwnership:Double? = null
)
