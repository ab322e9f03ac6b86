/*
 * Returns a non-null config unchanged; otherwise it builds defaults from the ids, treating null
 * ids as empty.
 */
@file:JvmName("CashFlowSummaryConfigDtoKt")

package com.valrevan.service.api.preference.model.dashboard

fun CashFlowSummaryConfigDto?.generateCashFlowSummaryConfig(accountIds: List<String>?) =
    this ?: CashFlowSummaryConfigDto(
        accountIds = accountIds ?: emptyList()
    )
