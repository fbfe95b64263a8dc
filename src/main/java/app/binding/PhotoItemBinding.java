/*
 * Binds a photo item made of a ShapeableImageView and a delete image view inside a
 * ConstraintLayout root, and throws if either child is missing.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import de.lanvivex.club.R;

public final class PhotoItemBinding implements ViewBinding {
  private final ConstraintLayout rootLayout;

  public final ImageView deleteIv;

  public final ShapeableImageView photoRiv;

  private PhotoItemBinding(ConstraintLayout rootLayout, ImageView deleteIv,
      ShapeableImageView photoRiv) {
    this.rootLayout = rootLayout;
    this.deleteIv = deleteIv;
    this.photoRiv = photoRiv;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * delete_iv is looked up before photo_riv, so if both are absent the message names delete_iv.
   * The root cast comes last, after both lookups pass.
   */
  public static PhotoItemBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.delete_iv;
      ImageView deleteIv = ViewBindings.findChildViewById(rootView, id);
      if (deleteIv == null) {
        break missingId;
      }

      id = R.id.photo_riv;
      ShapeableImageView photoRiv = ViewBindings.findChildViewById(rootView, id);
      if (photoRiv == null) {
        break missingId;
      }

      // The root goes straight into the root field, so getRoot returns exactly the view given to
      // bind.
      return new PhotoItemBinding((ConstraintLayout) rootView, deleteIv, photoRiv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
