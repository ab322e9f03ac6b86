package app.constants3

import au.com.valrevan.R

/**
 * The texts of the business task details screens, as string resource ids.
 */
object Protocol {
    @JvmField val TASK_DETAILS_TITLE: Int = R.string.mbo_task_details_title
    @JvmField val TASK_DETAILS_HEADER_ERROR: Int = R.string.mbo_task_details_error_header
    @JvmField val TASK_DETAILS_ERROR_DESCRIPTION: Int = R.string.mbo_task_details_error_description
}
