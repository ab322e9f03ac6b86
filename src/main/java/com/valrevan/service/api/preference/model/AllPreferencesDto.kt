/*
 * Gathers the per-user preferences the service returns into one Gson-mapped object and converts
 * between that object, its individual preference types and their string keys. Gson fills each
 * nullable field from the JSON member named by the matching key constant, so a member absent from
 * the JSON leaves its field null. The get operator hands back one field chosen by the requested
 * class. toList turns all fields into a list, with defaults standing in for missing ones, and the
 * companion builds those defaults and maps a class to its key. All of these lookups match on
 * Class.simpleName, so a preference type has to be listed consistently in the fields, get, toList,
 * createDefaultMicro and getName.
 */
package com.valrevan.service.api.preference.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.budgets.model.BudgetListDto
import com.valrevan.service.api.payment.model.ExternalAssetsAndLiabilitiesDto
import com.valrevan.service.api.payment.model.RecentSearchesListDto
import com.valrevan.service.api.payment.model.WallpaperDto
import com.valrevan.service.api.preference.model.account.MboTransactionListOptionsWrapperDto
import com.valrevan.service.api.preference.model.account.TransactionListOptionsWrapperDto
import com.valrevan.service.api.preference.model.dashboard.AllWidgetOrderWrapperDto
import com.valrevan.service.api.preference.model.dashboard.CashFlowSummaryConfigWrapperDto
import com.valrevan.service.api.preference.model.dashboard.RepaymentTileDismissedDto

@Keep
class AllPreferencesDto {
    /**
     * Each field stays null when its key is missing from the JSON; nothing here fills defaults at
     * parse time, and only toList substitutes them.
     */
    @SerializedName(KEY_PREFERRED_NAME)
    var preferredNameDto: PreferredNameDto? = null

    @SerializedName(KEY_MBO_PREFERRED_NAME)
    var mboPreferredNameDto: MboPreferredNameDto? = null

    @SerializedName(KEY_ACCOUNT_GROUP_LIST)
    var accountGroupListDto: AccountGroupListDto? = null
    @SerializedName(KEY_ACCOUNT_ORDER)
    var accountOrderListDto: AccountOrderListDto? = null
    @SerializedName(KEY_ACCOUNTS_PINNED)
    var accountPinnedListDto: AccountPinnedListDto? = null
    @SerializedName(KEY_WHATS_NEW_NOTIFICATION_SEEN)
    var whatsNewNotificationSeenDto: WhatsNewNotificationSeenDto? = null
    @SerializedName(KEY_PROFILE_IMAGE)
    var profileImageDto: ProfileImageDto? = null
    @SerializedName(KEY_MBO_PROFILE_IMAGE)
    var mboProfileImageDto: MboProfileImageDto? = null
    @SerializedName(KEY_RECENT_SEARCHES)
    var recentSearchesWrapperDto: RecentSearchesWrapperDto? = null
    @SerializedName(KEY_ASSETS_LIABILITIES)
    var externalAssetsLiabilitiesWrapperDto: ExternalAssetsLiabilitiesWrapperDto? = null
    @SerializedName(KEY_SPENDING_BUDGETS)
    var budgetListWrapperDto: BudgetListWrapperDto? = null
    @SerializedName(KEY_DASHBOARD_ORDER)
    var widgetOrderWrapperDto: AllWidgetOrderWrapperDto? = null
    @SerializedName(KEY_WALLPAPER)
    var wallpaperWrapperDto: WallpaperWrapperDto? = null
    @SerializedName(KEY_MBO_WALLPAPER)
    var mboWallpaperWrapperDto: MboWallpaperWrapperDto? = null
    @SerializedName(KEY_NEW_TO_BANK)
    var newToBankStateWrapperDto: NewToBankStateWrapperDto? = null
    @SerializedName(KEY_CARD_MESSAGE)
    var cardMessageConfigWrapperDto: CardMessageConfigWrapperDto? = null
    @SerializedName(KEY_WEALTH_PORTFOLIO_SORT_OPTION)
    var wealthPortfolioSortOptionsDto: WealthPortfolioSortOptionsDto? = null
    @SerializedName(KEY_DASHBOARD_CONFIG_CARDS)
    var dashboardConfigCardsDto: DashboardConfigCardsDto? = null
    @SerializedName(KEY_ACCOUNTS_VISIBILITY)
    var accountsVisibilityDto: AccountsVisibilityDto? = null
    @SerializedName(KEY_AUTHENTICATOR_ONBOARDING)
    var authenticatorOnboardingDto: AuthenticatorOnboardingDto? = null
    @SerializedName(KEY_CASH_FLOW_SUMMARY_CONFIG)
    var cashFlowSummaryConfigWrapperDto: CashFlowSummaryConfigWrapperDto? = null
    /**
     * The field is named as a state wrapper but is typed TorriMexConfigDto, and get, toList and
     * getName all key it by TorriMexConfigDto.
     */
    @SerializedName(KEY_TORRIMEX)
    var torriMexStateWrapperDto: TorriMexConfigDto? = null
    @SerializedName(KEY_REPAYMENT_TILE_DISMISSED)
    var repaymentTileDismissedDto: RepaymentTileDismissedDto? = null
    @SerializedName(KEY_TRANSACTION_LIST_SETTINGS)
    var transactionListOptionsWrapperDto: TransactionListOptionsWrapperDto? = null
    @SerializedName(KEY_MBO_TRANSACTION_LIST_SETTINGS)
    var mboTransactionListOptionsWrapperDto: MboTransactionListOptionsWrapperDto? = null

