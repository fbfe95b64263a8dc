/*
 * Binds the views of a layout rooted at a ConstraintLayout into public final fields. bind looks up
 * seven children by id in a fixed order and throws a NullPointerException naming the first one
 * that is missing. If all are found, it hands them to the private constructor, and getRoot returns
 * the view bind received.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import de.lanvivex.club.R;

public final class PhotoViewerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton delete;

  /**
   * Found by id as a descendant, so unlike a root cast this field is a different view from
   * getRoot().
   */
  @NonNull
  public final FrameLayout frame;

  /**
   * A ViewPager2 shows pages from an adapter set on it; this binding only holds the reference and
   * sets no adapter.
   */
  @NonNull
  public final ViewPager2 photos;

  @NonNull
  public final ImageButton share;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarCounter;

  @NonNull
  public final TextView toolbarTitle;

  private PhotoViewerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton delete,
      @NonNull FrameLayout frame, @NonNull ViewPager2 photos, @NonNull ImageButton share,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarCounter,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.delete = delete;
    this.frame = frame;
    this.photos = photos;
    this.share = share;
    this.toolbar = toolbar;
    this.toolbarCounter = toolbarCounter;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * view must be a ConstraintLayout. The cast happens only in the final return, after all seven
   * lookups succeed, so a missing child is always reported before a wrong root type would cause a
   * ClassCastException.
   */
  @NonNull
  public static PhotoViewerBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = R.id.delete_ib;
      ImageButton delete = ViewBindings.findChildViewById(view, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frame = ViewBindings.findChildViewById(view, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.photos_vp;
      ViewPager2 photos = ViewBindings.findChildViewById(view, id);
      if (photos == null) {
        break missingId;
      }

      id = R.id.share_ib;
      ImageButton share = ViewBindings.findChildViewById(view, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(view, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_counter_tv;
      TextView toolbarCounter = ViewBindings.findChildViewById(view, id);
      if (toolbarCounter == null) {
        break missingId;
      }

      id = R.id.toolbar_title_tv;
      TextView toolbarTitle = ViewBindings.findChildViewById(view, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new PhotoViewerBinding((ConstraintLayout) view, delete, frame, photos, share, toolbar,
          toolbarCounter, toolbarTitle);
    }
    // id still holds the last id tried; for example, if toolbar_counter_tv was not found, the
    // message names that id even though the lookups for the earlier ids succeeded.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
