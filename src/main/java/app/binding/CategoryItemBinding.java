package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import de.lanvivex.club.R;
import g1.a_2;
import g1.b_2;

/**
 * ViewBinding для элемента списка категорий
 */
public final class CategoryItemBinding implements a_2 {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageButton categoryButton;

  @NonNull
  public final TextView categoryName;

  @NonNull
  public final RecyclerView subcategoriesList;

  @NonNull
  public final View divider;

  private CategoryItemBinding(@NonNull final ConstraintLayout rootView,
                              @NonNull final ImageButton categoryButton,
                              @NonNull final TextView categoryName,
                              @NonNull final RecyclerView subcategoriesList,
                              @NonNull final View divider) {
    this.root = rootView;
    this.categoryButton = categoryButton;
    this.categoryName = categoryName;
    this.subcategoriesList = subcategoriesList;
    this.divider = divider;
  }

  /**
   * Looks up category_ib, category_name_tv, subcategories_rv and view in that order. The first
   * absent one stops the search and is named in the NullPointerException; lookups after it never
   * run.
   */
  @NonNull
  public static CategoryItemBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      id = R.id.category_ib;
      final ImageButton categoryButton = (ImageButton) b_2.a(rootView, id);
      if (categoryButton == null) {
        break missingId;
      }

      id = R.id.category_name_tv;
      final TextView categoryName = (TextView) b_2.a(rootView, id);
      if (categoryName == null) {
        break missingId;
      }

      id = R.id.subcategories_rv;
      final RecyclerView subcategoriesList = (RecyclerView) b_2.a(rootView, id);
      if (subcategoriesList == null) {
        break missingId;
      }

      id = R.id.view;
      // No cast here, so the divider may be any View type; the id only has to exist in the layout.
      final View divider = b_2.a(rootView, id);
      if (divider != null) {
        return new CategoryItemBinding((ConstraintLayout) rootView, categoryButton, categoryName,
                subcategoriesList, divider);
      }
    }
    // Reached only through a break, with id holding the id that failed.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
