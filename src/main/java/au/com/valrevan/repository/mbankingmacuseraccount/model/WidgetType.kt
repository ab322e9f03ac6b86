/*
 * Lists the widget kinds a token can belong to.
 */
package au.com.valrevan.repository.mbankingmacuseraccount.model

enum class WidgetType{QUICK_VIEW}
