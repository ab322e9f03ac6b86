/*
 * Base for dashboard list items that may carry a WidgetDto, which is exposed through ItemWidget
 * and included in equality and hashing.
 */
package au.com.valrevan.dashboard.view.item

import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.telrario.item.BaseItem
import com.valrevan.service.api.preference.model.dashboard.ItemWidget
import com.valrevan.service.api.preference.model.dashboard.WidgetDto
import java.io.Serializable

abstract class WidgetItem<I : Serializable, V : RecyclerView.ViewHolder>(item: I, var mWidget: WidgetDto? = null) : BaseItem<I, V>(item), ItemWidget {

    override fun getWidget(): WidgetDto? {
        return mWidget
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WidgetItem<*, *>) return false
        if (!super.equals(other)) return false

        if (mWidget != other.mWidget) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        // A null widget adds 0, matching equals, where two null widgets count as equal; because
        // mWidget is a var, changing it changes the hash.
        result = 31 * result + (mWidget?.hashCode() ?: 0)
        return result
    }
}
