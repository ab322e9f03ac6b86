package au.com.valrevan.dashboard.model

import au.com.valrevan.repository.quickaction.model.Country
import au.com.valrevan.repository.user.model.User
import io.reactivex.functions.BiFunction

class DashboardUserCombiner<T1, T2, R> : BiFunction<T1, T2, R> {
    /**
     * Convert two objects to another object
     * @param t1 User
     * @param t2 Country
     */
    override fun apply(t1: T1, t2: T2): R {
        // The casts are unchecked against the type parameters, so a first argument that is not a
        // User, or a second that is not a Country, throws here.
        return DashboardUser((t1 as User), (t2 as Country)) as R
    }

}
