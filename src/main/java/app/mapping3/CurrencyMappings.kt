/*
 * Converts currency DTOs, singly or in a list, into repository currency models, copying code,
 * description, symbol and icon in that order.
 */
package app.mapping3

import au.com.valrevan.mbo.repository.payments.model.MboCurrency
import au.com.valrevan.mbo.service.api.payee.model.MboCurrencyDto

fun List<MboCurrencyDto>.toMboCurrencies(): List<MboCurrency> = this.map { it.toMboCurrency() }
fun MboCurrencyDto.toMboCurrency(): MboCurrency = MboCurrency(
    this.shortCode, this.description, this.symbol, this.icon
)
