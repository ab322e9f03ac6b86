/*
 * Builds a User through copy, first applying a present picture, then a present preferred name, and
 * never mutates the User it was given.
 */
package au.com.valrevan.repository.user.repository

import app.option.Option
import au.com.valrevan.repository.user.model.User
import io.reactivex.functions.BiFunction

class UserCopyCombiner<T1, T2, R>(private val user: User?) : BiFunction<T1, T2, R> {

    override fun apply(t1: T1, t2: T2): R {
        val fileUpload = t1 as Option<String>
        val preferredName = t2 as Option<String>
        // Throws a NullPointerException inside apply when this combiner was built with a null
        // user.
        val currentUser = user!!
        // With both options empty the given instance itself is returned, not a copy.
        val tempUser = fileUpload.getOrNull()?.let {
            currentUser.copy(profilePicture = it)
        } ?: run {
            currentUser
        }

        return (preferredName.getOrNull()?.let {
            tempUser.copy(preferredName = it)
        } ?: run {
            tempUser
        }) as R
    }
}
