/*
 * Maps a repository term to TdUiTerm, copying value and converting unit only when present.
 */
@file:JvmName("TdTermUiModelKt")

package au.com.valrevan.termdeposit.instruction.model

import au.com.valrevan.repository.termdeposit.model.TermDepositTerm

fun TermDepositTerm.toUiTermDepositTerm(): TdUiTerm {
    return TdUiTerm(
        value = this.value,
        unit = this.unit?.let { TermDepositTimeUnitUiType.from(it) }
    )
}
