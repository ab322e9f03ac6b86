/*
 * Abstract presenter base bound to an ExtremeRiskCountriesView.
 */
package app.contact

import app.trip.ExtremeRiskCountriesView
import au.com.valrevan.mvp.Presenter

abstract class BaseCantSetUpPresenter : Presenter<ExtremeRiskCountriesView>()
