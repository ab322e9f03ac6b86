/*
 * Implements announcement access over the announcement service, the public API and a keyed cache.
 * Both announcement queries go through one list load, made through the request deduplicator, which
 * tries the cached list before the service list under the same key. Each query then picks the
 * first unread entry of its kind: TNC entries for the terms query, every other template for the
 * general one. Marking read also invalidates a cache dependency.
 */
package app.announcement

import app.cache2.Cache
import app.cache2.CacheInvalidator
import app.cache2.ObservableCache
import app.option.toOption
import com.valrevan.service.api.ValrevanBankingOnlinePublicAPI
import com.valrevan.service.api.announcement.AnnouncementService
import com.valrevan.service.api.announcement.model.AnnouncementDto
import com.valrevan.service.api.announcement.model.AnnouncementListDto
import fu.b_2
import fu.j_2
import fu.v_2
import fu.F
import fu.Z
import fu.m
import fu.x
import fu.S
import fu.M
import fu.g0
import fu.g
import app.core.RequestDeduplicator
import app.core.SchedulerProvider
import repository.firstNonNull

open class AnnouncementRepositoryImpl(
    private val mAnnouncementService: AnnouncementService,
    private val valrevanBankingOnlinePublicAPI: ValrevanBankingOnlinePublicAPI,
    private val mRequestScheduler: SchedulerProvider,
    cache: Cache,
    private val mCacheDependencyManager: CacheInvalidator,
    private val clusterRequest: RequestDeduplicator,
) : AnnouncementRepository {
    private val cache = ObservableCache(cache)

    /**
     * Returns the first entry in list order whose template is not TNC and whose status is exactly
     * "unread", or null if none match. For [TNC unread, other unread] this gives the second entry.
     */
    private fun findFirstUnreadAnnouncement(announcements: AnnouncementListDto): AnnouncementDto? =
        announcements.find { it.template != ANNOUNCEMENT_TEMPLATE_TNC && it.status == ANNOUNCEMENT_STATUS_UNREAD }

    /**
     * The TNC-only counterpart of the finder above, so the two never return the same entry. Both
     * compare strings case-sensitively.
     */
    private fun findFirstUnreadTncAnnouncement(announcements: AnnouncementListDto): AnnouncementDto? =
        announcements.find { it.template == ANNOUNCEMENT_TEMPLATE_TNC && it.status == ANNOUNCEMENT_STATUS_UNREAD }

    /**
     * The cached list is looked up and the service list is given the cache consumer under the same
     * key, so both sides address one cache entry.
     */
    private fun fetchAnnouncementsWithCache(key: String): v_2<AnnouncementListDto> {
        val cachedAnnouncements = cache.loadOptional(AnnouncementListDto::class.java, key)
        val remoteAnnouncements =
            mAnnouncementService
                .getAnnouncements()
                .x(cache.consumerFor(key))
                .S { AnnouncementListDto() }
        // Cached list first, then the fetched one (an empty list on error).
        return v_2
            .concat(cachedAnnouncements, remoteAnnouncements.M { it.toOption() })
            .firstNonNull()
            .Z(mRequestScheduler.mainScheduler)
    }

    override fun getUnreadAnnouncement(): j_2<AnnouncementDto> =
        fetchAnnouncementList()
            .g0()
            .g { it.toUnreadAnnouncementMaybe() }

    override fun getBbAnnouncementsHtml(): v_2<String> =
        valrevanBankingOnlinePublicAPI
            .getBbAnnouncementsHtml()
            .Z(mRequestScheduler.mainScheduler)

    override fun getUpdatedTermsAndConditions(): j_2<AnnouncementDto> =
        fetchAnnouncementList()
            .g0()
            .g { it.toUnreadTncMaybe() }

    /**
     * GET_ANNOUNCEMENTS is both the deduplicator key and the cache key. This method is open, so a
     * subclass can replace where the list comes from.
     */
    open fun fetchAnnouncementList(): v_2<AnnouncementListDto> =
        clusterRequest.runOnceSingle(GET_ANNOUNCEMENTS) { fetchAnnouncementsWithCache(GET_ANNOUNCEMENTS) }

    override fun markAnnouncementAsRead(announcementId: String): b_2 =
        mAnnouncementService
            .markAnnouncementAsRead(announcementId)
            .m {
                mCacheDependencyManager.invalidate(META_SET_ANNOUNCEMENT_AS_READ)
            }.F(mRequestScheduler.mainScheduler)

    /**
     * Only the service call is sent here. Unlike markAnnouncementAsRead, no cache dependency is
     * invalidated.
     */
    override fun markAnnouncementAsUnRead(announcementId: String): b_2 =
        mAnnouncementService
            .markAnnouncementAsUnRead(announcementId)
            .F(mRequestScheduler.mainScheduler)

    /**
     * A found entry is wrapped with just and a null result becomes empty, so callers never receive
     * null.
     */
    private fun AnnouncementListDto.toUnreadAnnouncementMaybe() = findFirstUnreadAnnouncement(this)?.let { j_2.just(it) } ?: j_2.empty()

    private fun AnnouncementListDto.toUnreadTncMaybe() = findFirstUnreadTncAnnouncement(this)?.let { j_2.just(it) } ?: j_2.empty()

    private companion object {
        const val GET_ANNOUNCEMENTS = "getAnnouncements"
        const val META_SET_ANNOUNCEMENT_AS_READ = "setAnnouncementAsRead"

        const val ANNOUNCEMENT_STATUS_UNREAD = "unread"
        const val ANNOUNCEMENT_TEMPLATE_TNC = "TNC"
    }
}
