/*
 * Wraps an already inflated view tree whose root is a ConstraintLayout and exposes its date
 * picker, card, inner layout and two text views as typed final fields. The static bind method is
 * the only way to build an instance. It searches for each child by resource ID in a fixed order,
 * stops at the first one it cannot find, and throws an exception naming that ID. If every child is
 * found, it passes all the views to the private constructor, and getRoot later returns the same
 * root view that bind received.
 */
package app.binding;

import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import de.lanvivex.club.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DateChoiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView okText;

  @NonNull
  public final ConstraintLayout calendarLayout;

  @NonNull
  public final CardView calendarCard;

  @NonNull
  public final DatePicker datePicker;

  /**
   * Holds the same object as the root view, cast once more in bind. It is a separate public field
   * so callers can reach the root under this name as well as through getRoot.
   */
  @NonNull
  public final ConstraintLayout container;

  private DateChoiceBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancelText,
      @NonNull TextView okText, @NonNull ConstraintLayout calendarLayout,
      @NonNull CardView calendarCard, @NonNull DatePicker datePicker,
      @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.cancelText = cancelText;
    this.okText = okText;
    this.calendarLayout = calendarLayout;
    this.calendarCard = calendarCard;
    this.datePicker = datePicker;
    this.container = container;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DateChoiceBinding bind(@NonNull View rootView) {
    // Set before each search, so after a break it still holds the ID of the view that could not be
    // found, which the exception message needs.
    int id;
    // Each null result breaks out of this block to the throw below. The return inside is reached
    // only when all five child lookups succeed.
    missingId: {
      id = R.id.datechoice_button_cancel_tv;
      TextView cancelText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.datechoice_button_ok_tv;
      TextView okText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (okText == null) {
        break missingId;
      }

      id = R.id.datechoice_calendar_cl;
      ConstraintLayout calendarLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (calendarLayout == null) {
        break missingId;
      }

      id = R.id.datechoice_calendar_cv;
      CardView calendarCard = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (calendarCard == null) {
        break missingId;
      }

      id = R.id.datechoice_calendar_dp;
      DatePicker datePicker = (DatePicker) ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      ConstraintLayout container = (ConstraintLayout) rootView;

      return new DateChoiceBinding((ConstraintLayout) rootView, cancelText, okText, calendarLayout,
          calendarCard, datePicker, container);
    }
    // Only runs after a break. getResourceName turns the numeric ID into its package:id/name form,
    // so the message shows which view was absent rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
