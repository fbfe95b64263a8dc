/*
 * Holds typed references to one inflated list-row layout with a ConstraintLayout root. It exposes
 * two line views, an ImageButton, and text views for title, subtitle, date, year, price, mileage
 * and unit. bind is the only way to create an instance. It searches under the given root for each
 * of the ten child IDs in a fixed order, throws naming the first one it cannot find, and otherwise
 * passes all the views to the private constructor. getRoot returns that same root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import de.lanvivex.club.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SpendingItemBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View with no cast in bind, so any view carrying line_end_v is accepted.
   * lineStart works the same way.
   */
  @NonNull
  public final View lineEnd;

  @NonNull
  public final View lineStart;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final ImageButton itemButton;

  @NonNull
  public final TextView mileageText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView unitText;

  @NonNull
  public final TextView yearText;

  private SpendingItemBinding2(@NonNull ConstraintLayout rootView, @NonNull View lineEnd,
      @NonNull View lineStart, @NonNull TextView dateText, @NonNull ImageButton itemButton,
      @NonNull TextView mileageText, @NonNull TextView priceText, @NonNull TextView subtitleText,
      @NonNull TextView titleText, @NonNull TextView unitText, @NonNull TextView yearText) {
    this.rootView = rootView;
    this.lineEnd = lineEnd;
    this.lineStart = lineStart;
    this.dateText = dateText;
    this.itemButton = itemButton;
    this.mileageText = mileageText;
    this.priceText = priceText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.unitText = unitText;
    this.yearText = yearText;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpendingItemBinding2 bind(@NonNull View rootView) {
    // Set before each search, so on a null result it keeps the failing ID for the message after
    // the block.
    int id;
    // Any null lookup breaks out here, so the constructor runs only when every one of the ten
    // children was found.
    missingId: {
      id = R.id.line_end_v;
      View lineEnd = ViewBindings.findChildViewById(rootView, id);
      if (lineEnd == null) {
        break missingId;
      }

      id = R.id.line_start_v;
      View lineStart = ViewBindings.findChildViewById(rootView, id);
      if (lineStart == null) {
        break missingId;
      }

      id = R.id.spending_item_date_tv;
      TextView dateText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.spending_item_ib;
      // A null result is caught by the check below, but a view under spending_item_ib that is not
      // an ImageButton makes this cast throw ClassCastException.
      ImageButton itemButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (itemButton == null) {
        break missingId;
      }

      id = R.id.spending_item_mileage_tv;
      TextView mileageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (mileageText == null) {
        break missingId;
      }

      id = R.id.spending_item_price_tv;
      TextView priceText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.spending_item_subtitle_tv;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.spending_item_title_tv;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.spending_item_unit_tv;
      TextView unitText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (unitText == null) {
        break missingId;
      }

      id = R.id.year_tv;
      TextView yearText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (yearText == null) {
        break missingId;
      }

      // The root is reused without a search. If it is not a ConstraintLayout, this cast throws
      // ClassCastException even though all ten lookups passed.
      return new SpendingItemBinding2((ConstraintLayout) rootView, lineEnd, lineStart, dateText,
          itemButton, mileageText, priceText, subtitleText, titleText, unitText, yearText);
    }
    // Only runs after a break. For example, if year_tv is absent, id still holds it and the
    // message ends with that ID's package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
