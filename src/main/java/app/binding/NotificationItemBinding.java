/*
 * Holds typed references to the views of one notification row rooted in a ConstraintLayout: title,
 * message and date texts, a reply icon and text, an icon button and a divider. bind builds the
 * object from an already inflated row and is its only factory. It checks each child in a fixed
 * order and throws a NullPointerException naming the first id it cannot find.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import de.lanvivex.club.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NotificationItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dateText;

  /**
   * Typed as plain View, so bind stores whatever view carries notification_divider_v without a
   * cast.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final ImageButton iconButton;

  @NonNull
  public final TextView messageText;

  /**
   * Bound from R.id.notification_replay_tv, while the neighbouring icon uses
   * R.id.notification_reply_iv; the two resource names differ in spelling.
   */
  @NonNull
  public final TextView replayText;

  @NonNull
  public final ImageView replyIcon;

  @NonNull
  public final TextView titleText;

  private NotificationItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView dateText,
      @NonNull View dividerView, @NonNull ImageButton iconButton, @NonNull TextView messageText,
      @NonNull TextView replayText, @NonNull ImageView replyIcon, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.dateText = dateText;
    this.dividerView = dividerView;
    this.iconButton = iconButton;
    this.messageText = messageText;
    this.replayText = replayText;
    this.replyIcon = replyIcon;
    this.titleText = titleText;
  }

  /**
   * The root is cast only in the constructor call, after all seven children are found. A root that
   * is not a ConstraintLayout therefore throws ClassCastException only when every lookup
   * succeeded. A child of the wrong class fails at its own cast instead.
   */
  @NonNull
  public static NotificationItemBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves this block with id set to the lookup that returned null, so the message after
    // it names that view.
    missingId: {
      id = R.id.notification_date_tv;
      TextView dateText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.notification_divider_v;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.notification_icon_ib;
      ImageButton iconButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (iconButton == null) {
        break missingId;
      }

      id = R.id.notification_message_tv;
      TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.notification_replay_tv;
      TextView replayText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (replayText == null) {
        break missingId;
      }

      id = R.id.notification_reply_iv;
      ImageView replyIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (replyIcon == null) {
        break missingId;
      }

      id = R.id.notification_title_tv;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new NotificationItemBinding((ConstraintLayout) rootView, dateText, dividerView,
          iconButton, messageText, replayText, replyIcon, titleText);
    }
    // getResourceName gives the full package:type/name of the missing id for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
