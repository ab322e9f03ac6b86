/*
 * List model item that groups selectable choices and keeps the number selected between minSelected
 * and maxSelected, which default to one each, meaning single choice. Setting choices attaches a
 * bounds-checking change listener to each choice and forwards selections to onSelectedListener.
 * The selected set is always read back from each choice's isSelectedLiveData, and
 * allowUnselectAnyway briefly lifts the minimum while the group itself deselects.
 */
package au.com.valrevan.modelitem

import au.com.valrevan.modelitem.core.BaseModelItem
import au.com.valrevan.modelitem.core.BaseSelectableModelItem
import au.com.valrevan.modelitem.core.SelectableItem
import java.io.Serializable

class ChoiceGroupModelItem : ListModelItem {

  private var allowUnselectAnyway = false

  var onSelectedListener: SelectableItem.OnSelectedListener? = null

  var minSelected = 1

  var maxSelected = 1

  constructor() : super()
  constructor(vararg choices: BaseSelectableModelItem) : super() {
    setChoices(*choices)
  }

  override var children: List<BaseModelItem>
    get() = super.children
    set(value) {
      // Non-selectable entries are dropped; the first of them is wrapped in a ClassCastException
      // and passed to Xx.a_2.a.e rather than thrown.
      if (value.any { it !is BaseSelectableModelItem }) {
        value.firstOrNull { it !is BaseSelectableModelItem }?.let {
          Xx.a_2.a.e(
            ClassCastException(
              "Cannot cast ${it::class.java.simpleName} to ${BaseSelectableModelItem::class.java.simpleName}: $it"
            )
          )
        }
      }
      super.children = value.filterIsInstance<BaseSelectableModelItem>()
    }

  override fun setChildren(vararg children: BaseModelItem) {
    this.children = children.toList()
  }

  var choices: List<BaseSelectableModelItem>
    /**
     * The unchecked cast relies on the children setter above keeping only BaseSelectableModelItem
     * entries.
     */
    @Suppress("UNCHECKED_CAST")
    get() = children as List<BaseSelectableModelItem>
    set(value) {
      // onSelectedListener is read when a selection happens, so it may be assigned after the
      // choices.
      value.forEach {
        it.addOnSelectChangeListener(childOnSelectedListener)
        it.addOnSelectedListener { isSelected, modelItem ->
          onSelectedListener?.onSelected(isSelected, modelItem)
        }
      }
      children = value
    }

  fun setChoices(vararg choices: BaseSelectableModelItem) {
    this.choices = choices.toList()
  }

  fun getChoice(childId: String): BaseSelectableModelItem? {
    return childrenLiveData.value?.firstOrNull { it.id == childId } as? BaseSelectableModelItem
  }

  override val data: Serializable get() {
    return VmData(
      minSelected = minSelected,
      maxSelected = maxSelected,
      selectedIndexes = selectedIndexes,
      parentData = super.data
    )
  }

  fun clearSelection() {
    // The index set is computed once before the loop; the flag makes the change listener return
    // true for each deselection.
    allowUnselectAnyway = true
    selectedIndexes.forEach {
      children[it].let {
        if(it is BaseSelectableModelItem) {
          it.select(false)
        }
      }
    }
    allowUnselectAnyway = false
  }

  /**
   * Counts the current selections. With min 1, max 3 and two selected, selecting another gives 2 <
   * 3, true; deselecting with one left gives 1 > 1, false.
   */
  private val childOnSelectedListener = SelectableItem.OnSelectChangeListener { isSelected, modelItem ->
    if (!isSelected && allowUnselectAnyway) {
      true
    } else if (minSelected == 1 && maxSelected == 1 && isSelected) {
      // Single choice: unselect the current choice so the new one can take its place
      if (selectedIndexes.isNotEmpty()) {
        val index = selectedIndexes.first()
        val selectedChoice = choices[index]
        // If select(false) calls this listener again, the flag makes it return true at the first
        // branch rather than failing the 1 > 1 check.
        allowUnselectAnyway = true
        selectedChoice.select(false)
        allowUnselectAnyway = false
      }
      true
    } else if (isSelected) {
      selectedIndexes.size < maxSelected
    } else {
      selectedIndexes.size > minSelected
    }
  }

  /**
   * Recomputed on every read; a null LiveData value counts as unselected. With choices A, B and C,
   * and A and C selected, this gives {0, 2}.
   */
  val selectedIndexes: Set<Int>
    get() {
      val selectedChoices = choices
        .filter {
          it.isSelectedLiveData.value == true
        }
      return selectedChoices.map {
        choices.indexOf(it)
      }.toSet()
    }

  data class VmData(
    val minSelected: Int,
    val maxSelected: Int,
    val selectedIndexes: Set<Int>,
    val parentData: Serializable
  ) : Serializable
}
