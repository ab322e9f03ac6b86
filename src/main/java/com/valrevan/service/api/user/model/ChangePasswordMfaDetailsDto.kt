package com.valrevan.service.api.user.model

import java.io.Serializable

/**
 * The details of a password change waiting for its MFA challenge. The change carries nothing to
 * show beyond its title.
 */
class ChangePasswordMfaDetailsDto : Serializable
