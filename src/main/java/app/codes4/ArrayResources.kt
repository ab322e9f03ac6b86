package app.codes4

/** The interest payment choices of the term deposit options step, by the term chosen; each is the app's string array of that list. */
object ArrayResources {
    @JvmField val interestPaidOptionsOneMonth: Int = au.com.valrevan.R.array.td_interest_paid_one_month
    @JvmField val interestPaidOptionsTwoToFourMonths: Int = au.com.valrevan.R.array.td_interest_paid_two_to_four_months
    @JvmField val interestPaidOptionsSixToNineMonths: Int = au.com.valrevan.R.array.td_interest_paid_six_to_nine_months
    @JvmField val interestPaidOptionsOneYear: Int = au.com.valrevan.R.array.td_interest_paid_one_year
    @JvmField val interestPaidOptionsTwoToFiveYears: Int = au.com.valrevan.R.array.td_interest_paid_two_to_five_years
    @JvmField val interestPaidOptionsDefault: Int = au.com.valrevan.R.array.td_interest_paid_default
}
