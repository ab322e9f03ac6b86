/*
 * Analytics screen view constructed with the fixed name "Attachment detail" and nothing else.
 */
package app.attachment3;

import analytics2.AnalyticsScreenView;

public class AttachmentDetailScreen extends AnalyticsScreenView {
  public AttachmentDetailScreen() {
    super("Attachment detail");
  }
}
