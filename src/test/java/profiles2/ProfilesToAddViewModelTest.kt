/*
 * Seeds the MAC user account repository with two MACs and checks what the profiles-to-add view
 * model lists after loading. The first MAC's unadded profiles are given business first, yet the
 * expected list is personal first, so order comes from the view model, not the input. The second
 * MAC's personal profile is already added, so only its business profile remains.
 */
package profiles2

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import au.com.valrevan.MBankingApplication
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccount.ChannelProfile
import au.com.valrevan.repository.support.model.UserBusinessChannel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The profiles-to-add list, with the view model built as ProfileComponent's HandlerFactory builds
 * it from the app component: one section per MAC that has a profile not yet added on this device,
 * holding only those profiles, personal before business.
 */
@RunWith(RobolectricTestRunner::class)
class ProfilesToAddViewModelTest {

    @Test
    fun listsOnlyTheProfilesNotYetAdded() {
        val app = ApplicationProvider.getApplicationContext<MBankingApplication>()
        val component = app.createAppComponent()
        val repository = component.macUserAccountRepository()
        repository.addMacUserAccount(
            mac = "12345678", alias = null, isDefaultMacUserAccount = true, activeChannel = UserBusinessChannel.PB,
            channelProfiles = listOf(
                ChannelProfile(UserBusinessChannel.BB, nickName = "Trader", isProfileAdded = false),
                ChannelProfile(UserBusinessChannel.PB, nickName = "Alex", isProfileAdded = false),
            ),
        )
        // isProfileAdded true drops this personal profile. The section stays because the business
        // profile is still unadded.
        repository.addMacUserAccount(
            mac = "87654321", alias = null, isDefaultMacUserAccount = false, activeChannel = UserBusinessChannel.PB,
            channelProfiles = listOf(
                ChannelProfile(UserBusinessChannel.PB, nickName = "Sam", isProfileAdded = true),
                ChannelProfile(UserBusinessChannel.BB, nickName = "Sam's business", isProfileAdded = false),
            ),
        )
        // Built over the same repository instance that was just seeded.
        val viewModel = HandlerFactory.newInstance(repository, component.resourceProvider())

        viewModel.loadProfiles()
        // The state is read only after the main looper is idled following loadProfiles.
        shadowOf(Looper.getMainLooper()).idle()

        val sections = viewModel.getState().profileItemUiStateList
        assertEquals(listOf("12345678", "87654321"), sections.map { it.macId })
        assertEquals(listOf("Alex", "Trader"), sections[0].channelItems.map { it.username })
        assertEquals(listOf("Sam's business"), sections[1].channelItems.map { it.username })
    }
}
