/*
 * Defers AppItemsHolder.buildMap on the captured AppModule until invoke runs, returning its
 * result.
 */
package di;

import Xu.a_2;

class BuildMapLambda implements a_2 {

    private final AppModule owner;

    public BuildMapLambda(AppModule owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return AppModule.AppItemsHolder.buildMap(owner);
    }
}
