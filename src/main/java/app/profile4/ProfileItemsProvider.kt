/*
 * Supplies an RxJava Function that turns a Profile into the profile screen's list items.
 */
package app.profile4

import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.repository.profile.model.Profile
import io.reactivex.functions.Function

interface ProfileItemsProvider {
    fun getProfileItems(): Function<Profile, ArrayList<BaseItem<*, *>>>
}
