/*
 * Holds typed references to a screen whose ConstraintLayout root contains a toolbar with a title,
 * a search input and a RecyclerView. bind looks up each child once and either returns a complete
 * holder or throws. Callers therefore never see a partly filled binding, and getRoot hands back
 * the same root that was passed in.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.lanvivex.club.R;

public final class CarDataBinding implements ViewBinding {
  private final ConstraintLayout rootLayout;

  public final RecyclerView carDataRv;

  public final ConstraintLayout rootCl;

  public final TextInputEditText searchTiet;

  public final TextInputLayout searchTil;

  public final Toolbar toolbar;

  public final TextView toolbarTitleTv;

  private CarDataBinding(ConstraintLayout rootLayout, RecyclerView carDataRv,
      ConstraintLayout rootCl, TextInputEditText searchTiet, TextInputLayout searchTil,
      Toolbar toolbar, TextView toolbarTitleTv) {
    this.rootLayout = rootLayout;
    this.carDataRv = carDataRv;
    this.rootCl = rootCl;
    this.searchTiet = searchTiet;
    this.searchTil = searchTil;
    this.toolbar = toolbar;
    this.toolbarTitleTv = toolbarTitleTv;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * rootView must itself be a ConstraintLayout, because it is cast twice: once for rootCl and once
   * for the root field.
   */
  public static CarDataBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.car_data_rv;
      // findChildViewById searches below rootView, and its generic result is cast to the declared
      // type on assignment. A view of the wrong class under this id throws ClassCastException
      // instead of returning null.
      RecyclerView carDataRv = ViewBindings.findChildViewById(rootView, id);
      if (carDataRv == null) {
        break missingId;
      }

      ConstraintLayout rootCl = (ConstraintLayout) rootView;

      id = R.id.search_tiet;
      TextInputEditText searchTiet = ViewBindings.findChildViewById(rootView, id);
      if (searchTiet == null) {
        break missingId;
      }

      id = R.id.search_til;
      TextInputLayout searchTil = ViewBindings.findChildViewById(rootView, id);
      if (searchTil == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title_tv;
      TextView toolbarTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleTv == null) {
        break missingId;
      }

      return new CarDataBinding((ConstraintLayout) rootView, carDataRv, rootCl, searchTiet,
          searchTil, toolbar, toolbarTitleTv);
    }
    // Reached only through a break, with id holding the lookup that failed. For example, a missing
    // search_til leaves id as R.id.search_til, and the message ends in that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
