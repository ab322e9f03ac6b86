/*
 * Orders items by id. Every item must be a PrioritisedChallengeType, or the cast throws.
 */
package app.mfa

import Mu.a_2

class ItemComparator<T> : Comparator<T> {

    override fun compare(o1: T, o2: T): Int {
        return a_2.e((o1 as MfaRepositoryImpl.PrioritisedChallengeType).id, (o2 as MfaRepositoryImpl.PrioritisedChallengeType).id)
    }
}
