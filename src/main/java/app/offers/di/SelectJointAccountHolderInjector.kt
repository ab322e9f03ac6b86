/*
 * Declares the single injection method for the select joint account holder activity.
 */
package app.offers.di

import au.com.valrevan.banking.offers.view.activity.SelectJointAccountHolderActivity

interface SelectJointAccountHolderInjector {
    fun injectSelectJointAccountHolderActivity(selectJointAccountHoldersActivity: SelectJointAccountHolderActivity)
}
