/*
 * Binds a layout rooted at a RelativeLayout that holds an image and a text input with its wrapping
 * layout. bind finds the three children by id, throws a NullPointerException naming the first one
 * missing, and otherwise builds the binding with the root cast to RelativeLayout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.lanvivex.club.R;

public final class RegNumberInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView info;

  /**
   * Shares its ids with the field in RegNumberBinding, but it is looked up only under this
   * binding's own root.
   */
  @NonNull
  public final TextInputEditText regNumber;

  @NonNull
  public final TextInputLayout regNumberLayout;

  private RegNumberInfoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView info,
      @NonNull TextInputEditText regNumber, @NonNull TextInputLayout regNumberLayout) {
    this.rootView = rootView;
    this.info = info;
    this.regNumber = regNumber;
    this.regNumberLayout = regNumberLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegNumberInfoBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = R.id.info_iv;
      ImageView info = ViewBindings.findChildViewById(view, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.reg_number_tiet;
      TextInputEditText regNumber = ViewBindings.findChildViewById(view, id);
      if (regNumber == null) {
        break missingId;
      }

      id = R.id.reg_number_til;
      TextInputLayout regNumberLayout = ViewBindings.findChildViewById(view, id);
      if (regNumberLayout == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; a root of any type other than RelativeLayout
      // fails here with ClassCastException.
      return new RegNumberInfoBinding((RelativeLayout) view, info, regNumber, regNumberLayout);
    }
    // For example, if info_iv is absent, the loop stops at the first check, so the message names
    // info_iv and the other two ids are never tried.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
