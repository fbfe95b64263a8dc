/*
 * Holds typed references to an inflated dialog whose root is a CardView: a mileage input field
 * inside a suffix-capable input layout, title, hint and message texts, a guideline, and cancel and
 * save buttons. Callers get an instance only through bind. It searches under the given root for
 * each of the eight child IDs in a fixed order and throws on the first one missing. Otherwise it
 * passes all the views to the private constructor, and getRoot returns the CardView root it was
 * given.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.textfield.TextInputEditText;

import de.lanvivex.club.R;
import de.lanvivex.club.ui.views.SuffixTextInputLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OdometerMileageDialogBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button cancelButton;

  /**
   * Required like the visible views, so a layout lacking guideline_gl makes bind fail even though
   * the guideline draws nothing.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextInputEditText mileageEditText;

  @NonNull
  public final TextView mileageHintText;

  @NonNull
  public final TextView mileageMessageText;

  @NonNull
  public final SuffixTextInputLayout mileageLayout;

  @NonNull
  public final TextView mileageTitleText;

  @NonNull
  public final Button saveButton;

  private OdometerMileageDialogBinding(@NonNull CardView rootView, @NonNull Button cancelButton,
      @NonNull Guideline guideline, @NonNull TextInputEditText mileageEditText,
      @NonNull TextView mileageHintText, @NonNull TextView mileageMessageText,
      @NonNull SuffixTextInputLayout mileageLayout, @NonNull TextView mileageTitleText,
      @NonNull Button saveButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.guideline = guideline;
    this.mileageEditText = mileageEditText;
    this.mileageHintText = mileageHintText;
    this.mileageMessageText = mileageMessageText;
    this.mileageLayout = mileageLayout;
    this.mileageTitleText = mileageTitleText;
    this.saveButton = saveButton;
  }

  @NonNull
  @Override
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static OdometerMileageDialogBinding bind(@NonNull View rootView) {
    // Updated before every search, so on a failed lookup it keeps the ID that returned null, and
    // the exception message relies on that.
    int id;
    // Any null lookup breaks out to the throw after this block, so construction happens only when
    // nothing was missing.
    missingId: {
      id = R.id.cancel_b;
      Button cancelButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.guideline_gl;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.mileage_tiet;
      TextInputEditText mileageEditText = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (mileageEditText == null) {
        break missingId;
      }

      id = R.id.odometer_mileage_hint_tv;
      TextView mileageHintText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (mileageHintText == null) {
        break missingId;
      }

      id = R.id.odometer_mileage_message_tv;
      TextView mileageMessageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (mileageMessageText == null) {
        break missingId;
      }

      id = R.id.odometer_mileage_til;
      SuffixTextInputLayout mileageLayout = (SuffixTextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (mileageLayout == null) {
        break missingId;
      }

      id = R.id.odometer_mileage_title_tv;
      TextView mileageTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (mileageTitleText == null) {
        break missingId;
      }

      id = R.id.save_b;
      Button saveButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // Reached only once all eight lookups succeed. The root itself is never searched for, and if
      // it is not a CardView this cast throws ClassCastException.
      return new OdometerMileageDialogBinding((CardView) rootView, cancelButton, guideline,
          mileageEditText, mileageHintText, mileageMessageText, mileageLayout, mileageTitleText,
          saveButton);
    }
    // Only runs after a break. The numeric ID becomes its package:id/name form, for example ending
    // in save_b when the save button is the first view absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
