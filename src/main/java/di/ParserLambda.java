/*
 * Defers ServiceHolderTwo.provideParser until invoke runs, passing the captured holder and
 * ServiceModule; every invoke calls it anew.
 */
package di;

import Xu.a_2;

class ParserLambda implements a_2 {

    private final ServiceModule.ServiceHolderTwo owner;

    private final ServiceModule module;

    public ParserLambda(ServiceModule.ServiceHolderTwo owner, ServiceModule module) {
        this.owner = owner;
        this.module = module;
    }

    @Override
    public Object invoke() {
        return ServiceModule.ServiceHolderTwo.provideParser(owner, module);
    }
}
