/*
 * Sets the JVM class name; the extension returns true only for the two reinvest instructions, and
 * null gives false.
 */
@file:JvmName("UpdateTermDepositMaturityFormDtoKt")

package com.valrevan.service.api.account.model

fun UpdateTermDepositMaturityFormDto.hasInvestmentOptions() =
    maturityInstructions == UpdateTermDepositMaturityFormDto.MATURITY_REINVEST_PRINCIPAL_INTEREST ||
            maturityInstructions == UpdateTermDepositMaturityFormDto.MATURITY_REINVEST_PRINCIPAL
