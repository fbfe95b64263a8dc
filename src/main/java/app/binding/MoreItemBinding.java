/*
 * Holds typed references to the five views of one row layout: a badge, a divider, two image
 * buttons and a title, each found once by bind. bind searches the given root for each id in order
 * and stops at the first one that is absent, throwing a NullPointerException that names it.
 * Otherwise it hands all five views, together with the root, to the private constructor.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MoreItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView badgeText;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageButton moreButton;

  @NonNull
  public final ImageButton moreIcon;

  @NonNull
  public final TextView moreTitle;

  /**
   * Only bind calls this, so every argument has already passed a null check.
   */
  private MoreItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView badgeText,
      @NonNull View divider, @NonNull ImageButton moreButton, @NonNull ImageButton moreIcon,
      @NonNull TextView moreTitle) {
    this.rootView = rootView;
    this.badgeText = badgeText;
    this.divider = divider;
    this.moreButton = moreButton;
    this.moreIcon = moreIcon;
    this.moreTitle = moreTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The root is cast to ConstraintLayout only at the return, after all five lookups. A missing
   * view is therefore reported before a wrong root type, which gives a ClassCastException.
   */
  @NonNull
  public static MoreItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Every break follows an assignment to id, so the error path always receives the id that
    // failed.
    missingId: {
      id = de.lanvivex.club.R.id.more_badge_tv;
      TextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = de.lanvivex.club.R.id.more_divider_v;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = de.lanvivex.club.R.id.more_ib;
      ImageButton moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = de.lanvivex.club.R.id.more_iv;
      ImageButton moreIcon = ViewBindings.findChildViewById(rootView, id);
      if (moreIcon == null) {
        break missingId;
      }

      id = de.lanvivex.club.R.id.more_title_tv;
      TextView moreTitle = ViewBindings.findChildViewById(rootView, id);
      if (moreTitle == null) {
        break missingId;
      }

      return new MoreItemBinding((ConstraintLayout) rootView, badgeText, divider, moreButton,
          moreIcon, moreTitle);
    }
    // Reached only through a break, with id holding the id that was not found; a missing title,
    // for example, gives a message ending in ':id/more_title_tv'.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
