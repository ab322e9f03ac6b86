package app.offers.di

import app.offers.fragment.TfnExemptionFragment
import au.com.valrevan.banking.offers.view.activity.ZalneVelActivity

/**
 * ZalneVelActivity and TfnExemptionFragment share this one injection interface.
 */
interface ZalneVelInjector {
    fun injectZalneVelActivity(zalneVelActivity: ZalneVelActivity)
    fun injectTfnFragment(tfnExemptionFragment: TfnExemptionFragment)
}
