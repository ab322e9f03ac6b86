/*
 * Answers contact questions from string resources, the device country, stored user accounts and
 * the current time. When the country code is au in any letter case, country lookups pick
 * Australian numbers and labels; otherwise they use the general or international resources.
 * Product keys from PhoneInfoProvider select a product-specific number in both the Australian and
 * the international set. Business channels come from the MAC environment when one is injected, and
 * otherwise from the accounts observed through the user account manager. Call-centre hours are
 * checked against a fixed weekday window in the Sydney zone.
 */
package app.phone

import android.content.res.Resources
import app.clock.TimeProvider
import app.timezone.CountryLookup
import app.useraccount.UserAccountManager
import app.core.RequestScheduler
import app.core.equalsIgnoreCaseNullable
import accountutil.StringResources
import app.util3.DateUtils
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
import au.com.valrevan.repository.support.model.UserBusinessChannel
import au.com.valrevan.repository.useraccount.model.UserAccount
import java.util.Locale
import io.reactivex.Observable
import io.reactivex.Single
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalTime

class PhoneInfoProviderImpl(
    private val resources: Resources,

    private val locationProvider: CountryLookup,
    private val userAccountRepository: UserAccountManager,
    private val requestScheduler: RequestScheduler,
    private val kronosRepository: TimeProvider,
    private val macUserAccountEnvironment: MBankingMacUserAccountEnvironment?,
    private val helpLinkId: Int,
    private val helpAoLinkId: Int,
    private val helpBPLinkId: Int,
    private val helpBBLinkId: Int,

    ) : PhoneInfoProvider {

    /**
     * Bounds of the opening window; isCallCenterOpen treats both as open.
     */
    private val startTime = LocalTime.of(8, 30, 0)
    private val endTime = LocalTime.of(18, 30, 0)

    /**
     * A null country or country code falls to the international number.
     */
    override fun getPhoneNumber(product: String?): String {
        val country = locationProvider.getCountry()
        return if (country?.countryCode?.lowercase(Locale.ENGLISH) == "au") {
            getAuPhoneNumber(product) ?: getInternationalPhoneNumber(product)
        } else {
            getInternationalPhoneNumber(product)
        }
    }

    override fun getPhoneNumberLabel(): String {
        val country = locationProvider.getCountry()
        return (if (country?.countryCode?.equalsIgnoreCaseNullable("au") == true) resources.getString(StringResources.phoneNumberLabelAu) else null)
            ?: resources.getString(StringResources.phoneNumberLabel)
    }

    /**
     * Text comes from the injected resource id, not from StringResources.
     */
    override fun getBusinessBankingHelpText() = resources.getString(helpBBLinkId)

    /**
     * A null or unknown product falls to the general international number, e.g. "savings" gives
     * phoneNumberInternational.
     */
    override fun getInternationalPhoneNumber(product: String?): String = when (product) {
        PhoneInfoProvider.CREDIT_CARDS -> resources.getString(StringResources.phoneNumberCreditCardInternational)
        PhoneInfoProvider.BILLPAY_SINGLE -> resources.getString(StringResources.phoneNumberTransactionInternational)
        PhoneInfoProvider.MORTGAGES -> resources.getString(StringResources.phoneNumberMortgageInternational)
        else -> resources.getString(StringResources.phoneNumberInternational)
    }

    override fun getContactLabel(): String {
        val country = locationProvider.getCountry()
        return (if (country?.countryCode?.lowercase(Locale.ROOT) == "au") resources.getString(StringResources.contactLabelAu) else null)
            ?: resources.getString(StringResources.contactLabel)
    }

    override fun getSupportLabel(): String {
        val country = locationProvider.getCountry()
        return (if (country?.countryCode?.equalsIgnoreCaseNullable("au") == true) resources.getString(StringResources.supportLabelAu) else null)
            ?: resources.getString(StringResources.supportLabel)
    }

    /**
     * Same product mapping as getInternationalPhoneNumber, using the Australian resources.
     */
    fun getAuPhoneNumber(product: String?): String? {
        return when (product) {
            PhoneInfoProvider.CREDIT_CARDS -> resources.getString(StringResources.phoneNumberCreditCardAu)
            PhoneInfoProvider.BILLPAY_SINGLE -> resources.getString(StringResources.phoneNumberTransactionAu)
            PhoneInfoProvider.MORTGAGES -> resources.getString(StringResources.phoneNumberMortgageAu)
            else -> resources.getString(StringResources.phoneNumberAu)
        }
    }

    override fun getUserBusinessChannels(): Single<List<UserBusinessChannel>> {
        // An injected environment bypasses the account repository and yields only its own channel,
        // or PB if it has none.
        val observable = if (macUserAccountEnvironment != null) {
            Observable.just(
                listOf(
                    macUserAccountEnvironment.businessChannel ?: UserBusinessChannel.PB
                )
            )
        } else {
            // Maps each emitted account list to the channels found in it.
            userAccountRepository.observeAccounts().map { accounts -> getAvailableChannels(accounts) }
        }
        // Only the first emission is used; if the source completes without emitting, the result is
        // a single PB.
        return observable
            .first(mutableListOf(UserBusinessChannel.PB))
            .subscribeOn(requestScheduler.mainScheduler)
    }

    private fun getAvailableChannels(userList: List<UserAccount>): List<UserBusinessChannel> {
        // Accounts missing mac or seed are ignored when detecting channels.
        val accounts = userList.filter { it.mac != null && it.seed != null }
        // The order is fixed as PB, BB, AO, BP whatever the account order, and each channel
        // appears at most once. For example, accounts with channels "bp" and "PB" give [PB, BP].
        // When no account matches, the result is an empty list, not the PB default.
        return listOfNotNull(
            UserBusinessChannel.PB.takeIf { hasBusinessChannel(accounts, "PB") },
            UserBusinessChannel.BB.takeIf { hasBusinessChannel(accounts, "BB") },
            UserBusinessChannel.AO.takeIf { hasBusinessChannel(accounts, "AO") },
            UserBusinessChannel.BP.takeIf { hasBusinessChannel(accounts, "BP") },
        )
    }

    private fun hasBusinessChannel(list: List<UserAccount>, value: String): Boolean {
        // Matching ignores case; a null channel never matches.
        return list.any { it.businessChannel?.equals(value, ignoreCase = true) ?: false }
    }

    /**
     * Open Monday to Friday from 08:30:00 to 18:30:00 Sydney time, both ends included because
     * isBefore and isAfter are strict. For example, Friday 18:30:00 is open, 18:30:01 is closed,
     * and any Saturday time is closed.
     */
    override fun isCallCenterOpen(): Boolean {
        val now = kronosRepository.getNowInstant().atZone(DateUtils.sydneyZoneId).toLocalDateTime()
        val time = now.toLocalTime()
        return !(now.dayOfWeek == DayOfWeek.SATURDAY || now.dayOfWeek == DayOfWeek.SUNDAY || time.isBefore(startTime) || time.isAfter(
            endTime
        ))
    }

    override fun getHelpLinkText(): String {
        return resources.getString(helpLinkId)
    }
}
