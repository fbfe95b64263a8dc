/*
 * Binds a ConstraintLayout row holding two images, a text and a divider view. bind finds each
 * child by ID and fails with a NullPointerException that names the first absent one.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.lanvivex.club.R;

public final class ArrowCartBinding implements ViewBinding {
  private final ConstraintLayout root;

  public final ImageView arrow;

  public final ImageView cart;

  public final TextView genericText;

  /**
   * Found under the generic ID view and typed only as View, so widget-specific methods need a
   * cast.
   */
  public final View divider;

  private ArrowCartBinding(ConstraintLayout root, ImageView arrow,
      ImageView cart, TextView genericText, View divider) {
    this.root = root;
    this.arrow = arrow;
    this.cart = cart;
    this.genericText = genericText;
    this.divider = divider;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static ArrowCartBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.arrow_iv;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.cart_iv;
      ImageView cart = ViewBindings.findChildViewById(rootView, id);
      if (cart == null) {
        break missingId;
      }

      id = R.id.generic_tv;
      TextView genericText = ViewBindings.findChildViewById(rootView, id);
      if (genericText == null) {
        break missingId;
      }

      id = R.id.view;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The root is cast only after all four children were found, so a missing child is reported
      // before a wrong root type would be.
      return new ArrowCartBinding((ConstraintLayout) rootView, arrow, cart, genericText, divider);
    }
    // Reached only by a break, so id still holds the ID of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
