/*
 * Sealed set of serializable lock states, each carrying a private integer code; only SoftLocked
 * holds data, its start and end times in milliseconds, and AuthenticatorReturned is a single
 * shared object.
 */
package auth.lockout

import java.io.Serializable

sealed class LockState(private val state: Int) : Serializable {
    class Initial : LockState(3)
    class Unlocked : LockState(1)
    class SoftLocked(val startInMs: Long, val endInMs: Long) : LockState(10)
    class ChooseMethod : LockState(6)
    class Blocked : LockState(11)
    class Pending : LockState(5)
    class Paused : LockState(4)
    class Verified : LockState(2)
    class Unknown : LockState(12)
    class Cancelled : LockState(13)
    object AuthenticatorReturned : LockState(7)
    class AuthenticatorError : LockState(17)
    class Timeout : LockState(18)
    companion object
}