    /**
     * Returns the field whose type has the same simple name as micro, or null when no branch
     * matches or that field is still null. Because M is erased, the casts to M are unchecked and
     * do not verify the type at runtime here, so only the pairing of each branch with its field
     * keeps the result correct. Example: this[ProfileImageDto::class.java] returns
     * profileImageDto. Unlike toList, no default is created for a null field.
     */
    operator fun <M : MicroDto<*>> get(micro: Class<M>): M? {
        // Only the simple name is compared, so a class from another package with one of these
        // names would select the same field.
        val name = micro.simpleName
        return when (name) {
            PreferredNameDto::class.java.simpleName -> {
                preferredNameDto as M
            }
            MboPreferredNameDto::class.java.simpleName -> {
                mboPreferredNameDto as M
            }
            AccountGroupListDto::class.java.simpleName -> {
                accountGroupListDto as M
            }
            AccountOrderListDto::class.java.simpleName -> {
                accountOrderListDto as M
            }
            AccountPinnedListDto::class.java.simpleName -> {
                accountPinnedListDto as M
            }
            WhatsNewNotificationSeenDto::class.java.simpleName -> {
                whatsNewNotificationSeenDto as M
            }
            ProfileImageDto::class.java.simpleName -> {
                profileImageDto as M
            }
            MboProfileImageDto::class.java.simpleName -> {
                mboProfileImageDto as M
            }
            RecentSearchesWrapperDto::class.java.simpleName -> {
                recentSearchesWrapperDto as M
            }
            ExternalAssetsLiabilitiesWrapperDto::class.java.simpleName -> {
                externalAssetsLiabilitiesWrapperDto as M
            }
            BudgetListWrapperDto::class.java.simpleName -> {
                budgetListWrapperDto as M
            }
            AllWidgetOrderWrapperDto::class.java.simpleName -> {
                widgetOrderWrapperDto as M
            }
            WallpaperWrapperDto::class.java.simpleName -> {
                wallpaperWrapperDto as M
            }
            MboWallpaperWrapperDto::class.java.simpleName -> {
                mboWallpaperWrapperDto as M
            }
            NewToBankStateWrapperDto::class.java.simpleName -> {
                newToBankStateWrapperDto as M
            }
            CardMessageConfigWrapperDto::class.java.simpleName -> {
                cardMessageConfigWrapperDto as M
            }
            WealthPortfolioSortOptionsDto::class.java.simpleName -> {
                wealthPortfolioSortOptionsDto as M
            }
            DashboardConfigCardsDto::class.java.simpleName -> {
                dashboardConfigCardsDto as M
            }
            AccountsVisibilityDto::class.java.simpleName -> {
                accountsVisibilityDto as M
            }
            AuthenticatorOnboardingDto::class.java.simpleName -> {
                authenticatorOnboardingDto as M
            }
            CashFlowSummaryConfigWrapperDto::class.java.simpleName -> {
                cashFlowSummaryConfigWrapperDto as M
            }
            TorriMexConfigDto::class.java.simpleName -> {
                torriMexStateWrapperDto as M
            }
            RepaymentTileDismissedDto::class.java.simpleName -> {
                repaymentTileDismissedDto as M
            }
            TransactionListOptionsWrapperDto::class.java.simpleName -> {
                transactionListOptionsWrapperDto as M
            }
            MboTransactionListOptionsWrapperDto::class.java.simpleName -> {
                mboTransactionListOptionsWrapperDto as M
            }
            else -> null
        }
    }

