/*
 * Binds a FrameLayout root to its one required Button child, which bind finds by ID, and exposes
 * that button under two field names. A missing child makes bind throw a NullPointerException
 * naming the ID.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.lanvivex.club.R;

public final class FilterButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button filterB;

  /**
   * A second name for the same Button as filterB, set in the constructor, so either field reaches
   * one view object and a change made through one shows through the other.
   */
  @NonNull
  public final Button filterButton;

  private FilterButtonBinding(@NonNull FrameLayout rootView, @NonNull Button filterB) {
    this.rootView = rootView;
    this.filterB = filterB;
    this.filterButton = this.filterB;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.filter_b;
      Button filterB = ViewBindings.findChildViewById(rootView, id);
      if (filterB == null) {
        break missingId;
      }

      return new FilterButtonBinding((FrameLayout) rootView, filterB);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
