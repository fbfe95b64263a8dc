/*
 * Binds a LinearLayout page made of a Lottie animation view, a title and a body text. bind finds
 * each by ID and throws a NullPointerException naming the first one that is absent.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import de.lanvivex.club.R;

public final class PageLottieBinding implements ViewBinding {
  private final LinearLayout root;

  /**
   * A LottieAnimationView from the Lottie library, which renders an animation; callers control
   * playback through this reference.
   */
  public final LottieAnimationView animation;

  public final TextView title;

  public final TextView text;

  private PageLottieBinding(LinearLayout root, LottieAnimationView animation,
      TextView title, TextView text) {
    this.root = root;
    this.animation = animation;
    this.title = title;
    this.text = text;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static PageLottieBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.page_lav;
      LottieAnimationView animation = ViewBindings.findChildViewById(rootView, id);
      if (animation == null) {
        break missingId;
      }

      id = R.id.page_title_tv;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.page_tv;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type fails here with ClassCastException, after
      // the three lookups have succeeded.
      return new PageLottieBinding((LinearLayout) rootView, animation, title, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
