/*
 * Contract for filling an UpdateNotesActivity's injected fields.
 */
package app.transaction.factory;

import au.com.valrevan.ui.transaction.view.activity.UpdateNotesActivity;

public interface UpdateNotesComponent {
  void inject(UpdateNotesActivity activity);
}
