package au.com.valrevan.widget

import au.com.valrevan.R

/** The dimensions of the seek bars and progress trackers; each is the app's resource of the same name. */
object SeekBarDimens {
    @JvmField val track_stroke_width: Int = R.dimen.track_stroke_width
    @JvmField val seek_point_radius: Int = R.dimen.seek_point_radius
    @JvmField val progressTrackerHeight: Int = R.dimen.progress_tracker_height
}
