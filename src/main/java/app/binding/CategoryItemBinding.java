/*
 * Binds a category list row: a ConstraintLayout root with an ImageButton, a name TextView, a
 * nested RecyclerView and a divider view. bind looks up four children in order and stops at the
 * first one missing, reporting its resource name in a NullPointerException. Each lookup that
 * succeeds feeds one constructor argument. Two of the public fields are second names for objects
 * that another field already holds, so the instance has six public view fields but only four
 * distinct children.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import de.lanvivex.club.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * ViewBinding для элемента списка категорий
 */
public final class CategoryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageButton categoryButton;

  /**
   * Holds the same ImageButton object as categoryButton, the one found under R.id.category_ib, so
   * changing either field's view affects both.
   */
  @NonNull
  public final ImageButton categoryIb;

  @NonNull
  public final TextView categoryName;

  @NonNull
  public final RecyclerView subcategoriesList;

  /**
   * Holds the same RecyclerView object as subcategoriesList, found under R.id.subcategories_rv.
   */
  @NonNull
  public final RecyclerView subcategoriesRv;

  /**
   * Found under R.id.view and typed as plain View, because bind does no cast for it.
   */
  @NonNull
  public final View divider;

  /**
   * Only four children are passed in; the constructor fills categoryIb and subcategoriesRv by
   * copying the references it was given.
   */
  private CategoryItemBinding(@NonNull final ConstraintLayout rootView,
                              @NonNull final ImageButton categoryButton,
                              @NonNull final TextView categoryName,
                              @NonNull final RecyclerView subcategoriesList,
                              @NonNull final View divider) {
    this.root = rootView;
    this.categoryButton = categoryButton;
    this.categoryIb = this.categoryButton;
    this.categoryName = categoryName;
    this.subcategoriesList = subcategoriesList;
    this.subcategoriesRv = this.subcategoriesList;
    this.divider = divider;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static CategoryItemBinding bind(@NonNull final View rootView) {
    int id;
    // The labeled block lets any failed lookup break out with id set to that lookup. If
    // category_name_tv is absent, the throw below names category_name_tv, and subcategories_rv and
    // view are never searched.
    missingId: {
      id = R.id.category_ib;
      final ImageButton categoryButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (categoryButton == null) {
        break missingId;
      }

      id = R.id.category_name_tv;
      final TextView categoryName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (categoryName == null) {
        break missingId;
      }

      id = R.id.subcategories_rv;
      final RecyclerView subcategoriesList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (subcategoriesList == null) {
        break missingId;
      }

      id = R.id.view;
      // No cast is applied, so a view of any type with this id is accepted as the divider.
      final View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider != null) {
        // Casting rootView throws ClassCastException if the root is not a ConstraintLayout.
        return new CategoryItemBinding((ConstraintLayout) rootView, categoryButton, categoryName,
                subcategoriesList, divider);
      }
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
