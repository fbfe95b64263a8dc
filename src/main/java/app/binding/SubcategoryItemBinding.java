/*
 * Binds a ConstraintLayout root to three required children, two TextViews and an ImageButton,
 * which bind finds by ID, and exposes each child under two field names. A missing child makes bind
 * throw a NullPointerException naming the first absent ID.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.lanvivex.club.R;

public final class SubcategoryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * manualsCountText, subcategoryButton and subcategoryNameText are set from these fields in the
   * constructor, so each pair of names refers to one view object.
   */
  @NonNull
  public final TextView manualsCountTv;

  @NonNull
  public final TextView manualsCountText;

  @NonNull
  public final ImageButton subcategoryIb;

  @NonNull
  public final ImageButton subcategoryButton;

  @NonNull
  public final TextView subcategoryNameTv;

  @NonNull
  public final TextView subcategoryNameText;

  /**
   * Takes three views but fills six fields. The second field of each pair copies the first, so
   * callers may use either name.
   */
  private SubcategoryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView manualsCountTv, @NonNull ImageButton subcategoryIb,
      @NonNull TextView subcategoryNameTv) {
    this.rootView = rootView;
    this.manualsCountTv = manualsCountTv;
    this.manualsCountText = this.manualsCountTv;
    this.subcategoryIb = subcategoryIb;
    this.subcategoryButton = this.subcategoryIb;
    this.subcategoryNameTv = subcategoryNameTv;
    this.subcategoryNameText = this.subcategoryNameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up manuals_count_tv, subcategory_ib and subcategory_name_tv in that order. If both text
   * IDs were missing, only manuals_count_tv would be named in the exception.
   */
  @NonNull
  public static SubcategoryItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.manuals_count_tv;
      TextView manualsCountTv = ViewBindings.findChildViewById(rootView, id);
      if (manualsCountTv == null) {
        break missingId;
      }

      id = R.id.subcategory_ib;
      ImageButton subcategoryIb = ViewBindings.findChildViewById(rootView, id);
      if (subcategoryIb == null) {
        break missingId;
      }

      id = R.id.subcategory_name_tv;
      TextView subcategoryNameTv = ViewBindings.findChildViewById(rootView, id);
      if (subcategoryNameTv == null) {
        break missingId;
      }

      return new SubcategoryItemBinding((ConstraintLayout) rootView, manualsCountTv,
          subcategoryIb, subcategoryNameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
