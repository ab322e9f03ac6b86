/*
 * Maps a registered browser response wrapper to the domain list by converting each entry with
 * RegisteredBrowserMapper.
 */
package app.securitysettings2

import au.com.valrevan.repository.securitysettings.model.RegisteredBrowserList
import com.valrevan.service.api.securitysettings.model.RegisteredBrowserListDtoWrapper

class RegisteredBrowserListMapper {
    fun toDomain(dto: RegisteredBrowserListDtoWrapper): RegisteredBrowserList {

        return RegisteredBrowserList(
            registeredBrowserList = dto.data?.map {
                // A new mapper is created for each element, and null data becomes an empty list
                // through orEmpty.
                RegisteredBrowserMapper().toDomain(it)
            }.orEmpty(),
        )
    }
}
