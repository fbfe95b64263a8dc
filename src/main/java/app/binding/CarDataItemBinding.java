/*
 * Binds a ConstraintLayout-rooted item of one TextView and one ImageView, looking up car_data_tv
 * and then maker_logo_iv, and throws a NullPointerException naming the first of them that is not
 * found.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.lanvivex.club.R;

public final class CarDataItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView carDataText;

  @NonNull
  public final ImageView makerLogo;

  /**
   * makerLogo again, under the name that AldeViaAdapter uses.
   */
  @NonNull
  public final ImageView makerLogoIv;

  private CarDataItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView carDataText,
      @NonNull ImageView makerLogo) {
    this.rootView = rootView;
    this.carDataText = carDataText;
    this.makerLogo = makerLogo;
    // Same object as makerLogo, so a change made through either field shows in both.
    this.makerLogoIv = makerLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarDataItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.car_data_tv;
      TextView carDataText = ViewBindings.findChildViewById(rootView, id);
      if (carDataText == null) {
        break missingId;
      }

      id = R.id.maker_logo_iv;
      ImageView makerLogo = ViewBindings.findChildViewById(rootView, id);
      if (makerLogo == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a wrong root type surfaces as
      // ClassCastException, not as the missing-view error.
      return new CarDataItemBinding((ConstraintLayout) rootView, carDataText, makerLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
