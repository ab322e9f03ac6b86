package au.com.valrevan.repository.accounts.model

import app.core.TimedResponse
import java.math.BigDecimal

/**
 * An account's balances. PositionMapper builds it through BaseDtoTransformer, which needs the
 * no-argument constructor, and then sets each figure from the DTO; a figure the service leaves
 * out stays null.
 */
class Position(
    var availableBalance: BigDecimal? = null,
    var availableFunds: BigDecimal? = null,
    var availableRedraw: BigDecimal? = null,
    var availableCashBalance: BigDecimal? = null,
    var balance: BigDecimal? = null,
    var balanceWithoutCash: BigDecimal? = null,
    var unclearedFunds: BigDecimal? = null,
    var creditLimit: BigDecimal? = null,
    var netPortfolioValue: BigDecimal? = null,
    override var timeReceived: Long = TimedResponse.currentTime(),
) : TimedResponse()
