/*
 * Holds a facility's limits, balances and fund amounts as optional BigDecimal values, with its
 * linked accounts and id; @Parcelize generates the Parcelable code so instances can be passed
 * between Android components.
 */
package com.valrevan.service.api.account.model

import android.os.Parcelable

import java.math.BigDecimal

import kotlinx.parcelize.Parcelize

@Parcelize
data class FacilityHierarchyDto(

    val originalLimit: BigDecimal? = null,

    val originalBalance: BigDecimal? = null,

    val unclearedfunds: BigDecimal? = null,

    val availablefunds: BigDecimal? = null,

    val balance: BigDecimal? = null,

    val linkedAccounts: List<LinkedAccountsDto>? = null,

    val id: String? = null,

    val limit: BigDecimal? = null

) : Parcelable
