/*
 * Maps a paged login history response to the domain list, converting each entry with
 * LoginHistoryDetailsMapper and keeping paging data.
 */
package app.securitysettings2

import au.com.valrevan.repository.securitysettings.model.LoginHistoryList
import com.valrevan.service.api.securitysettings.model.LoginHistoryDetailsListDtoWrapper

class LoginHistoryListMapper {
    fun toDomain(dto: LoginHistoryDetailsListDtoWrapper): LoginHistoryList {
        val detailsMapper = LoginHistoryDetailsMapper()
        return LoginHistoryList(
            loginHistoryDetailsList = dto.data?.mapNotNull { detailsMapper.toDomain(it) } ?: emptyList(),
            page = dto.page ?: 0,
            hasMore = dto.hasMore,
        )
    }
}
