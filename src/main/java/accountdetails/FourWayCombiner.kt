package accountdetails

import app.option.Option
import header.ReportHeader
import io.reactivex.rxjava3.functions.Function4

class FourWayCombiner<T1, T2, T3, T4, R> : Function4<T1, T2, T3, T4, R>
{
    override fun apply(
        t1: T1,
        t2: T2,
        t3: T3,
        t4: T4
    ): R {
        // The fourth source is only cast-checked; its value is dropped.
        val optionalAccumalatorBalanceResponse = t4 as Option<*>
        val optionalAccountDetailsResponse = t3 as Option<*>
        // The second source must be an Option as well, even though it is not combined.
        t2 as Option<*>

        val reportHeader = t1 as ReportHeader


        // The result pairs the header with the third source's Option, so R must accept this Pair.
        return (reportHeader to optionalAccountDetailsResponse) as R
    }
}
