/*
 * Gives typed access to the views of a new-password screen whose root is a FrameLayout: a toolbar
 * with its title, a scroll view, a password field inside its input layout, a message and a send
 * button. bind resolves every child under the given root and reports the first one that is absent.
 * Otherwise it hands all references to the private constructor, so every instance comes from bind.
 * The fields stay fixed for the life of the binding, and getRoot returns the same root that
 * frameLayout also holds.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.lanvivex.club.R;

public final class NewPassBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView newPassMessageTv;

  @NonNull
  public final ScrollView newPassSv;

  @NonNull
  public final TextInputEditText passwordTiet;

  @NonNull
  public final TextInputLayout passwordTil;

  @NonNull
  public final ConstraintLayout rootCl;

  /**
   * Alias of rootView: bind casts the same root once for this field and again for the
   * constructor's first argument.
   */
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final Button sendNewPassB;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitleTv;

  private NewPassBinding(@NonNull FrameLayout rootView, @NonNull TextView newPassMessageTv,
      @NonNull ScrollView newPassSv, @NonNull TextInputEditText passwordTiet,
      @NonNull TextInputLayout passwordTil, @NonNull ConstraintLayout rootCl,
      @NonNull FrameLayout frameLayout, @NonNull Button sendNewPassB, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitleTv) {
    this.rootView = rootView;
    this.newPassMessageTv = newPassMessageTv;
    this.newPassSv = newPassSv;
    this.passwordTiet = passwordTiet;
    this.passwordTil = passwordTil;
    this.rootCl = rootCl;
    this.frameLayout = frameLayout;
    this.sendNewPassB = sendNewPassB;
    this.toolbar = toolbar;
    this.toolbarTitleTv = toolbarTitleTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewPassBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // Lookups run in field-name order and stop at the first null. If both password_tiet and
    // toolbar are missing, only password_tiet is reported.
    missingId: {
      id = R.id.new_pass_message_tv;
      TextView newPassMessageTv = ViewBindings.findChildViewById(rootView, id);
      if (newPassMessageTv == null) {
        break missingId;
      }

      id = R.id.new_pass_sv;
      ScrollView newPassSv = ViewBindings.findChildViewById(rootView, id);
      if (newPassSv == null) {
        break missingId;
      }

      id = R.id.password_tiet;
      // The found view's type is checked when it is assigned. A view with this ID that is not a
      // TextInputEditText raises ClassCastException rather than the missing-view error.
      TextInputEditText passwordTiet = ViewBindings.findChildViewById(rootView, id);
      if (passwordTiet == null) {
        break missingId;
      }

      id = R.id.password_til;
      TextInputLayout passwordTil = ViewBindings.findChildViewById(rootView, id);
      if (passwordTil == null) {
        break missingId;
      }

      id = R.id.root_cl;
      ConstraintLayout rootCl = ViewBindings.findChildViewById(rootView, id);
      if (rootCl == null) {
        break missingId;
      }

      // The root is cast only after five children are found. A root that is not a FrameLayout then
      // fails with ClassCastException before the button, toolbar and title are checked.
      FrameLayout frameLayout = (FrameLayout) rootView;

      id = R.id.send_new_pass_b;
      Button sendNewPassB = ViewBindings.findChildViewById(rootView, id);
      if (sendNewPassB == null) {
        break missingId;
      }

      // IDs are searched only under this root. So the toolbar ID that TrackingToolsBinding also
      // uses resolves to this screen's own toolbar.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title_tv;
      TextView toolbarTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleTv == null) {
        break missingId;
      }

      return new NewPassBinding((FrameLayout) rootView, newPassMessageTv, newPassSv, passwordTiet,
          passwordTil, rootCl, frameLayout, sendNewPassB, toolbar, toolbarTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
