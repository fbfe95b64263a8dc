package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import de.lanvivex.club.R;
import g1.a_2;
import g1.b_2;

public final class SpendingItemBinding implements a_2 {
  private final ConstraintLayout rootView;

  public final TextView spendingData;

  public final ImageView spendingLogo;

  private SpendingItemBinding(ConstraintLayout rootView, TextView spendingData,
      ImageView spendingLogo) {
    this.rootView = rootView;
    this.spendingData = spendingData;
    this.spendingLogo = spendingLogo;
  }

  /**
   * Binds one spending row. A missing data text is reported before the logo. A root that is not a
   * ConstraintLayout fails with ClassCastException at the return.
   */
  public static SpendingItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.spending_data_tv;
      TextView spendingData = (TextView) b_2.a(rootView, id);
      if (spendingData == null) {
        break missingId;
      }

      id = R.id.spending_logo_iv;
      ImageView spendingLogo = (ImageView) b_2.a(rootView, id);
      if (spendingLogo == null) {
        break missingId;
      }

      return new SpendingItemBinding((ConstraintLayout) rootView, spendingData, spendingLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
