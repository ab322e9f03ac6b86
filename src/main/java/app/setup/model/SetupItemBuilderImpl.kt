/*
 * Builds the setup screen's list in a fixed order: a header of fixed height, an optional error
 * row, then remaining steps and then completed steps, each group under a grey title. A step is
 * completed when it is done or skipped, and an empty group adds no title.
 */
package app.setup.model

import app.resources5.ResourceIds
import au.com.valrevan.appsetup.view.item.AppSetupItem
import au.com.valrevan.appsetup.view.item.GreyTitleItem
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.recyclerview.item.EmptyHeaderItem
import au.com.valrevan.recyclerview.item.ErrorTryAgainItem

class SetupItemBuilderImpl(
    private val headerHeight: Int
) : SetupItemBuilder {

    override fun buildItems(
        data: SetupData,
        previousData: SetupData?
    ): ArrayList<BaseItem<*, *>> {
        // headerHeight is fixed at construction and used only for the leading empty header item.
        val items = ArrayList<BaseItem<*, *>>()

        // add header item
        items.add(EmptyHeaderItem(headerHeight))

        // if there is an error show it at the top
        data.error?.let {
            items.add(ErrorTryAgainItem(message = it))
        }

        // Skipped steps that are also done go only into done, so no step lands in both groups.
        val done = data.list.filter { it.isDone }
        val notRequired = data.list.filter { it.isSkipped }
            .filterNot { it.isDone }

        // steps that are neither done nor skipped
        (data.list - done - notRequired)
            .takeIf { it.isNotEmpty() }
            ?.let {
                items.add(
                    GreyTitleItem(
                        title = ResourceIds.remainingStepsTitle
                    )
                )
                // animateState is true only when previousData holds a step with the same id that
                // is not equal to this one. A new step, an unchanged step or null previousData
                // gives false. showDivider skips the last item, so with 3 steps only indices 0 and
                // 1 get dividers.
                it.forEachIndexed { index, step ->
                    val viewState = previousData
                        ?.list
                        ?.find { it.id == step.id }
                        ?.let { it != step } == true
                    items.add(
                        AppSetupItem(
                            step = step,
                            animateState = viewState,
                            showDivider = index < it.count().minus(1)
                        )
                    )
                }
            }


        (done + notRequired)
            .takeIf { it.isNotEmpty() }
            ?.also {
                // The completed group lists done steps first, then skipped ones, each in its
                // original order.
                items.add(
                    GreyTitleItem(
                        title = ResourceIds.completedStepsTitle
                    )
                )
                it.forEachIndexed { index, step ->
                    val viewState = previousData
                        ?.list
                        ?.find { it.id == step.id }
                        ?.let { it != step } == true
                    items.add(
                        AppSetupItem(
                            step = step,
                            animateState = viewState,
                            showDivider = index < it.count().minus(1)
                        )
                    )
                }
            }

        return items
    }
}
