package app.util3

import au.com.valrevan.recyclerview.item.ErrorTryAgainItem
import au.com.valrevan.telrario.item.BaseItem

/** True when the list shows a load failure: it holds the try-again row. */
fun isErrorItemList(items: List<BaseItem<*, *>>): Boolean = items.any { it is ErrorTryAgainItem }

/** The same check as an extension, as the wealth list presenters call it. */
fun List<BaseItem<*, *>>.hasErrorItem(): Boolean = isErrorItemList(this)
