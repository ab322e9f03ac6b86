/*
 * Key-value row keyed by the title with a possibly null value. The other KeyValueData fields are
 * null or false, and the last flag is true.
 */
package au.com.valrevan.reports.view.item

import au.com.valrevan.telrario.keyvalue.KeyValueData
import au.com.valrevan.telrario.keyvalue.KeyValueItem

class GenerateReportKeyValueItem(title: String, value: String?) : KeyValueItem(title, KeyValueData(title, value, null, false, null, null, null, null, null, true))
