/*
 * Binds a small item layout with a ConstraintLayout root that holds a spending text and a logo
 * image. bind finds both children by ID and throws, naming whichever one is missing first.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import de.lanvivex.club.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SpendingItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView spendingData;

  public final ImageView spendingLogo;

  private SpendingItemBinding(ConstraintLayout rootView, TextView spendingData,
      ImageView spendingLogo) {
    this.rootView = rootView;
    this.spendingData = spendingData;
    this.spendingLogo = spendingLogo;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The text is looked up first, so if both views are absent the message names spending_data_tv; a
   * view of the wrong type under either ID fails at its cast.
   */
  public static SpendingItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.spending_data_tv;
      TextView spendingData = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (spendingData == null) {
        break missingId;
      }

      id = R.id.spending_logo_iv;
      ImageView spendingLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (spendingLogo == null) {
        break missingId;
      }

      return new SpendingItemBinding((ConstraintLayout) rootView, spendingData, spendingLogo);
    }
    // Only reached via a break, with id holding the ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
