/*
 * Holds optional company details: every text field defaults to null and isSoleTrader defaults to
 * false.
 */
package au.com.valrevan.banking.selralor.ui.screen

data class BsaCompanyDetailItem(

    val companyName: String? = null,

    val entityType: String? = null,

    val abn: String? = null,

    val acn: String? = null,

    val registeredAddress: String? = null,

    val principalPlace: String? = null,

    val isSoleTrader:Boolean =false)
