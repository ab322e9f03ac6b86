package app.di10

import au.com.valrevan.banking.ntb.view.activity.NtbSearchAddressActivity

/**
 * This holds only the search-address activity's inject method, apart from the other injectors.
 */
interface SearchAddressInjector {

    /* Search Address Activity */
    fun inject(target: NtbSearchAddressActivity)
    /* End Search Address Activity */
}
