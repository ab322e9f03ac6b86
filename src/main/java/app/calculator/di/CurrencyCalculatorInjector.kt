/*
 * Declares one inject method that takes a CurrencyCalculatorActivity instance.
 */
package app.calculator.di

import au.com.valrevan.calculator.view.activity.CurrencyCalculatorActivity

interface CurrencyCalculatorInjector {

    fun inject(currencyCalculatorActivity: CurrencyCalculatorActivity)
}
