/*
 * Binds an inflated screen rooted in a ConstraintLayout to typed fields. These cover a toolbar and
 * its title, a sort button, a control wrapper, the manuals PDF and yt buttons with their lists, a
 * lifehacks frame and list, a view-all text and a block of no-result views. The private
 * constructor leaves bind as the only factory. bind resolves each child by resource id in a fixed
 * order, stops at the first id it cannot find and throws a NullPointerException naming it. Every
 * field is final and set once, so the binding keeps pointing at the view objects found when bind
 * ran.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import de.lanvivex.club.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ManualsBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout controlWrapper;

  @NonNull
  public final TextView groupTitle;

  @NonNull
  public final Button leaveRequestButton;

  @NonNull
  public final FrameLayout lifehacksFrame;

  /**
   * Bound from R.id.lifehaks_rv; the field name and the resource name are spelled differently, so
   * a text search for one will not find the other.
   */
  @NonNull
  public final RecyclerView lifehacksList;

  @NonNull
  public final Button manualsPdfButton;

  @NonNull
  public final RecyclerView manualsPdfList;

  @NonNull
  public final Button manualsYoutubeButton;

  @NonNull
  public final RecyclerView manualsYoutubeList;

  @NonNull
  public final LinearLayout noResultLayout;

  @NonNull
  public final ScrollView noResultScroll;

  @NonNull
  public final TextView noResultTitle;

  @NonNull
  public final TextView noResultText;

  /**
   * The same object as rootView, not a separate child; bind fills it by casting the root.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageButton sortButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView viewAllText;

  /**
   * Called only from bind, which passes the root twice: once as rootView and once as rootLayout.
   */
  private ManualsBinding2(@NonNull ConstraintLayout rootView, @NonNull LinearLayout controlWrapper,
      @NonNull TextView groupTitle, @NonNull Button leaveRequestButton,
      @NonNull FrameLayout lifehacksFrame, @NonNull RecyclerView lifehacksList,
      @NonNull Button manualsPdfButton, @NonNull RecyclerView manualsPdfList,
      @NonNull Button manualsYoutubeButton, @NonNull RecyclerView manualsYoutubeList,
      @NonNull LinearLayout noResultLayout, @NonNull ScrollView noResultScroll,
      @NonNull TextView noResultTitle, @NonNull TextView noResultText,
      @NonNull ConstraintLayout rootLayout, @NonNull ImageButton sortButton,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle, @NonNull TextView viewAllText) {
    this.rootView = rootView;
    this.controlWrapper = controlWrapper;
    this.groupTitle = groupTitle;
    this.leaveRequestButton = leaveRequestButton;
    this.lifehacksFrame = lifehacksFrame;
    this.lifehacksList = lifehacksList;
    this.manualsPdfButton = manualsPdfButton;
    this.manualsPdfList = manualsPdfList;
    this.manualsYoutubeButton = manualsYoutubeButton;
    this.manualsYoutubeList = manualsYoutubeList;
    this.noResultLayout = noResultLayout;
    this.noResultScroll = noResultScroll;
    this.noResultTitle = noResultTitle;
    this.noResultText = noResultText;
    this.rootLayout = rootLayout;
    this.sortButton = sortButton;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.viewAllText = viewAllText;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Expects the already inflated root of this layout. A view found under an id but of another
   * class makes its cast throw ClassCastException instead of the missing-view error. Example: if
   * control_wrapper_ll through no_result_ll are all present but no_result_sv is absent, id equals
   * R.id.no_result_sv when the block is left. The thrown message names that resource, even if
   * later views such as sort_ib are also absent.
   */
  @NonNull
  public static ManualsBinding2 bind(@NonNull View rootView) {
    int id;
    // Any break leaves this block with id still set to the lookup that returned null, which the
    // code after the block turns into the error message.
    missingId: {
      id = R.id.control_wrapper_ll;
      LinearLayout controlWrapper = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (controlWrapper == null) {
        break missingId;
      }

      id = R.id.group_title_tv;
      TextView groupTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (groupTitle == null) {
        break missingId;
      }

      id = R.id.leave_request_b;
      Button leaveRequestButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (leaveRequestButton == null) {
        break missingId;
      }

      id = R.id.lifehacks_fm;
      FrameLayout lifehacksFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (lifehacksFrame == null) {
        break missingId;
      }

      id = R.id.lifehaks_rv;
      RecyclerView lifehacksList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (lifehacksList == null) {
        break missingId;
      }

      id = R.id.manuals_pdf_b;
      Button manualsPdfButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (manualsPdfButton == null) {
        break missingId;
      }

      id = R.id.manuals_pdf_rv;
      RecyclerView manualsPdfList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (manualsPdfList == null) {
        break missingId;
      }

      id = R.id.manuals_yt_b;
      Button manualsYoutubeButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (manualsYoutubeButton == null) {
        break missingId;
      }

      id = R.id.manuals_yt_rv;
      RecyclerView manualsYoutubeList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (manualsYoutubeList == null) {
        break missingId;
      }

      id = R.id.no_result_ll;
      LinearLayout noResultLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (noResultLayout == null) {
        break missingId;
      }

      id = R.id.no_result_sv;
      ScrollView noResultScroll = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (noResultScroll == null) {
        break missingId;
      }

      id = R.id.no_result_title_tv;
      TextView noResultTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noResultTitle == null) {
        break missingId;
      }

      id = R.id.no_result_tv;
      TextView noResultText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noResultText == null) {
        break missingId;
      }

      // The root cast sits between the lookups, so a root that is not a ConstraintLayout surfaces
      // as ClassCastException only when every earlier lookup succeeded. Otherwise the missing-view
      // error is thrown first.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.sort_ib;
      ImageButton sortButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (sortButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title_tv;
      TextView toolbarTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.view_all_tv;
      TextView viewAllText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (viewAllText == null) {
        break missingId;
      }

      // The second cast of rootView cannot fail, because the identical cast for rootLayout has
      // already succeeded.
      return new ManualsBinding2((ConstraintLayout) rootView, controlWrapper, groupTitle,
          leaveRequestButton, lifehacksFrame, lifehacksList, manualsPdfButton, manualsPdfList,
          manualsYoutubeButton, manualsYoutubeList, noResultLayout, noResultScroll, noResultTitle,
          noResultText, rootLayout, sortButton, toolbar, toolbarTitle, viewAllText);
    }
    // Reached only through a break. getResourceName converts the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
