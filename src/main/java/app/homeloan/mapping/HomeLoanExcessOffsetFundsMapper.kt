/*
 * Turns the home loan excess-offset service DTOs into the repository's HomeLoanExcessOffsetFunds
 * model. mapAccount is the entry point; it needs a resourceId and passes the nested position and
 * loan DTOs to mapPosition and mapLoan, and each of those returns null for a null DTO. Offset
 * entries are split by their typename into two separate lists. Enum names and timestamps that fail
 * to convert are caught by runCatching and passed to getOrLogError, so they are not thrown to the
 * caller. The one formatter instance is shared by both timestamp parses.
 */
package app.homeloan.mapping

import app.errors8.MessageException
import app.util3.getOrLogError
import au.com.valrevan.repository.homeloan.model.HomeLoanExcessOffsetFunds
import com.valrevan.service.api.homeloan.model.HomeLoanExcessOffsetFundsDto.HomeLoanAccountDto
import com.valrevan.service.api.homeloan.model.HomeLoanExcessOffsetFundsDto.HomeLoanPositionDto
import com.valrevan.service.api.homeloan.model.HomeLoanExcessOffsetFundsDto.LoanDto
import com.valrevan.service.api.homeloan.model.HomeLoanExcessOffsetFundsDto.OffsetAccountDto
import java.util.Locale
import org.threeten.bp.Instant
import org.threeten.bp.format.DateTimeFormatter

class HomeLoanExcessOffsetFundsMapper {

    /**
     * Accepts only timestamps with exactly three fraction digits and an offset written as Z or
     * +HH:MM. A value without milliseconds or an offset fails to parse. The locale is fixed so
     * parsing does not depend on the device settings, and a DateTimeFormatter is immutable, so one
     * instance can be reused.
     */
    private val dateTimeFormatter = DateTimeFormatter.ofPattern(
        "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
        Locale.ENGLISH
    )

    fun mapAccount(dto: HomeLoanAccountDto): HomeLoanExcessOffsetFunds {
        // A missing resourceId throws and the whole account fails to map, while a missing position
        // or loan only leaves that field null.
        val resourceId = dto.resourceId ?: throw MessageException("Missing resourceId")
        return HomeLoanExcessOffsetFunds(
            resourceId = resourceId,
            position = mapPosition(dto.position),
            loan = mapLoan(dto.loan),
        )
    }

    /**
     * Each Balance is built even when its DTO is absent, so the model holds a Balance whose amount
     * is null rather than a null Balance.
     */
    fun mapLoan(dto: LoanDto?): HomeLoanExcessOffsetFunds.Loan? {
        return dto?.let {
            // Only offset entries whose typename is exactly "Account" or
            // "OtherBorrowerOffsetAccount" are kept, each in its own list. Any other typename is
            // dropped, and a null offset list gives two empty lists. Other-borrower entries carry
            // only an available balance and no lastUpdated.
            HomeLoanExcessOffsetFunds.Loan(
                offsetBalanceDetails = it.offsetBalanceDetails?.let { detailsDto ->
                    HomeLoanExcessOffsetFunds.OffsetBalanceDetails(
                        excessOffsetBannerStatus = detailsDto.excessOffsetBannerStatus?.let { status ->
                            runCatching {
                                // valueOf needs an exact, case-sensitive constant name. Any other
                                // string throws IllegalArgumentException, which runCatching
                                // catches.
                                HomeLoanExcessOffsetFunds.ExcessOffsetBannerStatus.valueOf(
                                    status
                                )
                            }.getOrLogError()
                        },
                        excessOffsetFunds = HomeLoanExcessOffsetFunds.Balance(
                            detailsDto.excessOffsetFunds?.amount
                        ),
                        totalOffsetBalance = HomeLoanExcessOffsetFunds.Balance(
                            detailsDto.totalOffsetBalance?.amount
                        ),
                    )
                },
                offsetAccounts = it.offset.orEmpty().filter { offsetDto ->
                    offsetDto.typename == "Account"
                }.map { offsetDto: OffsetAccountDto ->
                    HomeLoanExcessOffsetFunds.OffsetAccount(
                        resourceId = offsetDto.resourceId,
                        position = HomeLoanExcessOffsetFunds.OffsetPosition(
                            availableBalance = HomeLoanExcessOffsetFunds.Balance(
                                amount = offsetDto.position?.availableBalance?.amount
                            ),
                            lastUpdated = offsetDto.position?.lastUpdated?.let { last ->
                                runCatching {
                                    // Parses straight to an Instant, so the offset in the string
                                    // is applied and the result is in UTC.
                                    dateTimeFormatter.parse(
                                        last,
                                        Instant.FROM
                                    )
                                }.getOrLogError()
                            },
                        ),
                    )
                },
                otherBorrowerOffsetAccounts = it.offset.orEmpty().filter { offsetDto ->
                    offsetDto.typename == "OtherBorrowerOffsetAccount"
                }.map { offsetDto: OffsetAccountDto ->
                    HomeLoanExcessOffsetFunds.OtherBorrowerOffsetAccount(
                        resourceId = offsetDto.resourceId,
                        position = HomeLoanExcessOffsetFunds.OtherBorrowerPosition(
                            availableBalance = HomeLoanExcessOffsetFunds.Balance(
                                amount = offsetDto.position?.availableBalance?.amount
                            )
                        ),
                    )
                },
            )
        }
    }

    /**
     * Returns null for a null DTO. A present DTO always produces a position, even when its balance
     * and timestamp are both missing.
     */
    fun mapPosition(dto: HomeLoanPositionDto?): HomeLoanExcessOffsetFunds.HomeLoanPosition? {
        return dto?.let {
            HomeLoanExcessOffsetFunds.HomeLoanPosition(
                ledgerBalance = HomeLoanExcessOffsetFunds.Balance(
                    amount = it.ledgerBalance?.amount
                ),
                lastUpdated = it.lastUpdated?.let { last ->
                    runCatching {
                        dateTimeFormatter.parse(last, Instant.FROM)
                    }.getOrLogError()
                },
            )
        }
    }

    companion object
}
