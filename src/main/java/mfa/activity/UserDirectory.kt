package mfa.activity

import fu.b_2

interface UserDirectory {
    /**
     * The return type is non-nullable, so implementations must return a value or throw.
     */
    fun removeUser(userId: String): b_2
}
