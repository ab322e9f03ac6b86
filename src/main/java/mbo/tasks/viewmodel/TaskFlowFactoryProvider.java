/*
 * Adapts TaskFlowFactory to the MboTaskCentreViewModel.Factory interface: create(handle) forwards
 * to the factory's get(handle). provide() wraps one new adapter in Dagger's InstanceFactory, so
 * every consumer of that Provider gets the same adapter.
 */
package mbo.tasks.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class TaskFlowFactoryProvider implements MboTaskCentreViewModel.Factory {
  private final TaskFlowFactory taskFlowFactory;

  TaskFlowFactoryProvider(TaskFlowFactory taskFlowFactory) {
    this.taskFlowFactory = taskFlowFactory;
  }

  @Override
  public MboTaskCentreViewModel create(SavedStateHandle handle) {
    return taskFlowFactory.get(handle);
  }

  public static Provider<MboTaskCentreViewModel.Factory> provide(TaskFlowFactory taskFlowFactory) {
    return InstanceFactory.create(new TaskFlowFactoryProvider(taskFlowFactory));
  }
}
