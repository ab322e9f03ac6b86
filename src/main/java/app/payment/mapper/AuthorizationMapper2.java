package app.payment.mapper;

import au.com.valrevan.repository.payment.model.Authorization;

import com.valrevan.service.api.payment.model.AuthorizationDto;

/**
 * DTO mapper for the {@Link>Authorization} entity,
 * maps the API DTO object to a repository entity.
 *
 * @see AuthorizationDto
 * @see Authorization
 */
public class AuthorizationMapper2 {

    /**
     * DTO to entity mapping.
     *
     * @param dto {@link AuthorizationDto}
     * @return a {@link Authorization} entity
     */
    public Authorization map(AuthorizationDto dto) {

        // The dto must be non-null; its public fields are read directly.
        Authorization obj = new Authorization();
        obj.setId(dto.id);
        obj.setPassword(dto.password);
        obj.setRequireDualAuth(dto.requireDualAuth);
        // Status is copied only when present, so a null never replaces the entity's own value.
        if (dto.status != null) {
            obj.setStatus(dto.status);
        }
        obj.setType(dto.type);

        return obj;
    }

}
