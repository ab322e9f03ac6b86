/*
 * Applies a picture and a preferred name, each given as an Option<String>, to a User by mutating
 * it, and returns that same User.
 */
package au.com.valrevan.repository.user.repository

import app.option.Option
import au.com.valrevan.repository.user.model.User
import io.reactivex.functions.Function3
class UserProfileMerger<T1, T2, T3, R> : Function3<T1, T2, T3, R> {
    override fun apply(t1: T1, t2: T2, t3: T3): R {
        // Argument order is fixed: the User first, then the picture, then the preferred name.
        val user = t1 as User
        val fileUpload = t2 as Option<String>
        val preferredName = t3 as Option<String>
        fileUpload.getOrNull()?.let {
            user.profilePicture = it
        }
        preferredName.getOrNull()?.let {
            user.preferredName = it
        }
        return user as R
    }
}
