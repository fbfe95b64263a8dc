/*
 * Binds the poll layout: a dismiss area, a toolbar back button, an image, a title, a container for
 * answers and two buttons. inflate creates the layout and hands its root to bind; bind resolves
 * seven child views in a fixed order and constructs the binding only when all of them exist. The
 * first missing id is turned into its resource name and thrown as a NullPointerException, so no
 * partly filled binding is returned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.lanvivex.club.R;

/**
 * Typed references to the views of R.layout.fragment_poll, whose root is a FrameLayout.
 */
public final class FragmentPollBinding implements ViewBinding {
  private final FrameLayout rootView;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  public final View dismissArea;

  public final ImageButton toolbarBackButton;

  public final ImageView pollImageIv;

  public final TextView pollTitle;

  /**
   * Only the LinearLayout itself is bound; views added to it at run time have no fields here.
   */
  public final LinearLayout answersContainer;

  public final Button submitButton;

  /**
   * A Button with its own id, separate from toolbarBackButton, which is an ImageButton.
   */
  public final Button backButton;

  /**
   * Private, so instances come only from bind after all seven lookups have returned non-null
   * views.
   */
  private FragmentPollBinding(FrameLayout rootView, View dismissArea, ImageButton toolbarBackButton,
      ImageView pollImageIv, TextView pollTitle, LinearLayout answersContainer, Button submitButton,
      Button backButton) {
    this.rootView = rootView;
    this.dismissArea = dismissArea;
    this.toolbarBackButton = toolbarBackButton;
    this.pollImageIv = pollImageIv;
    this.pollTitle = pollTitle;
    this.answersContainer = answersContainer;
    this.submitButton = submitButton;
    this.backButton = backButton;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentPollBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because it then receives the root through
   * addView.
   */
  public static FragmentPollBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the inflater only takes layout params from parent; attaching is
    // left to the branch below.
    View root = inflater.inflate(R.layout.fragment_poll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout; the cast runs only when the binding is built, after every
   * lookup succeeds.
   */
  public static FragmentPollBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // id is reassigned before each lookup, so a break leaves it on the failing view. For example,
    // if poll_title is absent, id equals R.id.poll_title and answers_container, submit_button and
    // back_button are never searched.
    missingId: {
      id = R.id.dismiss_area;
      View dismissArea = ViewBindings.findChildViewById(rootView, id);
      if (dismissArea == null) {
        break missingId;
      }

      id = R.id.toolbar_back_button;
      ImageButton toolbarBackButton = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackButton == null) {
        break missingId;
      }

      id = R.id.poll_image_iv;
      ImageView pollImageIv = ViewBindings.findChildViewById(rootView, id);
      if (pollImageIv == null) {
        break missingId;
      }

      id = R.id.poll_title;
      TextView pollTitle = ViewBindings.findChildViewById(rootView, id);
      if (pollTitle == null) {
        break missingId;
      }

      id = R.id.answers_container;
      LinearLayout answersContainer = ViewBindings.findChildViewById(rootView, id);
      if (answersContainer == null) {
        break missingId;
      }

      id = R.id.submit_button;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.back_button;
      Button backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      return new FragmentPollBinding((FrameLayout) rootView, dismissArea, toolbarBackButton,
          pollImageIv, pollTitle, answersContainer, submitButton, backButton);
    }
    // getResourceName turns the numeric id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