    /**
     * Returns one entry per preference in a fixed order, replacing each null field with a default
     * so every preference is present even when the JSON omitted it. Non-null fields go into the
     * list as the same objects the fields hold, and the fields themselves are not updated with the
     * defaults.
     */
    fun toList(): List<MicroDto<*>> {
        // createDefaultMicro has a branch for every type passed to it here, so each call returns a
        // fresh instance with a zero timestamp, unless the reflective constructor call throws.
        val preferredName = preferredNameDto
            ?: createDefaultMicro(PreferredNameDto::class.java)
        val mboPreferredName = mboPreferredNameDto
            ?: createDefaultMicro(MboPreferredNameDto::class.java)
        val groupList = accountGroupListDto
            ?: createDefaultMicro(AccountGroupListDto::class.java)
        val orderList = accountOrderListDto
            ?: createDefaultMicro(AccountOrderListDto::class.java)
        val pinnedList = accountPinnedListDto
            ?: createDefaultMicro(AccountPinnedListDto::class.java)
        val whatsNewNotificationDto = whatsNewNotificationSeenDto
            ?: createDefaultMicro(WhatsNewNotificationSeenDto::class.java)
        val profileImage = profileImageDto
            ?: createDefaultMicro(ProfileImageDto::class.java)
        val mboProfileImage = mboProfileImageDto
            ?: createDefaultMicro(MboProfileImageDto::class.java)
        val recentSearches = recentSearchesWrapperDto
            ?: createDefaultMicro(RecentSearchesWrapperDto::class.java)
        val assetsLiabilities = externalAssetsLiabilitiesWrapperDto
            ?: createDefaultMicro(ExternalAssetsLiabilitiesWrapperDto::class.java)
        val spendingBudget = budgetListWrapperDto
            ?: createDefaultMicro(BudgetListWrapperDto::class.java)
        val widgetOrder = widgetOrderWrapperDto
            ?: createDefaultMicro(AllWidgetOrderWrapperDto::class.java)
        val wallpaper = wallpaperWrapperDto
            ?: createDefaultMicro(WallpaperWrapperDto::class.java)
        val mboWallpaper = mboWallpaperWrapperDto
            ?: createDefaultMicro(MboWallpaperWrapperDto::class.java)
        val newToBankState = newToBankStateWrapperDto
            ?: createDefaultMicro(NewToBankStateWrapperDto::class.java)
        val cardMessage = cardMessageConfigWrapperDto
            ?: createDefaultMicro(CardMessageConfigWrapperDto::class.java)
        val wealthPortfolioSortOptions = wealthPortfolioSortOptionsDto
            ?: createDefaultMicro(WealthPortfolioSortOptionsDto::class.java)
        val dashboardConfigCards = dashboardConfigCardsDto
            ?: createDefaultMicro(DashboardConfigCardsDto::class.java)
        val accountsVisibility = accountsVisibilityDto
            ?: createDefaultMicro(AccountsVisibilityDto::class.java)
        val authenticatorOnboarding = authenticatorOnboardingDto
            ?: createDefaultMicro(AuthenticatorOnboardingDto::class.java)
        val cashFlowSummaryConfig = cashFlowSummaryConfigWrapperDto
            ?: createDefaultMicro(CashFlowSummaryConfigWrapperDto::class.java)
        val torriMexState = torriMexStateWrapperDto
            ?: createDefaultMicro(TorriMexConfigDto::class.java)
        // This default comes from the no-argument constructor, not createDefaultMicro, so it skips
        // the zero-timestamp assignment and keeps whatever timestamp that constructor leaves.
        val repaymentTileDismissed = repaymentTileDismissedDto
            ?: RepaymentTileDismissedDto()
        val transactionList =
            transactionListOptionsWrapperDto
                ?: createDefaultMicro(TransactionListOptionsWrapperDto::class.java)
        val mboTransactionList =
            mboTransactionListOptionsWrapperDto
                ?: createDefaultMicro(MboTransactionListOptionsWrapperDto::class.java)

        // With every branch present in createDefaultMicro the list holds all 25 preferences;
        // filterNotNull drops any null default and gives the non-null element type the return
        // declares.
        return listOf(
            preferredName,
            mboPreferredName,
            groupList,
            orderList,
            pinnedList,
            whatsNewNotificationDto,
            profileImage,
            mboProfileImage,
            recentSearches,
            assetsLiabilities,
            spendingBudget,
            widgetOrder,
            wallpaper,
            mboWallpaper,
            newToBankState,
            cardMessage,
            wealthPortfolioSortOptions,
            dashboardConfigCards,
            accountsVisibility,
            authenticatorOnboarding,
            cashFlowSummaryConfig,
            torriMexState,
            repaymentTileDismissed,
            transactionList,
            mboTransactionList
        ).filterNotNull()
    }

