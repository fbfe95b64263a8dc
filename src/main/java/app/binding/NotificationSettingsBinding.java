/*
 * Holds typed references to a notification-settings screen: two switches with their titles, a
 * title and a toolbar under a ConstraintLayout root. bind resolves them by id in order and fails
 * with a NullPointerException naming the first missing id. On success it builds the binding
 * through the private constructor.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.lanvivex.club.R;

public final class NotificationSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwitchCompat notificationEmailSc;

  @NonNull
  public final TextView notificationEmailTitleTv;

  @NonNull
  public final SwitchCompat notificationPushSc;

  @NonNull
  public final TextView notificationPushTitleTv;

  /**
   * Not a looked-up child: bind fills it with the root itself, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout rootCl;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Arguments are positional and include two SwitchCompat and three TextView values, so same-typed
   * arguments can be swapped without a compile error; the order must match the call in bind.
   */
  private NotificationSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchCompat notificationEmailSc, @NonNull TextView notificationEmailTitleTv,
      @NonNull SwitchCompat notificationPushSc, @NonNull TextView notificationPushTitleTv,
      @NonNull ConstraintLayout rootCl, @NonNull TextView title, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.notificationEmailSc = notificationEmailSc;
    this.notificationEmailTitleTv = notificationEmailTitleTv;
    this.notificationPushSc = notificationPushSc;
    this.notificationPushTitleTv = notificationPushTitleTv;
    this.rootCl = rootCl;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.notification_email_sc;
      SwitchCompat notificationEmailSc = ViewBindings.findChildViewById(rootView, id);
      if (notificationEmailSc == null) {
        break missingId;
      }

      id = R.id.notification_email_title_tv;
      TextView notificationEmailTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (notificationEmailTitleTv == null) {
        break missingId;
      }

      id = R.id.notification_push_sc;
      SwitchCompat notificationPushSc = ViewBindings.findChildViewById(rootView, id);
      if (notificationPushSc == null) {
        break missingId;
      }

      id = R.id.notification_push_title_tv;
      TextView notificationPushTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (notificationPushTitleTv == null) {
        break missingId;
      }

      // Cast here, between lookups, so a root that is not a ConstraintLayout fails with a
      // ClassCastException after the four switch and switch-title lookups but before title and
      // toolbar are checked.
      ConstraintLayout rootCl = (ConstraintLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new NotificationSettingsBinding((ConstraintLayout) rootView, notificationEmailSc,
          notificationEmailTitleTv, notificationPushSc, notificationPushTitleTv, rootCl, title,
          toolbar);
    }
    // Names the id whose lookup failed; for a missing toolbar, the message ends in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
