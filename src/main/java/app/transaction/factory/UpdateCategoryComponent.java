/*
 * Contract for filling an UpdateCategoryActivity's injected fields.
 */
package app.transaction.factory;

import au.com.valrevan.ui.transaction.view.activity.UpdateCategoryActivity;

public interface UpdateCategoryComponent {
  void inject(UpdateCategoryActivity activity);
}
