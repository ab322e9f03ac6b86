/*
 * Contract for a contact-details screen: the presenter pushes mobile, email, country code and
 * contact values in, opens the contact or email selectors or a titled selection list, and reads
 * email text through emailObservable.
 */
package app.trip

import au.com.valrevan.mvp.MvpView
import au.com.valrevan.picker.model.SelectItem
import au.com.valrevan.repository.user.model.CountryPhoneExtension
import io.reactivex.Observable

interface ContactDetailsView : MvpView {
    fun showMobile(mobile: String)
    fun showEmail(email: String)

    fun showCountryPhoneCode(countryPhoneExtension: CountryPhoneExtension)

    fun showContactSelector()
    fun showEmailSelector()

    fun showContactDetail(contactDetail: String?)
    fun showContactType(contactType: String)

    fun showOtherContactHint(otherContactHint: String)
    /**
     * A stream rather than a getter, so the presenter subscribes and receives each new email value
     * the view emits.
     */
    val emailObservable: Observable<String>

    /**
     * titleRes is an Android resource id; map, despite its name, is a list of SelectItem entries.
     */
    fun showSelectionList(
        titleRes: Int,
        map: List<SelectItem>,
    )

    fun showSuccess()
    fun clearSelection()
}
