/*
 * Checks ProfileItemBuilder's item list for an empty Profile. The test fixes the header and
 * loading items at set positions, so adding or reordering rows in either section shifts these
 * indexes. The builder is given DorveNoHelpChecker(false) and both nullable arguments as null.
 */
package app.profile4

import app.livechat.helpoptions.DorveNoHelpChecker
import au.com.valrevan.recyclerview.item.LoadingItem
import au.com.valrevan.repository.profile.model.Profile
import au.com.valrevan.user.profile.view.item.ProfileHeaderItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ProfileItemBuilderTest {

    @Test
    fun aProfileStillLoadingShowsBothSectionsLoading() {
        val builder = ProfileItemBuilder(false, "mechanism", null, null, DorveNoHelpChecker(false))

        val items = builder.buildItems(Profile())

        // My details header, full name row and divider, loading; then the account header and loading.
        assertEquals(6, items.size)
        assertTrue(items[0] is ProfileHeaderItem)
        assertTrue(items[3] is LoadingItem)
        assertTrue(items[4] is ProfileHeaderItem)
        assertTrue(items[5] is LoadingItem)
    }
}
