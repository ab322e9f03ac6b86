package announcement

/** The announcement presenter of announcement.usecase, under the name the screen imports. */
typealias AnnouncementUseCase = announcement.usecase.AnnouncementUseCase
