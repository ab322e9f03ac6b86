package cards.mapper

import au.com.valrevan.repository.accounts.model.CardHolder
import au.com.valrevan.repository.accounts.model.CardHolderList
import com.valrevan.service.api.account.model.CardHolderDtoListWrapper

/** Maps an account's additional card holders; a response without data gives an empty list. */
class CardHolderMapper {
    fun map(wrapper: CardHolderDtoListWrapper): CardHolderList =
        CardHolderList(
            wrapper.data.orEmpty().map { dto ->
                CardHolder(
                    accountNumber = dto.accountNumber,
                    accountName = dto.accountName,
                    statusDescription = dto.statusDescription
                )
            }.toMutableList()
        )
}
