/*
 * Vertical group holder inflated with layoutId StringIds.C and tagged SwipableViewHolder, adding
 * no code to BaseGroupViewHolder.
 */
package au.com.valrevan.telrario.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import app.res.ids2.StringIds
import swipe.SwipableViewHolder

class BaseVerticalSwipableGroupViewHolder(inflater: LayoutInflater, parent: ViewGroup) : BaseGroupViewHolder(inflater, parent, StringIds.C), SwipableViewHolder
