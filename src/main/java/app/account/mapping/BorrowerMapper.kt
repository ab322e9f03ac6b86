package app.account.mapping

import au.com.valrevan.repository.cards.model.Borrower
import com.valrevan.service.api.account.model.BorrowerDto

/** Maps one borrower of a loan account, as the accounts service lists it, to the app's model. */
internal class BorrowerMapper {
    fun toBorrower(dto: BorrowerDto): Borrower = Borrower(
        title = dto.title,
        firstName = dto.firstName,
        middleName = dto.middleName,
        lastName = dto.lastName
    )
}
