/*
 * Pairs a CardHolderList with an Option, in that order; a first input of another type fails its
 * cast.
 */
package accountdetails

import app.option.Option
import au.com.valrevan.repository.accounts.model.CardHolderList
import io.reactivex.rxjava3.functions.BiFunction

class CardHolderCombiner<T1, T2, R> : BiFunction<T1, T2, R> {

    override fun apply(
        t1: T1,
        t2: T2
    ): R = ((t1 as CardHolderList) to (t2 as Option<*>)) as R
}
