/*
 * Binds a header that consists of nothing but a LinearLayout. bind therefore performs no child
 * lookups and cannot raise the missing-view error; it only casts the view it is given.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import de.lanvivex.club.R;

/**
 * Typed references to the views of R.layout.car_add_photo_header, whose root is a LinearLayout.
 */
public final class CarAddPhotoHeaderBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Holds the same view as rootView. Passing anything other than a LinearLayout to bind fails with
   * ClassCastException.
   */
  public final LinearLayout addPhotoLl;

  private CarAddPhotoHeaderBinding(LinearLayout rootView, LinearLayout addPhotoLl) {
    this.rootView = rootView;
    this.addPhotoLl = addPhotoLl;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static CarAddPhotoHeaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CarAddPhotoHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToParent requires a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.car_add_photo_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CarAddPhotoHeaderBinding bind(View rootView) {
    LinearLayout addPhotoLl = (LinearLayout) rootView;
    return new CarAddPhotoHeaderBinding((LinearLayout) rootView, addPhotoLl);
  }
}
