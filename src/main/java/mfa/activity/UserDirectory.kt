/*
 * Declares removal of a user by id as a Completable, which signals only completion or an error.
 */
package mfa.activity

import io.reactivex.Completable

interface UserDirectory {
    fun removeUser(userId: String): Completable
}
