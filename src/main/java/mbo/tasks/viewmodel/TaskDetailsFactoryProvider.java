/*
 * Adapts TaskDetailsFactory to the MboTaskDetailsViewModel.Factory interface: create(handle)
 * forwards to the factory's get(handle). provide() wraps one new adapter in Dagger's
 * InstanceFactory, so every consumer of that Provider receives the same adapter object.
 */
package mbo.tasks.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class TaskDetailsFactoryProvider implements MboTaskDetailsViewModel.Factory {
  private final TaskDetailsFactory taskDetailsFactory;

  TaskDetailsFactoryProvider(TaskDetailsFactory taskDetailsFactory) {
    this.taskDetailsFactory = taskDetailsFactory;
  }

  @Override
  public MboTaskDetailsViewModel create(SavedStateHandle handle) {
    return taskDetailsFactory.get(handle);
  }

  public static Provider<MboTaskDetailsViewModel.Factory> provide(
      TaskDetailsFactory taskDetailsFactory) {
    return InstanceFactory.create(new TaskDetailsFactoryProvider(taskDetailsFactory));
  }
}
