/*
 * Declares one method that injects dependencies into a given PayToActivity.
 */
package app.payto.di

import au.com.valrevan.banking.payto.view.activity.PayToActivity

interface PayToActivityInjector {
    fun inject(activity: PayToActivity)
}
