/*
 * Declares injection methods for the offers activity and five offers fragments. Each method is
 * matched to a screen by its parameter type, not by its name: injectOffersBannerFragment, for
 * instance, takes an OfferCloseFragment, and injectOffersListFragment takes an
 * OfferOpenTxnSuccessFragment.
 */
package app.offers.di

import app.offers.fragment.AccountDetailsFragment
import app.offers.fragment.OfferCloseFragment
import app.offers.fragment.OfferOpenTxnSuccessFragment
import app.offers.fragment.OffersFragment
import app.offers.fragment.OffersListFragment
import app.offers.fragment.SavingsDetailsFragment
import au.com.valrevan.banking.offers.view.activity.OffersActivity

interface OffersInjector {
    fun injectOffersActivity(offersActivity: OffersActivity)
    fun injectOffersSummaryFragment(offersSummaryFragment: OffersFragment)
    fun injectOffersBannerFragment(offerCloseFragment: OfferCloseFragment)
    fun injectOffersHomeFragment(accountDetailsFragment: AccountDetailsFragment)
    fun injectOffersHeaderFragment(offersListFragment: OffersListFragment)
    fun injectOffersDetailFragment(savingsDetailsFragment: SavingsDetailsFragment)
    fun injectOffersListFragment(offerOpenSuccessFragment: OfferOpenTxnSuccessFragment)
}
