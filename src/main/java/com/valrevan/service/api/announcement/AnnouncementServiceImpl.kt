/*
 * Fetches announcements and posts read or unread status changes through the channel API, passing
 * each Rx stream to snitchToAnalytics with a request name from AnnouncementService. Fetching
 * copies the wrapper-level terms-and-conditions flag onto each announcement before the list is
 * emitted. Both status changes post a one-item list to the same endpoint and differ only in the
 * status string and the request name.
 */
package com.valrevan.service.api.announcement

import com.valrevan.service.api.announcement.AnnouncementService.Companion.REQUEST_GET_ANNOUNCEMENT
import com.valrevan.service.api.announcement.AnnouncementService.Companion.REQUEST_MARK_ANNOUNCEMENT_AS_READ
import com.valrevan.service.api.announcement.AnnouncementService.Companion.REQUEST_MARK_ANNOUNCEMENT_AS_UNREAD
import com.valrevan.service.api.announcement.AnnouncementService.Companion.STATUS_ACCEPTED
import com.valrevan.service.api.announcement.AnnouncementService.Companion.STATUS_UNREAD

import analytics2.Analytics
import com.valrevan.service.api.BaseChannelService
import com.valrevan.service.api.ChannelServicesAPI
import com.valrevan.service.api.announcement.model.AnnouncementDto
import com.valrevan.service.api.announcement.model.AnnouncementListDto
import com.valrevan.service.api.exception.MacServiceThrowable
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Implementation of the Announcement Service
 */

class AnnouncementServiceImpl(channelServicesApi: ChannelServicesAPI, analytics: Analytics):
        BaseChannelService(channelServicesApi, analytics), AnnouncementService {

    override fun getAnnouncements(): Single<AnnouncementListDto> {
        // The data!! inside map throws when the response has no data, so the Single fails with a
        // NullPointerException instead of emitting an empty list; an empty data list passes
        // through unchanged.
        return snitchToAnalytics(channelServicesAPI.getAnnouncements()
                .map { announcementWrapper ->
                    val announcementList = announcementWrapper.data!!
                    // Every announcement carries the wrapper's terms-and-conditions acceptance flag
                    announcementList.forEach { aDto ->
                        aDto.hasAcceptedTnC = announcementWrapper.hasAcceptedTnC
                    }
                    // The emitted value is the same list instance, with its DTOs changed in place.
                    announcementList
                }, REQUEST_GET_ANNOUNCEMENT)
    }

    /**
     * Copies the status code, error type, url and message of the given throwable into a new MacServiceThrowable.
     */
    override fun getValrevanThrowable(macServiceThrowableOld: MacServiceThrowable): MacServiceThrowable {
        return MacServiceThrowable(
                macServiceThrowableOld.httpStatusCode,
                macServiceThrowableOld.errorType,
                macServiceThrowableOld.url,
                macServiceThrowableOld.message)
    }

    /**
     * For id "42" the posted body is a list holding one DTO with id = "42" and responseStatus =
     * "accepted".
     */
    override fun markAnnouncementAsRead(announcementId: String): Completable {
        val announcementDto = AnnouncementDto()
        announcementDto.id = announcementId
        announcementDto.responseStatus = STATUS_ACCEPTED
        val announcementDtoList = arrayListOf(announcementDto)

        return snitchToAnalytics(channelServicesAPI.postAnnouncementsRead(announcementDtoList), REQUEST_MARK_ANNOUNCEMENT_AS_READ)
    }

    override fun markAnnouncementAsUnRead(announcementId: String): Completable {
        val announcementDto = AnnouncementDto()
        announcementDto.id = announcementId
        announcementDto.responseStatus = STATUS_UNREAD
        val announcementDtoList = arrayListOf(announcementDto)

        // Unread changes also go through postAnnouncementsRead; only the status value "unread" and
        // the request name tell them apart.
        return snitchToAnalytics(channelServicesAPI.postAnnouncementsRead(announcementDtoList), REQUEST_MARK_ANNOUNCEMENT_AS_UNREAD)
    }

}
