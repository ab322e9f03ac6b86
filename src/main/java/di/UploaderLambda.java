/*
 * Defers ServiceHolderTwo.provideUploader until invoke runs, passing the captured holder and
 * ServiceModule; every invoke calls it anew.
 */
package di;

import Xu.a_2;

class UploaderLambda implements a_2 {

    private final ServiceModule.ServiceHolderTwo owner;

    private final ServiceModule module;

    public UploaderLambda(ServiceModule.ServiceHolderTwo owner, ServiceModule module) {
        this.owner = owner;
        this.module = module;
    }

    @Override
    public Object invoke() {
        return ServiceModule.ServiceHolderTwo.provideUploader(owner, module);
    }
}
