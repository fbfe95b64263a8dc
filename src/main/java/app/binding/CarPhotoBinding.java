package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.lanvivex.club.R;

/**
 * Typed references to the views of R.layout.car_photo, whose root is a ConstraintLayout. The
 * screens that include this block name its title and list differently, so each of those names is a
 * field holding the same view.
 */
public final class CarPhotoBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView photoTv;

  public final TextView titleTv;

  public final TextView photosTitleTv;

  public final TextView photoLimitationTv;

  public final RecyclerView photosRv;

  public final RecyclerView photosRecycler;

  private CarPhotoBinding(ConstraintLayout rootView, TextView photoTv, TextView titleTv,
      TextView photosTitleTv, TextView photoLimitationTv, RecyclerView photosRv,
      RecyclerView photosRecycler) {
    this.rootView = rootView;
    this.photoTv = photoTv;
    this.titleTv = titleTv;
    this.photosTitleTv = photosTitleTv;
    this.photoLimitationTv = photoLimitationTv;
    this.photosRv = photosRv;
    this.photosRecycler = photosRecycler;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CarPhotoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CarPhotoBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.car_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CarPhotoBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.photo_tv;
      TextView photoTv = ViewBindings.findChildViewById(rootView, id);
      if (photoTv == null) {
        break missingId;
      }
      // titleTv and photosTitleTv name the same view as photoTv.
      TextView titleTv = photoTv;
      TextView photosTitleTv = photoTv;

      id = R.id.photo_limitation_tv;
      TextView photoLimitationTv = ViewBindings.findChildViewById(rootView, id);
      if (photoLimitationTv == null) {
        break missingId;
      }

      id = R.id.photos_rv;
      RecyclerView photosRv = ViewBindings.findChildViewById(rootView, id);
      if (photosRv == null) {
        break missingId;
      }
      // photosRecycler names the same view as photosRv.
      RecyclerView photosRecycler = photosRv;

      return new CarPhotoBinding((ConstraintLayout) rootView, photoTv, titleTv, photosTitleTv,
          photoLimitationTv, photosRv, photosRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
