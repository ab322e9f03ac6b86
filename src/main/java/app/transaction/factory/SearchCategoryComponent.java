/*
 * Contract for filling a SearchCategoryActivity's injected fields.
 */
package app.transaction.factory;

import au.com.valrevan.ui.transaction.view.activity.SearchCategoryActivity;

public interface SearchCategoryComponent {
  void inject(SearchCategoryActivity activity);
}
