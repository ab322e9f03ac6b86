/*
 * Converts a stored Authorization into an AuthorizationDto by copying each field one to one. The
 * exception is a status of "not_set", which is not copied, so the DTO keeps whatever status it was
 * created with.
 */
package app.payment.mapper

import au.com.valrevan.repository.payment.model.Authorization
import com.valrevan.service.api.payment.model.AuthorizationDto

class AuthorizationMapper {
    fun toDto(authorization: Authorization): AuthorizationDto {
        val authorizationDto: AuthorizationDto = AuthorizationDto()
        authorizationDto.id = authorization.id
        authorizationDto.password = authorization.password
        authorizationDto.requireDualAuth = authorization.isRequireDualAuth
        if ("not_set" != authorization.status) {
            authorizationDto.status = authorization.status
        }
        authorizationDto.type = authorization.type
        return authorizationDto
    }
}
