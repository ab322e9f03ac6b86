/*
 * Zips an Option with an AccountSummaries response into a Pair of the option's getOrNull value and
 * data?.accountSummary; inputs of other types fail their casts.
 */
package accountdetails

import app.option.Option
import au.com.valrevan.repository.accounts.model.AccountSummaries
import io.reactivex.rxjava3.functions.BiFunction

class AccountSummaryCombiner<T1, T2, R> : BiFunction<T1, T2, R> {

    override fun apply(t1: T1, t2: T2): R {

        val optionalResponse = (t2 as AccountSummaries)
        val optionValue = (t1 as Option<*>).getOrNull()

        val accountSummaries = optionalResponse.data?.accountSummary

        return Pair(optionValue, accountSummaries) as R
    }
}
