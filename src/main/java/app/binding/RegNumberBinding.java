/*
 * Binds a small layout rooted at a ConstraintLayout: an image button, a text view, and an edit
 * text together with the TextInputLayout that wraps it. bind resolves the four children in order
 * and throws on the first one that is missing; the private constructor stores them for callers to
 * use through public final fields.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.lanvivex.club.R;

public final class RegNumberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton regNumEnd;

  @NonNull
  public final TextView regNumStart;

  /**
   * The editable field itself; hints and errors belong on regNumberLayout, which wraps it.
   */
  @NonNull
  public final TextInputEditText regNumber;

  /**
   * These two ids also appear in RegNumberInfoBinding. Ids only have to be unique within one view
   * tree, so each binding finds its own pair under its own root.
   */
  @NonNull
  public final TextInputLayout regNumberLayout;

  private RegNumberBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton regNumEnd,
      @NonNull TextView regNumStart, @NonNull TextInputEditText regNumber,
      @NonNull TextInputLayout regNumberLayout) {
    this.rootView = rootView;
    this.regNumEnd = regNumEnd;
    this.regNumStart = regNumStart;
    this.regNumber = regNumber;
    this.regNumberLayout = regNumberLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up the children in this order and stops at the first absent one. id then names it in the
   * NullPointerException, for example "Missing required view with ID:
   * de.lanvivex.club:id/reg_num_start_tv".
   */
  @NonNull
  public static RegNumberBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = R.id.reg_num_end_ib;
      ImageButton regNumEnd = ViewBindings.findChildViewById(view, id);
      if (regNumEnd == null) {
        break missingId;
      }

      id = R.id.reg_num_start_tv;
      TextView regNumStart = ViewBindings.findChildViewById(view, id);
      if (regNumStart == null) {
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

      // The root is cast only after all four children are found, so a non-ConstraintLayout root
      // throws ClassCastException here, not earlier.
      return new RegNumberBinding((ConstraintLayout) view, regNumEnd, regNumStart, regNumber,
          regNumberLayout);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
