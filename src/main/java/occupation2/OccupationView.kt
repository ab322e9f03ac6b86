/*
 * Declares the view contract for reading and showing occupation names.
 */
package occupation2

import au.com.valrevan.mvp.MvpView

interface OccupationView : MvpView {
    fun getOccupations(): List<String>
    fun showOccupations(occupations: List<String>)
}
