/*
 * Binds the photo-viewer layout: a pager of photos, a toolbar with a counter, and delete and share
 * buttons. inflate builds the layout and passes its root to bind, which looks up five child views
 * in order and throws for the first absent one. Three of the public button fields end up referring
 * to one view, so a click listener set through any of them replaces one set through another.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import de.lanvivex.club.R;

/**
 * Typed references to the views of R.layout.fragment_photos, whose root is a ConstraintLayout.
 * shareButton and selectButton are further names of share, the action button that the photo
 * screens use.
 */
public final class FragmentPhotosBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Bound from R.id.photos_vp.
   */
  public final ViewPager2 photos;

  public final Toolbar toolbar;

  /**
   * Bound from R.id.toolbar_counter_tv.
   */
  public final TextView toolbarCounter;

  public final ImageButton delete;

  public final ImageButton share;

  public final ImageButton shareButton;

  public final ImageButton selectButton;

  /**
   * Private; bind is its only caller and passes the share view three times, for share, shareButton
   * and selectButton.
   */
  private FragmentPhotosBinding(ConstraintLayout rootView, ViewPager2 photos, Toolbar toolbar,
      TextView toolbarCounter, ImageButton delete, ImageButton share, ImageButton shareButton,
      ImageButton selectButton) {
    this.rootView = rootView;
    this.photos = photos;
    this.toolbar = toolbar;
    this.toolbarCounter = toolbarCounter;
    this.delete = delete;
    this.share = share;
    this.shareButton = shareButton;
    this.selectButton = selectButton;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentPhotosBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because it then receives the root through
   * addView.
   */
  public static FragmentPhotosBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params for parent without
    // adding it; the branch below does the adding.
    View root = inflater.inflate(R.layout.fragment_photos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout; the cast happens only after every lookup has succeeded,
   * so a missing id is reported before a wrong root type.
   */
  public static FragmentPhotosBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // id is set before each lookup, so a break leaves it on the failing id. For example, if
    // delete_ib is absent, id equals R.id.delete_ib and share_ib is never searched.
    missingId: {
      id = R.id.photos_vp;
      ViewPager2 photos = ViewBindings.findChildViewById(rootView, id);
      if (photos == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_counter_tv;
      TextView toolbarCounter = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCounter == null) {
        break missingId;
      }

      id = R.id.delete_ib;
      ImageButton delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.share_ib;
      ImageButton share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }
      // shareButton and selectButton name the same view as share.
      ImageButton shareButton = share;
      ImageButton selectButton = share;

      return new FragmentPhotosBinding((ConstraintLayout) rootView, photos, toolbar, toolbarCounter,
          delete, share, shareButton, selectButton);
    }
    // getResourceName turns the numeric id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
