package core

import android.view.View
import android.widget.TextView

/** Shows [unreadCount] on a badge, capped at "[maxNumber]+"; a count of 0 or less hides it. */
fun TextView.setBadgeCount(unreadCount: Int, maxNumber: Int) {
    visibility = if (unreadCount > 0) View.VISIBLE else View.GONE
    text = if (unreadCount > maxNumber) "$maxNumber+" else unreadCount.toString()
}
