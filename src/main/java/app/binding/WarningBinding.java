/*
 * Binds a warning view rooted in a ConstraintLayout: a close image button, one action button, an
 * image, a title and a message. bind fetches each of the five children beneath the given root,
 * throws on the first one missing, and then builds the instance through the private constructor.
 * Callers reach the views through the public final fields and getRoot.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.lanvivex.club.R;

public final class WarningBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton closeIb;

  @NonNull
  public final Button firstB;

  @NonNull
  public final ImageView warningIv;

  @NonNull
  public final TextView warningMessageTv;

  @NonNull
  public final TextView warningTitleTv;

  private WarningBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton closeIb,
      @NonNull Button firstB, @NonNull ImageView warningIv, @NonNull TextView warningMessageTv,
      @NonNull TextView warningTitleTv) {
    this.rootView = rootView;
    this.closeIb = closeIb;
    this.firstB = firstB;
    this.warningIv = warningIv;
    this.warningMessageTv = warningMessageTv;
    this.warningTitleTv = warningTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WarningBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // The title is checked last, so a layout missing both warning_iv and warning_title_tv reports
    // warning_iv. id carries whichever lookup failed to the code after the block.
    missingId: {
      id = R.id.close_ib;
      ImageButton closeIb = ViewBindings.findChildViewById(rootView, id);
      if (closeIb == null) {
        break missingId;
      }

      id = R.id.first_b;
      Button firstB = ViewBindings.findChildViewById(rootView, id);
      if (firstB == null) {
        break missingId;
      }

      id = R.id.warning_iv;
      ImageView warningIv = ViewBindings.findChildViewById(rootView, id);
      if (warningIv == null) {
        break missingId;
      }

      id = R.id.warning_message_tv;
      TextView warningMessageTv = ViewBindings.findChildViewById(rootView, id);
      if (warningMessageTv == null) {
        break missingId;
      }

      id = R.id.warning_title_tv;
      TextView warningTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (warningTitleTv == null) {
        break missingId;
      }

      return new WarningBinding((ConstraintLayout) rootView, closeIb, firstB, warningIv,
          warningMessageTv, warningTitleTv);
    }
    // Throwing here means no binding is ever built with a null field, which keeps the NonNull
    // annotations on every field true.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
