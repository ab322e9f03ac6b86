package app.profile4

import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.repository.profile.model.Profile
import mapper.DashboardItemsMapper

/**
 * Gives the mapper that turns a profile into its list items.
 */
interface ProfileItemsProvider {
    fun getProfileItems(): DashboardItemsMapper<Profile, ArrayList<BaseItem<*, *>>>
}
