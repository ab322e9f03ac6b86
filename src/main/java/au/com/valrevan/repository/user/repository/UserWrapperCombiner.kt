/*
 * Joins a User and a UserStatusDto into a new UserWrapper.
 */
package au.com.valrevan.repository.user.repository

import au.com.valrevan.repository.user.model.User
import au.com.valrevan.repository.user.model.UserWrapper
import com.valrevan.service.api.user.model.UserStatusDto
import io.reactivex.functions.BiFunction

class UserWrapperCombiner<T1, T2, R> : BiFunction<T1, T2, R> {
    override fun apply(t: T1, u: T2): R {
        // The arguments are cast to fixed types, so the User must come first and the DTO second.
        val dto = u as UserStatusDto
        val user = t as User
        return UserWrapper(user, dto) as R
    }
}
