/*
 * Binds a vehicle registration number input block: a ConstraintLayout root with an error text, an
 * info icon, and two number fields, each made of a TextInputEditText and its TextInputLayout. bind
 * checks six ids in order. If all are present it returns an instance, and otherwise it throws a
 * NullPointerException naming the first missing id. The input fields and their layouts are
 * separate lookups, so each field and its layout can be reached directly.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.lanvivex.club.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VehicleRegistrationInputBinding implements ViewBinding {
  /**
   * The view passed to bind. getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final ImageView infoIcon;

  /**
   * The text field for the first part of the number, found under R.id.reg_number_first_tiet. Its
   * wrapper is firstNumberLayout.
   */
  @NonNull
  public final TextInputEditText firstNumberInput;

  /**
   * Found separately under R.id.reg_number_first_til. bind does not check that it actually wraps
   * firstNumberInput.
   */
  @NonNull
  public final TextInputLayout firstNumberLayout;

  /**
   * The text field for the second part of the number, found under R.id.reg_number_second_tiet.
   */
  @NonNull
  public final TextInputEditText secondNumberInput;

  /**
   * Found separately under R.id.reg_number_second_til, and the last id bind checks.
   */
  @NonNull
  public final TextInputLayout secondNumberLayout;

  /**
   * The parameters come in pairs, input then layout, for the first and then the second number.
   * Swapping two arguments of the same type would compile but bind the wrong views.
   */
  private VehicleRegistrationInputBinding(@NonNull final ConstraintLayout root,
                                          @NonNull final TextView errorText, @NonNull final ImageView infoIcon,
                                          @NonNull final TextInputEditText firstNumberInput,
                                          @NonNull final TextInputLayout firstNumberLayout,
                                          @NonNull final TextInputEditText secondNumberInput,
                                          @NonNull final TextInputLayout secondNumberLayout) {
    this.root = root;
    this.errorText = errorText;
    this.infoIcon = infoIcon;
    this.firstNumberInput = firstNumberInput;
    this.firstNumberLayout = firstNumberLayout;
    this.secondNumberInput = secondNumberInput;
    this.secondNumberLayout = secondNumberLayout;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static VehicleRegistrationInputBinding bind(@NonNull final View rootView) {
            int id;
    // A null result breaks here with id set to that lookup, so only the first missing view is
    // reported. If reg_number_first_til is missing, the second pair is never searched.
    missingId: {
      id = R.id.error_tv;
      final TextView errorText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.info_iv;
      final ImageView infoIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.reg_number_first_tiet;
      final TextInputEditText firstNumberInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (firstNumberInput == null) {
        break missingId;
      }

      id = R.id.reg_number_first_til;
      final TextInputLayout firstNumberLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (firstNumberLayout == null) {
        break missingId;
      }

      id = R.id.reg_number_second_tiet;
      final TextInputEditText secondNumberInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (secondNumberInput == null) {
        break missingId;
      }

      id = R.id.reg_number_second_til;
      final var secondNumberLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (secondNumberLayout != null) {
        // The root cast throws ClassCastException if rootView is not a ConstraintLayout.
        return new VehicleRegistrationInputBinding((ConstraintLayout) rootView, errorText,
                infoIcon, firstNumberInput, firstNumberLayout, secondNumberInput, secondNumberLayout);
      }
    }
    // The name has the form package:id/entry for the id of the lookup that failed.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
