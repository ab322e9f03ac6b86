/*
 * Describes each maturity instruction choice by its code text, title resource, optional
 * disclaimer, payment method label and step count. atMaturityOptions lists the selectable choices.
 */
package au.com.valrevan.termdeposit.instruction.model

import app.resources5.ResourceIds

enum class MaturityInstructionType(
    val code: String,
    val resId: Int,
    val atMaturityDisclaimer: Int? = null,
    val atMaturityPaymentMethod: String = "",
    val numberOfSteps: Int = 3
) {
    /**
     * NONE has an empty code and reuses the reinvest principal and interest title with no
     * disclaimer. It is left out of atMaturityOptions.
     */
    NONE("", ResourceIds.instructionReinvestPrincipalInterest),
    REINVEST_PRINCIPAL_INTEREST(
        "Reinvest principal and interest",
        ResourceIds.instructionReinvestPrincipalInterest,
        ResourceIds.disclaimerReinvestPrincipalInterest,
        "Reinvest to term deposit"
    ),
    REINVEST_PRINCIPAL(
        "Reinvest principal only",
        ResourceIds.instructionReinvestPrincipal,
        ResourceIds.disclaimerReinvestPrincipal,
        "Pay to nominated bank account"
    ),
    /**
     * Withdrawal takes two steps instead of the default three and has no disclaimer or payment
     * method label.
     */
    WITHDRAWAL_ONLY(
        "Withdraw funds", ResourceIds.instructionWithdrawFunds, numberOfSteps = 2
    );

    companion object {
        val atMaturityOptions: List<MaturityInstructionType> by lazy {
            listOf(
                REINVEST_PRINCIPAL_INTEREST,
                REINVEST_PRINCIPAL,
                WITHDRAWAL_ONLY
            )
        }
    }
}
