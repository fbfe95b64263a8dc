/*
 * Holds typed references to a code-verification screen, all under a root of the custom type
 * VerifyBg. The screen has four EditText fields named first to fourth, an error text, a resend
 * button, titles, a scroll view and a toolbar. bind looks them up by id in a fixed order and
 * throws a NullPointerException naming the first missing id. Otherwise it passes them to the
 * private constructor. The root is stored twice, as rootView and as verifyBinding.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.lanvivex.club.R;
import de.lanvivex.club.ui.screens.verify_code.VerifyBg;

public final class VerifyCodeBinding implements ViewBinding {
  @NonNull
  private final VerifyBg rootView;

  @NonNull
  public final TextView errorTv;

  @NonNull
  public final EditText firstNumEd;

  @NonNull
  public final EditText fourthNumEd;

  @NonNull
  public final Button resendB;

  /**
   * Despite its name, a LinearLayout found by the id root_cl, a child of the root rather than the
   * root.
   */
  @NonNull
  public final LinearLayout rootCl;

  /**
   * The root VerifyBg itself, not a nested binding; bind sets it by casting rootView, so it equals
   * getRoot().
   */
  @NonNull
  public final VerifyBg verifyBinding;

  @NonNull
  public final EditText secondNumEd;

  @NonNull
  public final EditText thirdNumEd;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitleTv;

  @NonNull
  public final LinearLayout verifyCodeLl;

  @NonNull
  public final TextView verifyMessageTv;

  @NonNull
  public final ScrollView verifySv;

  @NonNull
  public final TextView verifyTitleTv;

  /**
   * The EditText arguments come in the order first, fourth, second, third; since all four share a
   * type, a mix-up here would compile and swap which field points to which box.
   */
  private VerifyCodeBinding(@NonNull VerifyBg rootView, @NonNull TextView errorTv,
      @NonNull EditText firstNumEd, @NonNull EditText fourthNumEd, @NonNull Button resendB,
      @NonNull LinearLayout rootCl, @NonNull VerifyBg verifyBinding, @NonNull EditText secondNumEd,
      @NonNull EditText thirdNumEd, @NonNull Toolbar toolbar, @NonNull TextView toolbarTitleTv,
      @NonNull LinearLayout verifyCodeLl, @NonNull TextView verifyMessageTv,
      @NonNull ScrollView verifySv, @NonNull TextView verifyTitleTv) {
    this.rootView = rootView;
    this.errorTv = errorTv;
    this.firstNumEd = firstNumEd;
    this.fourthNumEd = fourthNumEd;
    this.resendB = resendB;
    this.rootCl = rootCl;
    this.verifyBinding = verifyBinding;
    this.secondNumEd = secondNumEd;
    this.thirdNumEd = thirdNumEd;
    this.toolbar = toolbar;
    this.toolbarTitleTv = toolbarTitleTv;
    this.verifyCodeLl = verifyCodeLl;
    this.verifyMessageTv = verifyMessageTv;
    this.verifySv = verifySv;
    this.verifyTitleTv = verifyTitleTv;
  }

  @Override
  @NonNull
  public VerifyBg getRoot() {
    // Returned as VerifyBg, narrowing the View that ViewBinding declares.
    return rootView;
  }

  /**
   * Needs the inflated layout with a VerifyBg at its top; a different root type fails with a
   * ClassCastException at the cast, after the first five lookups.
   */
  @NonNull
  public static VerifyCodeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.error_tv;
      TextView errorTv = ViewBindings.findChildViewById(rootView, id);
      if (errorTv == null) {
        break missingId;
      }

      id = R.id.first_num_ed;
      EditText firstNumEd = ViewBindings.findChildViewById(rootView, id);
      if (firstNumEd == null) {
        break missingId;
      }

      id = R.id.fourth_num_ed;
      EditText fourthNumEd = ViewBindings.findChildViewById(rootView, id);
      if (fourthNumEd == null) {
        break missingId;
      }

      id = R.id.resend_b;
      Button resendB = ViewBindings.findChildViewById(rootView, id);
      if (resendB == null) {
        break missingId;
      }

      id = R.id.root_cl;
      LinearLayout rootCl = ViewBindings.findChildViewById(rootView, id);
      if (rootCl == null) {
        break missingId;
      }

      // The root is cast, not searched, because findChildViewById looks only among children; any
      // cast failure happens here, before second_num_ed and the later ids are checked.
      VerifyBg verifyBinding = (VerifyBg) rootView;

      id = R.id.second_num_ed;
      EditText secondNumEd = ViewBindings.findChildViewById(rootView, id);
      if (secondNumEd == null) {
        break missingId;
      }

      id = R.id.third_num_ed;
      EditText thirdNumEd = ViewBindings.findChildViewById(rootView, id);
      if (thirdNumEd == null) {
        break missingId;
      }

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

      id = R.id.verify_code_ll;
      LinearLayout verifyCodeLl = ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeLl == null) {
        break missingId;
      }

      id = R.id.verify_message_tv;
      TextView verifyMessageTv = ViewBindings.findChildViewById(rootView, id);
      if (verifyMessageTv == null) {
        break missingId;
      }

      id = R.id.verify_sv;
      ScrollView verifySv = ViewBindings.findChildViewById(rootView, id);
      if (verifySv == null) {
        break missingId;
      }

      id = R.id.verify_title_tv;
      TextView verifyTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (verifyTitleTv == null) {
        break missingId;
      }

      return new VerifyCodeBinding((VerifyBg) rootView, errorTv, firstNumEd, fourthNumEd, resendB,
          rootCl, verifyBinding, secondNumEd, thirdNumEd, toolbar, toolbarTitleTv, verifyCodeLl,
          verifyMessageTv, verifySv, verifyTitleTv);
    }
    // id holds the id of the failed lookup; for example, with third_num_ed missing, six lookups
    // pass first and the message names third_num_ed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
