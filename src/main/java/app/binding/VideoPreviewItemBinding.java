/*
 * Binds a list-item layout rooted at a LinearLayout. bind finds four children by id and throws a
 * NullPointerException naming the first one missing; the root itself is stored twice, as rootView
 * and as container.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import de.lanvivex.club.R;

/**
 * Класс предназначен для связывния с view
 */
public final class VideoPreviewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bookmark;

  /**
   * The same object as rootView, because bind casts the root into this field instead of searching
   * for it.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ShapeableImageView videoPreview;

  @NonNull
  public final TextView videoTitle;

  @NonNull
  public final TextView viewsCount;

  private VideoPreviewItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView bookmark,
      @NonNull LinearLayout container, @NonNull ShapeableImageView videoPreview,
      @NonNull TextView videoTitle, @NonNull TextView viewsCount) {
    this.rootView = rootView;
    this.bookmark = bookmark;
    this.container = container;
    this.videoPreview = videoPreview;
    this.videoTitle = videoTitle;
    this.viewsCount = viewsCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPreviewItemBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = R.id.bookmark_iv;
      ImageView bookmark = ViewBindings.findChildViewById(view, id);
      if (bookmark == null) {
        break missingId;
      }

      // findChildViewById never matches the view it starts from, so the root is cast directly;
      // this cast runs before the remaining lookups, so a root that is not a LinearLayout throws
      // ClassCastException before those ids are checked.
      LinearLayout container = (LinearLayout) view;

      id = R.id.video_preview_iv;
      ShapeableImageView videoPreview = ViewBindings.findChildViewById(view, id);
      if (videoPreview == null) {
        break missingId;
      }

      id = R.id.video_title_tv;
      TextView videoTitle = ViewBindings.findChildViewById(view, id);
      if (videoTitle == null) {
        break missingId;
      }

      id = R.id.views_count_tv;
      TextView viewsCount = ViewBindings.findChildViewById(view, id);
      if (viewsCount == null) {
        break missingId;
      }

      // The root is cast a second time for rootView, so both fields receive the same view.
      return new VideoPreviewItemBinding((LinearLayout) view, bookmark, container, videoPreview,
          videoTitle, viewsCount);
    }
    // id still names the lookup that failed, since the cast for container never changes it.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
