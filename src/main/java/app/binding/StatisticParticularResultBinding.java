/*
 * Binds a results screen rooted in a ConstraintLayout that holds a RecyclerView, a LinearLayout, a
 * title TextView and a Toolbar. bind looks these up in order and throws on the first missing one.
 * The constructor then stores them and also fills several extra public fields that refer to the
 * same view objects, so callers can reach one view under more than one name.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.lanvivex.club.R;

public final class StatisticParticularResultBinding implements ViewBinding {
    /**
     * The root given to bind. rootContainer and statisticParticularRootFl refer to it as well.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final RecyclerView contentRv;

  /**
   * preloaderContainer, preloader and content are all set to contentRv in the constructor. They
   * are one RecyclerView under four names, so a change made through any of them is seen through
   * all.
   */
  public final RecyclerView preloaderContainer;

  public final RecyclerView preloader;

  public final RecyclerView content;

    @NonNull
    public final LinearLayout statisticResultStateLl;

    @NonNull
    public final ConstraintLayout rootContainer;

  /**
   * This is set to rootContainer, which is itself the root, despite the different name.
   */
  public final ConstraintLayout statisticParticularRootFl;

    @NonNull
    public final TextView titleTv;

  /**
   * tvTitle and title both refer to the same TextView as titleTv.
   */
  public final TextView tvTitle;

  public final TextView title;

    @NonNull
    public final Toolbar toolbar;

    /**
     * The aliases have no parameters of their own. Only the six views found by bind are passed in.
     */
    private StatisticParticularResultBinding(@NonNull ConstraintLayout rootLayout,
                                             @NonNull RecyclerView contentRv,
                                             @NonNull LinearLayout statisticResultStateLl,
                                             @NonNull ConstraintLayout rootContainer,
                                             @NonNull TextView titleTv,
                                             @NonNull Toolbar toolbar) {
        this.rootLayout = rootLayout;
        this.contentRv = contentRv;
    // These assignments read the stored contentRv field, so they must stay after the line that
    // sets it.
    this.preloaderContainer = this.contentRv;
    this.preloader = this.contentRv;
    this.content = this.contentRv;
        this.statisticResultStateLl = statisticResultStateLl;
        this.rootContainer = rootContainer;
    // Likewise, this must follow the rootContainer assignment it copies.
    this.statisticParticularRootFl = this.rootContainer;
        this.titleTv = titleTv;
    this.tvTitle = this.titleTv;
    this.title = this.titleTv;
        this.toolbar = toolbar;
    }

    @NonNull
    public static StatisticParticularResultBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.content_rv;
            RecyclerView contentRv = ViewBindings.findChildViewById(rootView, id);
            if (contentRv == null) {
                break missingId;
            }

            id = R.id.statistic_particular_result_state_ll;
            LinearLayout statisticParticularResultStateLl = ViewBindings.findChildViewById(rootView, id);
            if (statisticParticularResultStateLl == null) {
                break missingId;
            }

            // The root is cast, not looked up. A root of another type throws ClassCastException
            // here.
            ConstraintLayout rootContainer = (ConstraintLayout) rootView;

            id = R.id.title;
            TextView titleTv = ViewBindings.findChildViewById(rootView, id);
            if (titleTv == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new StatisticParticularResultBinding((ConstraintLayout) rootView, contentRv, statisticParticularResultStateLl, rootContainer, titleTv, toolbar);
        }
        // Reached only after a break. The ID left in id is turned into its resource name for the
        // message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }
}
