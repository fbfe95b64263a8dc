/*
 * Gives typed access to the six required child views of the notification list item layout. Either
 * inflate overload creates the layout and hands its root to bind. bind looks up every child by id,
 * fails on the first one it cannot find, and only then builds the binding, so each public field of
 * a returned binding holds a view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.lanvivex.club.R;

/**
 * Typed references to the views of R.layout.notification_list_item, whose root is a
 * ConstraintLayout.
 */
public final class NotificationListItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageButton iconButton;

  public final TextView titleText;

  public final TextView notificationMessageTv;

  public final ImageView notificationReplyIv;

  public final TextView notificationReplayTv;

  public final TextView dateText;

  /**
   * Private, so bind is the only path that creates an instance, and it does so only after every
   * view was found non-null.
   */
  private NotificationListItemBinding(ConstraintLayout rootView, ImageButton iconButton,
      TextView titleText, TextView notificationMessageTv, ImageView notificationReplyIv,
      TextView notificationReplayTv, TextView dateText) {
    this.rootView = rootView;
    this.iconButton = iconButton;
    this.titleText = titleText;
    this.notificationMessageTv = notificationMessageTv;
    this.notificationReplyIv = notificationReplyIv;
    this.notificationReplayTv = notificationReplayTv;
    this.dateText = dateText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static NotificationListItemBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes have no parent to form layout
    // params from, and the view stays detached.
    return inflate(inflater, null, false);
  }

  public static NotificationListItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can build layout params from
    // it, while attaching is left to addView below. With attachToParent true and a null parent,
    // that addView throws NullPointerException.
    View root = inflater.inflate(R.layout.notification_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static NotificationListItemBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Each lookup stores its id before searching, so a break leaves id on the view that was
    // absent. For example, if only notification_title_tv is missing, the icon lookup succeeds and
    // id stays at R.id.notification_title_tv.
    missingId: {
      id = R.id.notification_icon_ib;
      ImageButton iconButton = ViewBindings.findChildViewById(rootView, id);
      if (iconButton == null) {
        break missingId;
      }

      id = R.id.notification_title_tv;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.notification_message_tv;
      TextView notificationMessageTv = ViewBindings.findChildViewById(rootView, id);
      if (notificationMessageTv == null) {
        break missingId;
      }

      id = R.id.notification_reply_iv;
      ImageView notificationReplyIv = ViewBindings.findChildViewById(rootView, id);
      if (notificationReplyIv == null) {
        break missingId;
      }

      id = R.id.notification_replay_tv;
      TextView notificationReplayTv = ViewBindings.findChildViewById(rootView, id);
      if (notificationReplayTv == null) {
        break missingId;
      }

      id = R.id.notification_date_tv;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even when all
      // six children were found.
      return new NotificationListItemBinding((ConstraintLayout) rootView, iconButton, titleText,
          notificationMessageTv, notificationReplyIv, notificationReplayTv, dateText);
    }
    // getResourceName gives the name as package:type/entry, so the message ends in id/ followed by
    // the missing entry, such as notification_date_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
