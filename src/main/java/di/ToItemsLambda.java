/*
 * Defers AppItems.toItems on the list it captured, held by reference rather than copied, until
 * invoke runs.
 */
package di;

import java.util.List;

import Xu.a_2;

class ToItemsLambda implements a_2 {

    private final List items;

    public ToItemsLambda(List items) {
        this.items = items;
    }

    @Override
    public Object invoke() {
        return AppModule.AppItems.toItems(items);
    }
}
