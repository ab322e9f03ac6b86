package app.trip.fragment

import au.com.valrevan.view.BaseFragment

/**
 * Abstract Trip Fragment
 *
 */
abstract class BaseTripFragment : BaseFragment()
