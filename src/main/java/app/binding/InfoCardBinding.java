/*
 * Binds a ConstraintLayout that holds an icon and a CardView with an info text. bind finds the
 * three children by ID and returns a binding whose fields are all non-null.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.lanvivex.club.R;

public final class InfoCardBinding implements ViewBinding {
  private final ConstraintLayout root;

  public final ImageView icon;

  public final CardView infoCard;

  public final TextView infoText;

  private InfoCardBinding(ConstraintLayout root, ImageView icon,
      CardView infoCard, TextView infoText) {
    this.root = root;
    this.icon = icon;
    this.infoCard = infoCard;
    this.infoText = infoText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * A missing child breaks out with id still set to that child's ID, which becomes a resource name
   * in the NullPointerException. The root is cast to ConstraintLayout only after all three lookups
   * succeed, so a wrong root type shows up as ClassCastException.
   */
  public static InfoCardBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.icon_iv;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.info_text_cv;
      CardView infoCard = ViewBindings.findChildViewById(rootView, id);
      if (infoCard == null) {
        break missingId;
      }

      id = R.id.info_tv;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      return new InfoCardBinding((ConstraintLayout) rootView, icon, infoCard, infoText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
