/*
 * Defers ServiceModule.createWrapper on the captured module until invoke runs; every invoke calls
 * it anew.
 */
package di;

import Xu.a_2;

class CreateWrapperLambda implements a_2 {

    private final ServiceModule module;

    public CreateWrapperLambda(ServiceModule module) {
        this.module = module;
    }

    @Override
    public Object invoke() {
        return ServiceModule.createWrapper(module);
    }
}
