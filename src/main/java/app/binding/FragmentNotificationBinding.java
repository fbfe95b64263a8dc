/*
 * Binds the notification settings screen from fragment_notification: a toolbar and two
 * SwitchCompat toggles under a ConstraintLayout root. inflate produces the tree and passes it to
 * bind. bind checks the three children in order, throws naming the first one missing, and passes
 * the root also as notificationRootCl.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.lanvivex.club.R;

/**
 * Typed references to the views of R.layout.fragment_notification, whose root is a
 * ConstraintLayout.
 */
public final class FragmentNotificationBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, since bind casts the root itself for this field.
   */
  public final ConstraintLayout notificationRootCl;

  public final Toolbar toolbar;

  public final SwitchCompat notificationPushSwitch;

  public final SwitchCompat notificationEmailSwitch;

  private FragmentNotificationBinding(ConstraintLayout rootView,
      ConstraintLayout notificationRootCl, Toolbar toolbar, SwitchCompat notificationPushSwitch,
      SwitchCompat notificationEmailSwitch) {
    this.rootView = rootView;
    this.notificationRootCl = notificationRootCl;
    this.toolbar = toolbar;
    this.notificationPushSwitch = notificationPushSwitch;
    this.notificationEmailSwitch = notificationEmailSwitch;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentNotificationBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent with a null parent fails at addView. The inflater is always called with
   * false, so the view is added only once.
   */
  public static FragmentNotificationBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentNotificationBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The cast comes first, so a root that is not a ConstraintLayout throws ClassCastException
      // ahead of any missing-view error.
      ConstraintLayout notificationRootCl = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The switches are looked up in the same order the constructor takes them. Swapping the two
      // SwitchCompat arguments would still compile while exchanging push and email.
      id = R.id.notification_push_switch;
      SwitchCompat notificationPushSwitch = ViewBindings.findChildViewById(rootView, id);
      if (notificationPushSwitch == null) {
        break missingId;
      }

      id = R.id.notification_email_switch;
      SwitchCompat notificationEmailSwitch = ViewBindings.findChildViewById(rootView, id);
      if (notificationEmailSwitch == null) {
        break missingId;
      }

      return new FragmentNotificationBinding((ConstraintLayout) rootView, notificationRootCl,
          toolbar, notificationPushSwitch, notificationEmailSwitch);
    }
    // With notification_email_switch absent, id still holds that id here and the message ends in
    // id/notification_email_switch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
