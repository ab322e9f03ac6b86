/*
 * Declares the entry points that hand the change-password activities and fragments, in both plain
 * and V2 forms, over to receive their dependencies.
 */
package app.authentication.di

import au.com.valrevan.authentication.view.activity.ValrevanChangePasswordActivity
import au.com.valrevan.authentication.view.activity.ValrevanChangePasswordActivityV2
import au.com.valrevan.authentication.view.activity.ChangePasswordFragment
import au.com.valrevan.authentication.view.activity.ChangePasswordFragmentV2

interface ChangePasswordInjector {
    /**
     * "First" takes the V2 fragment and "second" takes the plain one, so choose the method by
     * parameter type, not by its ordinal.
     */
    fun injectFirstChangePasswordFragment(changePasswordFragment: ChangePasswordFragmentV2)
    fun injectSecondChangePasswordFragment(changePasswordFragment: ChangePasswordFragment)
    fun injectChangePasswordActivityV2(changePasswordActivity: ValrevanChangePasswordActivityV2)
    fun injectChangePasswordActivity(changePasswordActivity: ValrevanChangePasswordActivity)
}