    companion object {
        const val KEY_PREFERRED_NAME = "preferred-name"
        const val KEY_MBO_PREFERRED_NAME = "mbo-preferred-name"
        const val KEY_ACCOUNT_GROUP_LIST = "account-group-list"
        const val KEY_ACCOUNT_ORDER = "account-order"
        const val KEY_ACCOUNTS_PINNED = "accounts-pinned"
        const val KEY_ACCOUNTS_VISIBILITY = "accounts-visibility"
        const val KEY_TRANSACTION_LIST_SETTINGS = "transaction-list-settings"
        const val KEY_MBO_TRANSACTION_LIST_SETTINGS = "mbo-transaction-list-settings"
        const val KEY_WHATS_NEW_NOTIFICATION_SEEN = "whats-new-notification-seen"
        const val KEY_PROFILE_IMAGE = "profile-image"
        const val KEY_MBO_PROFILE_IMAGE = "mbo-profile-image"
        const val KEY_RECENT_SEARCHES = "recent-searches"
        const val KEY_ASSETS_LIABILITIES = "assets-liabilities"
        const val KEY_DASHBOARD_CONFIG_CARDS = "dashboard-config-cards"
        /**
         * The wire name is dashboard-config-mobile, not an order name; both the widget-order field
         * and getName for AllWidgetOrderWrapperDto use it.
         */
        const val KEY_DASHBOARD_ORDER = "dashboard-config-mobile"
        const val KEY_AUTHENTICATOR_ONBOARDING = "authenticator-onboarding"
        const val KEY_SPENDING_BUDGETS = "spending-budget"
        const val KEY_WALLPAPER = "wallpaper-config"
        const val KEY_MBO_WALLPAPER = "mbo-wallpaper-config"
        const val KEY_NEW_TO_BANK = "new-to-bank"
        const val KEY_CARD_MESSAGE = "card-message"
        const val KEY_WEALTH_PORTFOLIO_SORT_OPTION = "wealth-portfolio-sort-option"
        const val KEY_CASH_FLOW_SUMMARY_CONFIG = "cashflow-summary-config"
        const val KEY_TORRIMEX = "torrimex"
        const val KEY_REPAYMENT_TILE_DISMISSED = "repayment-tile-dismissed"
        const val KEY_IMPORT_PAYEES_COUNT = "import-payees-count"
        const val KEY_PAYMENT_TEMPLATE = "payment-templates"

        /**
         * Creates a blank preference of the given class by reflection and seeds a type-specific
         * empty value. Names and images get empty strings, recent searches an empty list, and the
         * map-valued types empty maps. Assets, budgets and wallpapers get fresh objects, and most
         * other types get null. Class.newInstance needs an accessible no-argument constructor and
         * passes on what that constructor throws, hence the Exception declaration. Example:
         * PreferredNameDto yields value "" and timeStamp 0.
         */
        @JvmStatic
        @Throws(Exception::class)
        fun <O, M : MicroDto<O>?> createDefaultMicro(className: Class<M>): M? {
            // The instance is built before the class is checked, so an unsupported class is still
            // constructed once before null is returned.
            val micro = className.newInstance()
            val simpleName = className.simpleName
            // Dispatch again matches the simple name, and each branch casts micro to the type it
            // matched so that type's setter can be called.
            when (simpleName) {
                PreferredNameDto::class.java.simpleName -> {
                    (micro as PreferredNameDto).value = ""
                }
                MboPreferredNameDto::class.java.simpleName -> {
                    (micro as MboPreferredNameDto).value = ""
                }
                ProfileImageDto::class.java.simpleName -> {
                    (micro as ProfileImageDto).setValue("")
                }
                MboProfileImageDto::class.java.simpleName -> {
                    (micro as MboProfileImageDto).setValue("")
                }
                RecentSearchesWrapperDto::class.java.simpleName -> {
                    // The new list object is given an explicit empty ArrayList, so the default
                    // carries an empty search list instead of relying on what the list DTO's
                    // constructor sets.
                    val recentSearchesListDto = RecentSearchesListDto()
                    recentSearchesListDto.recentSearches = arrayListOf()
                    (micro as RecentSearchesWrapperDto).setValue(recentSearchesListDto)
                }
                // These four types keep the state their constructor gives them; the branch exists
                // so they reach the timestamp assignment instead of the null fallback.
                AccountOrderListDto::class.java.simpleName,
                AccountGroupListDto::class.java.simpleName,
                AccountPinnedListDto::class.java.simpleName,
                WhatsNewNotificationSeenDto::class.java.simpleName -> {
                    // pass.
                }
                ExternalAssetsLiabilitiesWrapperDto::class.java.simpleName -> {
                    (micro as ExternalAssetsLiabilitiesWrapperDto)
                        .setValue(ExternalAssetsAndLiabilitiesDto())
                }
                BudgetListWrapperDto::class.java.simpleName -> {
                    (micro as BudgetListWrapperDto).setValue(BudgetListDto())
                }
                // The widget-order default holds a null value rather than an empty object, so a
                // consumer reading it from toList receives a wrapper with no order inside.
                AllWidgetOrderWrapperDto::class.java.simpleName -> {
                    (micro as AllWidgetOrderWrapperDto).value = null
                }
                WallpaperWrapperDto::class.java.simpleName -> {
                    (micro as WallpaperWrapperDto).value = WallpaperDto()
                }
                MboWallpaperWrapperDto::class.java.simpleName -> {
                    (micro as MboWallpaperWrapperDto).value = WallpaperDto()
                }
                // The null-valued defaults from here on still produce a wrapper with a zero
                // timestamp, so toList includes them even though they carry no content.
                NewToBankStateWrapperDto::class.java.simpleName -> {
                    (micro as NewToBankStateWrapperDto).setValue(null)
                }
                CardMessageConfigWrapperDto::class.java.simpleName -> {
                    (micro as CardMessageConfigWrapperDto).setValue(null)
                }
                // Map-valued preferences default to an empty map instead of null.
                WealthPortfolioSortOptionsDto::class.java.simpleName -> {
                    (micro as WealthPortfolioSortOptionsDto).setValue(emptyMap())
                }
                DashboardConfigCardsDto::class.java.simpleName -> {
                    (micro as DashboardConfigCardsDto).setValue(emptyMap())
                }
                AccountsVisibilityDto::class.java.simpleName -> {
                    (micro as AccountsVisibilityDto).setValue(emptyMap())
                }
                AuthenticatorOnboardingDto::class.java.simpleName -> {
                    (micro as AuthenticatorOnboardingDto).setValue(null)
                }
                CashFlowSummaryConfigWrapperDto::class.java.simpleName -> {
                    (micro as CashFlowSummaryConfigWrapperDto).setValue(null)
                }
                TorriMexConfigDto::class.java.simpleName -> {
                    (micro as TorriMexConfigDto).value = null
                }
                // Left as constructed; toList does not send this type through here, but a direct
                // call still gets a zero timestamp.
                RepaymentTileDismissedDto::class.java.simpleName -> {
                    // pass.
                }
                TransactionListOptionsWrapperDto::class.java.simpleName -> {
                    (micro as TransactionListOptionsWrapperDto).setValue(null)
                }
                MboTransactionListOptionsWrapperDto::class.java.simpleName -> {
                    (micro as MboTransactionListOptionsWrapperDto).setValue(null)
                }
                else -> {
                    // Unknown classes leave here, before the timestamp line, so callers get null
                    // instead of the constructed instance.
                    return null
                }
            }

            // Default micros start with a zero timestamp
            micro!!.timeStamp = 0
            return micro
        }

        fun <M : MicroDto<*>?> getName(micro: Class<M>): String? {
            val simpleName = micro.simpleName
            return when (simpleName) {
                PreferredNameDto::class.java.simpleName -> KEY_PREFERRED_NAME
                MboPreferredNameDto::class.java.simpleName -> KEY_MBO_PREFERRED_NAME
                AccountGroupListDto::class.java.simpleName -> KEY_ACCOUNT_GROUP_LIST
                AccountOrderListDto::class.java.simpleName -> KEY_ACCOUNT_ORDER
                AccountPinnedListDto::class.java.simpleName -> KEY_ACCOUNTS_PINNED
                WhatsNewNotificationSeenDto::class.java.simpleName -> KEY_WHATS_NEW_NOTIFICATION_SEEN
                ProfileImageDto::class.java.simpleName -> KEY_PROFILE_IMAGE
                MboProfileImageDto::class.java.simpleName -> KEY_MBO_PROFILE_IMAGE
                RecentSearchesWrapperDto::class.java.simpleName -> KEY_RECENT_SEARCHES
                ExternalAssetsLiabilitiesWrapperDto::class.java.simpleName -> KEY_ASSETS_LIABILITIES
                BudgetListWrapperDto::class.java.simpleName -> KEY_SPENDING_BUDGETS
                // Returns KEY_DASHBOARD_ORDER, the same constant that annotates
                // widgetOrderWrapperDto.
                AllWidgetOrderWrapperDto::class.java.simpleName -> KEY_DASHBOARD_ORDER
                WallpaperWrapperDto::class.java.simpleName -> KEY_WALLPAPER
                MboWallpaperWrapperDto::class.java.simpleName -> KEY_MBO_WALLPAPER
                NewToBankStateWrapperDto::class.java.simpleName -> KEY_NEW_TO_BANK
                CardMessageConfigWrapperDto::class.java.simpleName -> KEY_CARD_MESSAGE
                WealthPortfolioSortOptionsDto::class.java.simpleName -> KEY_WEALTH_PORTFOLIO_SORT_OPTION
                DashboardConfigCardsDto::class.java.simpleName -> KEY_DASHBOARD_CONFIG_CARDS
                AccountsVisibilityDto::class.java.simpleName -> KEY_ACCOUNTS_VISIBILITY
                AuthenticatorOnboardingDto::class.java.simpleName -> KEY_AUTHENTICATOR_ONBOARDING
                CashFlowSummaryConfigWrapperDto::class.java.simpleName -> KEY_CASH_FLOW_SUMMARY_CONFIG
                TorriMexConfigDto::class.java.simpleName -> KEY_TORRIMEX
                RepaymentTileDismissedDto::class.java.simpleName -> KEY_REPAYMENT_TILE_DISMISSED
                TransactionListOptionsWrapperDto::class.java.simpleName -> KEY_TRANSACTION_LIST_SETTINGS
                MboTransactionListOptionsWrapperDto::class.java.simpleName -> KEY_MBO_TRANSACTION_LIST_SETTINGS
                else -> null
            }
        }
    }
}
