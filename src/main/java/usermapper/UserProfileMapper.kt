/*
 * Maps a UserProfileDto onto the UserProfile from the base transform. It converts the account
 * details and the residential address with its own mapper instances, then copies the contact, id,
 * token and tax fields.
 */
package usermapper

import accountutil.BaseDtoTransformer
import app.mapping.AccountDetailsMapper
import au.com.valrevan.repository.user.model.AccountDetails
import au.com.valrevan.repository.user.model.UserProfile
import com.valrevan.service.api.user.model.profile.UserProfileDto

class UserProfileMapper : BaseDtoTransformer<UserProfile, UserProfileDto>() {
    private val addressMapper = AddressMapper()
    private val accountDetailsMapper = AccountDetailsMapper()

    fun map(dto : UserProfileDto) = super.transform(dto).apply {
        // A null account details list becomes an empty ArrayList. Otherwise each entry is mapped
        // in order.
        accountDetailsList = dto.accountDetailsDtoList?.map {
                accountDetailsMapper.toAccountDetails(it)  }?.let {
            ArrayList(it) } ?: ArrayList<AccountDetails>()
        dto.residential?.let { residentialDto ->
            residentialDto.address?.let {
                residentialAddress = addressMapper.toAddress(it)
            }
            // The safe call skips this when residentialAddress is null. Otherwise isCanEdit is the
            // inverse of isResidentialAddressViewOnly.
            residentialDto.flags?.let {
                residentialAddress?.isCanEdit = !residentialDto.flags.isResidentialAddressViewOnly
            }
        }
        email = dto.email
        mobilePhone = dto.mobilePhone
        workPhone = dto.workPhone
        homePhone = dto.homePhone
        id = dto.id
        // Missing flags mean false.
        hasMultipleMacs = dto.flags?.hasMultipleMacs ?: false
        token = dto.token
        // The comparison ignores case, so "y" or "Y" gives true, and null or any other value gives
        // false.
        isHasTfn = "Y".equals(dto.tfnHeldInd, true)
        taxExemptionCode = dto.taxExemptionCode
    }

    companion object
}
