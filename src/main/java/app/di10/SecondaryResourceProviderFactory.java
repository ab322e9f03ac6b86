/*
 * Produces an ApplicationResourceProvider from NtbModule using one JointApplicantFlowContract.
 * get() reads that field on each call and passes the value to the static provideResourceProvider.
 * That method calls the module's provideApplicationResourceProvider and returns the result through
 * eu.e_2.e.
 */
package app.di10;

import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider;

import ntb.flow.JointApplicantFlowContract;

public  final class SecondaryResourceProviderFactory implements eu.c_2<ApplicationResourceProvider> {
    private final NtbModule module;

    private final eu.f_2<JointApplicantFlowContract> jointApplicantFlowProvider;

    private SecondaryResourceProviderFactory(
            NtbModule module,
            eu.f_2<JointApplicantFlowContract> jointApplicantFlowProvider) {
        this.module = module;
        this.jointApplicantFlowProvider = jointApplicantFlowProvider;
    }

    @Override
    public ApplicationResourceProvider get() {
        return provideResourceProvider(module, jointApplicantFlowProvider.get());
    }

    public static SecondaryResourceProviderFactory create(
            NtbModule module,
            eu.f_2<JointApplicantFlowContract> jointApplicantFlowProvider) {
        return new SecondaryResourceProviderFactory(module, jointApplicantFlowProvider);
    }

    /**
     * Unlike ApplicationResourceProviderFactory, which takes ten dependencies, this needs only the
     * joint-applicant flow value.
     */
    public static ApplicationResourceProvider provideResourceProvider(
            NtbModule instance,
            JointApplicantFlowContract jointApplicantFlow) {
        return eu.e_2.e(instance.provideApplicationResourceProvider(jointApplicantFlow));
    }
}
