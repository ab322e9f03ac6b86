/*
 * Maps a UserDto onto the User produced by the base transform, then sets its fields from the DTO.
 * The person-level names and date of birth come from the first person of the party, and stay null
 * when there is no party or person.
 */
package usermapper

import accountutil.BaseDtoTransformer
import au.com.valrevan.repository.user.model.User
import com.valrevan.service.api.user.model.UserDto

class UserMapper :
    BaseDtoTransformer<User, UserDto>() {

    /**
     * The assignments below replace any value the base transform gave these fields.
     * isSapAccountsOnly is true only for a single-element list equal to "core" in any case:
     * ["CORE"] gives true, ["core","core"] gives false and null gives false.
     */
    fun map(dto : UserDto) = super.transform(dto).apply {
        // firstOrNull keeps an empty person list from throwing, and leaves every person field
        // below null.
        val primaryPerson = dto.party?.person?.firstOrNull()

        firstName = dto.firstName
        middleName = dto.middleName
        lastName = dto.lastName
        username = dto.username
        dateOfBirth = primaryPerson?.dateOfBirth
        personFirstName = primaryPerson?.firstName
        personMiddleName = primaryPerson?.middleName
        personLastName = primaryPerson?.lastName
        alsoKnownFirstName = primaryPerson?.alsoKnownFirstName
        alsoKnownMiddleName = primaryPerson?.alsoKnownMiddleName
        alsoKnownLastName = primaryPerson?.alsoKnownLastName

        mobile = dto.mobile
        lastLogon = dto.lastLogon
        lastLogoff = dto.lastLogoff
        lastPasswordChange = dto.lastPasswordChange
        omnitureUserId = dto.omnitureUserId

        mobileLastLogin = dto.mobileLastLogin
        desktopLastLogin = dto.desktopLastLogin
        isShowCategories = dto.showCategories
        mac = dto.mac
        // Only "core" as the single source system
        isSapAccountsOnly = dto.productsSourceSystem?.let { stringList ->
            stringList.filter { it.compareTo("core", true) == 0 }.size == 1 && dto.productsSourceSystem?.size == 1
        } ?: false
    }
}
