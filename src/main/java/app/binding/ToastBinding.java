/*
 * Holds typed references to a toast layout: a card root with an icon, a linear layout, and title
 * and message texts. bind casts the root to CardView first, then searches for the four inner ids
 * in order and throws a NullPointerException naming the first one missing. Otherwise the card is
 * passed twice to the private constructor, once as the root and once as the public cardView field.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ToastBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final AppCompatImageView toastIcon;

  @NonNull
  public final LinearLayout toastLayout;

  @NonNull
  public final TextView toastMessage;

  @NonNull
  public final TextView toastTitle;

  private ToastBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull AppCompatImageView toastIcon, @NonNull LinearLayout toastLayout,
      @NonNull TextView toastMessage, @NonNull TextView toastTitle) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.toastIcon = toastIcon;
    this.toastLayout = toastLayout;
    this.toastMessage = toastMessage;
    this.toastTitle = toastTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * A root that is not a CardView fails with ClassCastException before any lookup, so a wrong root
   * type is reported ahead of any missing view.
   */
  @NonNull
  public static ToastBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // The cast comes before id is first assigned; this is allowed because no break can happen
      // until after that assignment.
      CardView cardView = (CardView) rootView;

      id = de.lanvivex.club.R.id.toast_iv;
      AppCompatImageView toastIcon = ViewBindings.findChildViewById(rootView, id);
      if (toastIcon == null) {
        break missingId;
      }

      id = de.lanvivex.club.R.id.toast_ll;
      LinearLayout toastLayout = ViewBindings.findChildViewById(rootView, id);
      if (toastLayout == null) {
        break missingId;
      }

      id = de.lanvivex.club.R.id.toast_message_tv;
      TextView toastMessage = ViewBindings.findChildViewById(rootView, id);
      if (toastMessage == null) {
        break missingId;
      }

      id = de.lanvivex.club.R.id.toast_title_tv;
      TextView toastTitle = ViewBindings.findChildViewById(rootView, id);
      if (toastTitle == null) {
        break missingId;
      }

      return new ToastBinding(cardView, cardView, toastIcon, toastLayout, toastMessage,
          toastTitle);
    }
    // id holds the last id looked up; a missing message text, for example, gives a name ending in
    // ':id/toast_message_tv'.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
