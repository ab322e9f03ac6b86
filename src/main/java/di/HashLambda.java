/*
 * Defers AppCore.hash on the captured core until invoke runs, returning its result.
 */
package di;

import Xu.a_2;

class HashLambda implements a_2 {

    private final AppModule.AppCore owner;

    public HashLambda(AppModule.AppCore owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return AppModule.AppCore.hash(owner);
    }
}
