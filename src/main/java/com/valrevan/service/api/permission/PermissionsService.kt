/*
 * Contract for reading the user's payment permissions, plus the request name used to tag that call
 * and three permission state strings.
 */
package com.valrevan.service.api.permission

import com.valrevan.service.api.permission.model.PaymentPermissionDtoListWrapper
import io.reactivex.Single

interface PermissionsService {
    companion object {

        const val REQUEST_GET_PERMISSIONS = "getPaymentPermissions"

        const val PERMISSION_ALLOW = "allow"
        const val PERMISSION_DENY  = "deny"
        const val PERMISSION_NOT_SET = "not_set"
    }

    /**
     * Returns the payment permissions for the user.
     */
    fun getPaymentPermissions(): Single<PaymentPermissionDtoListWrapper>

}
