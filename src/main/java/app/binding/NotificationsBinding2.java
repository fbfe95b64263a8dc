/*
 * Gives callers typed access to a layout with a ConstraintLayout root: a notifications
 * RecyclerView, a bottom action button, and the image, title, message and Group used for the
 * no-notifications state. bind looks up the six required children by id in a fixed order and casts
 * each to its expected class. It builds the binding only when all six are found; otherwise it
 * throws NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import de.lanvivex.club.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NotificationsBinding2 implements ViewBinding {
  private final ConstraintLayout rootView;

  public final Button bottomAction;

  public final Group noNotificationsGroup;

  public final ImageView noNotificationsImage;

  public final TextView noNotificationsMessage;

  public final TextView noNotificationsTitle;

  public final RecyclerView notifications;

  /**
   * Private, so bind is the only caller; it receives views already checked for null and stores
   * them without further checks.
   */
  private NotificationsBinding2(ConstraintLayout rootView, Button bottomAction,
      Group noNotificationsGroup, ImageView noNotificationsImage,
      TextView noNotificationsMessage, TextView noNotificationsTitle,
      RecyclerView notifications) {
    this.rootView = rootView;
    this.bottomAction = bottomAction;
    this.noNotificationsGroup = noNotificationsGroup;
    this.noNotificationsImage = noNotificationsImage;
    this.noNotificationsMessage = noNotificationsMessage;
    this.noNotificationsTitle = noNotificationsTitle;
    this.notifications = notifications;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups stop at the first null, so a layout missing both no_notifications_iv and
   * notifications_rv reports only no_notifications_iv. The root is cast to ConstraintLayout only
   * in the return, after all six checks pass.
   */
  public static NotificationsBinding2 bind(View rootView) {
    // id holds the view looked up last, so a missing one can be named in the exception
    int id;
    missingId: {
      id = R.id.bottom_action_b;
      Button bottomAction = (Button) ViewBindings.findChildViewById(rootView, id);
      if (bottomAction == null) {
        break missingId;
      }

      id = R.id.no_notifications_group;
      Group noNotificationsGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (noNotificationsGroup == null) {
        break missingId;
      }

      id = R.id.no_notifications_iv;
      ImageView noNotificationsImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (noNotificationsImage == null) {
        break missingId;
      }

      id = R.id.no_notifications_message_tv;
      TextView noNotificationsMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noNotificationsMessage == null) {
        break missingId;
      }

      id = R.id.no_notifications_title_tv;
      TextView noNotificationsTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noNotificationsTitle == null) {
        break missingId;
      }

      id = R.id.notifications_rv;
      RecyclerView notifications = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (notifications == null) {
        break missingId;
      }

      return new NotificationsBinding2((ConstraintLayout) rootView, bottomAction, noNotificationsGroup, noNotificationsImage, noNotificationsMessage, noNotificationsTitle, notifications);
    }
    // The id named here is always one that was just looked up and found null, because id is
    // assigned before every lookup and each break follows a failed check.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
