/*
 * Merges two Option<String> values, a picture upload then a preferred name, into the held
 * wrapper's user in place, and returns that same wrapper instance.
 */
package au.com.valrevan.repository.user.repository

import app.option.Option
import au.com.valrevan.repository.user.model.UserWrapper
import io.reactivex.functions.BiFunction

class ProfileUpdateCombiner<T1, T2, R>(private val wrapper: UserWrapper) : BiFunction<T1, T2, R> {
    override fun apply(t1: T1, t2: T2): R {
        val fileUpload = t1 as Option<String>
        val preferredName = t2 as Option<String>
        fileUpload.getOrNull()?.let {
            // When mUser is null nothing is written and the wrapper comes back unchanged.
            wrapper.mUser?.profilePicture = it
        }
        preferredName.getOrNull()?.let {
            wrapper.mUser?.preferredName = it
        }
        return wrapper as R
    }
}
