/*
 * Maps a PositionDto to a Position by mutating the object from the base transformer.
 */
package app.account.mapping

import accountutil.BaseDtoTransformer
import au.com.valrevan.repository.accounts.model.Position
import com.valrevan.service.api.account.model.PositionDto

internal class PositionMapper : BaseDtoTransformer<Position, PositionDto>() {

    /**
     * apply copies the eight balance and funds values onto the transformed object, then returns
     * that same object.
     */
    fun toPosition(dto : PositionDto) = transform(dto).apply {
        availableBalance = dto.availableBalance
        availableFunds = dto.availableFunds
        availableRedraw = dto.availableRedraw
        balance = dto.balance
        unclearedFunds = dto.unclearedFunds
        creditLimit = dto.creditLimit
        netPortfolioValue = dto.netPortfolioValue
        balanceWithoutCash = dto.balanceWithoutCash
    }
}
