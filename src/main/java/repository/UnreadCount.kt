package repository

import android.view.View
import android.widget.TextView

/**
 * Shows an unread count as a badge: hidden when there is nothing unread, the count itself up to
 * [maxCount], and "[maxCount]+" above it (150 with a maximum of 99 shows "99+").
 */
fun TextView.setUnreadCount(count: Int, maxCount: Int) {
    visibility = if (count > 0) View.VISIBLE else View.GONE
    text = if (count <= maxCount) count.toString() else "$maxCount+"
}
