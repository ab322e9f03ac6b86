package auth.lockout

import java.io.Serializable

/**
 * Each state carries a fixed numeric code; the codes are unique but not contiguous. Only
 * SoftLocked carries data, its lock window.
 */
sealed class LockState(private val state: Int) : Serializable {
    class Initial : LockState(3)
    class Active : LockState(1)
    class SoftLocked(val softLockStart: Long, val softLockEnd: Long) : LockState(10)
    class Idle : LockState(6)
    class Blocked : LockState(11)
    class Pending : LockState(5)
    class Paused : LockState(4)
    class Verified : LockState(2)
    class Cleared : LockState(12)
    class Cancelled : LockState(13)
    object Unlocked : LockState(7)
    class Disabled : LockState(17)
    class Timeout : LockState(18)
    companion object
}
