/*
 * Declares separate entry points for five fragment types and two activity types, with one method
 * per parameter type.
 */
package app.activation.di

import au.com.valrevan.cards.updatepin.UpdatePinErrorActivity
import au.com.valrevan.cards.view.activity.ManageCardActivity
import fenroria.fragments.AchFragment
import fenroria.fragments.ReplaceCardFragment
import fenroria.fragments.RequestCardFragment
import fenroria.fragments.RequestCardSuccessFragment
import managecard.ManageCardFragment

/**
 * Choose each method by its parameter type. For example, injectIntoCardFragment receives a
 * RequestCardSuccessFragment and injectIntoLimitFragment receives an AchFragment.
 */
interface ManageCardInjector {
    fun injectIntoCardFragment(fragment: RequestCardSuccessFragment)
    fun injectIntoPinFragment(fragment: ManageCardFragment)
    fun injectIntoAccountFragment(fragment: ReplaceCardFragment)
    fun injectIntoSettingsFragment(fragment: RequestCardFragment)
    fun injectIntoManageCardActivity(activity: ManageCardActivity)
    fun injectIntoUpdatePinErrorActivity(activity: UpdatePinErrorActivity)
    fun injectIntoLimitFragment(fragment: AchFragment)
}
