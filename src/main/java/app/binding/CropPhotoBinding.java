/*
 * Binds a crop screen under a ConstraintLayout root: a CropImageView from the cropper library, two
 * rotate image views, and retake and use-photo texts. bind collects these once and throws on the
 * first one missing. The result exposes them as public fields, and getRoot returns the root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.canhub.cropper.CropImageView;

import de.lanvivex.club.R;

public final class CropPhotoBinding implements ViewBinding {
  private final ConstraintLayout rootLayout;

  public final CropImageView cropView;

  public final TextView retakeTv;

  /**
   * Not a separate child: bind sets it to the root itself, so this field and getRoot refer to the
   * same ConstraintLayout.
   */
  public final ConstraintLayout contentCl;

  public final ImageView rotateLeftIv;

  public final ImageView rotateRightIv;

  public final TextView usePhotoTv;

  private CropPhotoBinding(ConstraintLayout rootLayout, CropImageView cropView, TextView retakeTv,
      ConstraintLayout contentCl, ImageView rotateLeftIv, ImageView rotateRightIv,
      TextView usePhotoTv) {
    this.rootLayout = rootLayout;
    this.cropView = cropView;
    this.retakeTv = retakeTv;
    this.contentCl = contentCl;
    this.rotateLeftIv = rotateLeftIv;
    this.rotateRightIv = rotateRightIv;
    this.usePhotoTv = usePhotoTv;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  public static CropPhotoBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.crop_view;
      CropImageView cropView = ViewBindings.findChildViewById(rootView, id);
      if (cropView == null) {
        break missingId;
      }

      id = R.id.retake_tv;
      TextView retakeTv = ViewBindings.findChildViewById(rootView, id);
      if (retakeTv == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException only after crop_view and retake_tv were found.
      ConstraintLayout contentCl = (ConstraintLayout) rootView;

      id = R.id.rotate_left_iv;
      ImageView rotateLeftIv = ViewBindings.findChildViewById(rootView, id);
      if (rotateLeftIv == null) {
        break missingId;
      }

      id = R.id.rotate_right_iv;
      ImageView rotateRightIv = ViewBindings.findChildViewById(rootView, id);
      if (rotateRightIv == null) {
        break missingId;
      }

      id = R.id.use_photo_tv;
      TextView usePhotoTv = ViewBindings.findChildViewById(rootView, id);
      if (usePhotoTv == null) {
        break missingId;
      }

      return new CropPhotoBinding((ConstraintLayout) rootView, cropView, retakeTv, contentCl,
          rotateLeftIv, rotateRightIv, usePhotoTv);
    }
    // id still holds the failed lookup here, and getResourceName turns it into a
    // package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
