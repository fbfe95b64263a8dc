/*
 * Holds direct references to every view that bind requires in a layout rooted at a
 * ConstraintLayout, reached by calling the static bind on the inflated root. bind looks up each ID
 * in a fixed sequence inside one labeled block and passes the results to the private constructor,
 * which only stores them. The first null lookup breaks out of the block, and bind throws a
 * NullPointerException carrying that ID's resource name. profileRootL is the root itself, cast
 * rather than searched for.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import de.lanvivex.club.R;

/**
 * Only bind can create instances. The fields are final, so one binding keeps the same view objects
 * for its lifetime.
 */
public final class ProfileFragmentBinding implements ViewBinding {
  /**
   * The ConstraintLayout passed to bind; profileRootL refers to the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  /**
   * Declared as plain View, so any view class under this ID satisfies the lookup; the same holds
   * for profileInformationDividerV.
   */
  @NonNull
  public final View moreSettingsDividerV;

  @NonNull
  public final TextView profileAboutMeTitleTv;

  @NonNull
  public final TextView profileAboutMeValueTv;

  @NonNull
  public final ImageButton profileAvatarEmptyIb;

  /**
   * Typed as ShapeableImageView, so the view with this ID must be that class or a subclass. A
   * plain ImageView there would throw ClassCastException inside bind.
   */
  @NonNull
  public final ShapeableImageView profileAvatarRiv;

  /**
   * A ConstraintLayout found among the root's descendants by ID, so it is a separate view from
   * rootView and profileRootL.
   */
  @NonNull
  public final ConstraintLayout profileCl;

  @NonNull
  public final TextView profileCountryTitleTv;

  /**
   * Each TableRow is looked up as its own required view, apart from the title and value TextViews,
   * so every row ID must be present for bind to succeed.
   */
  @NonNull
  public final TableRow profileCountryTr;

  @NonNull
  public final TextView profileCountryValueTv;

  @NonNull
  public final TextView profileDatebirthTitleTv;

  @NonNull
  public final TableRow profileDatebirthTr;

  @NonNull
  public final TextView profileDatebirthValueTv;

  @NonNull
  public final TextView profileEmailTitleTv;

  @NonNull
  public final TableRow profileEmailTr;

  @NonNull
  public final TextView profileEmailValueTv;

  @NonNull
  public final TableLayout profileInfoTl;

  @NonNull
  public final View profileInformationDividerV;

  @NonNull
  public final TextView profileNameTv;

  @NonNull
  public final TextView profileNicknameTv;

  @NonNull
  public final TextView profileRegisteredTitleTv;

  @NonNull
  public final TableRow profileRegisteredTr;

  @NonNull
  public final TextView profileRegisteredValueTv;

  /**
   * The same object as rootView, assigned by a cast in bind rather than found by lookup.
   */
  @NonNull
  public final ConstraintLayout profileRootL;

  @NonNull
  public final ScrollView profileSv;

  @NonNull
  public final TextView profileToolbarTitleTv;

  /**
   * Uses the shared ID toolbar, which GasPendingBinding also binds. Lookups stay within this
   * binding's root, so the IDs do not collide at runtime.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Parameters are positional, and many consecutive ones are TextViews, so a misordered argument
   * compiles and silently binds the wrong text to a field. Keep this list aligned with the call in
   * bind.
   */
  private ProfileFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline,
      @NonNull View moreSettingsDividerV, @NonNull TextView profileAboutMeTitleTv,
      @NonNull TextView profileAboutMeValueTv, @NonNull ImageButton profileAvatarEmptyIb,
      @NonNull ShapeableImageView profileAvatarRiv, @NonNull ConstraintLayout profileCl,
      @NonNull TextView profileCountryTitleTv, @NonNull TableRow profileCountryTr,
      @NonNull TextView profileCountryValueTv, @NonNull TextView profileDatebirthTitleTv,
      @NonNull TableRow profileDatebirthTr, @NonNull TextView profileDatebirthValueTv,
      @NonNull TextView profileEmailTitleTv, @NonNull TableRow profileEmailTr,
      @NonNull TextView profileEmailValueTv, @NonNull TableLayout profileInfoTl,
      @NonNull View profileInformationDividerV, @NonNull TextView profileNameTv,
      @NonNull TextView profileNicknameTv, @NonNull TextView profileRegisteredTitleTv,
      @NonNull TableRow profileRegisteredTr, @NonNull TextView profileRegisteredValueTv,
      @NonNull ConstraintLayout profileRootL, @NonNull ScrollView profileSv,
      @NonNull TextView profileToolbarTitleTv, @NonNull Toolbar toolbar) {
    // Plain stores with no checks; bind makes sure each argument is non-null before calling.
    this.rootView = rootView;
    this.guideline = guideline;
    this.moreSettingsDividerV = moreSettingsDividerV;
    this.profileAboutMeTitleTv = profileAboutMeTitleTv;
    this.profileAboutMeValueTv = profileAboutMeValueTv;
    this.profileAvatarEmptyIb = profileAvatarEmptyIb;
    this.profileAvatarRiv = profileAvatarRiv;
    this.profileCl = profileCl;
    this.profileCountryTitleTv = profileCountryTitleTv;
    this.profileCountryTr = profileCountryTr;
    this.profileCountryValueTv = profileCountryValueTv;
    this.profileDatebirthTitleTv = profileDatebirthTitleTv;
    this.profileDatebirthTr = profileDatebirthTr;
    this.profileDatebirthValueTv = profileDatebirthValueTv;
    this.profileEmailTitleTv = profileEmailTitleTv;
    this.profileEmailTr = profileEmailTr;
    this.profileEmailValueTv = profileEmailValueTv;
    this.profileInfoTl = profileInfoTl;
    this.profileInformationDividerV = profileInformationDividerV;
    this.profileNameTv = profileNameTv;
    this.profileNicknameTv = profileNicknameTv;
    this.profileRegisteredTitleTv = profileRegisteredTitleTv;
    this.profileRegisteredTr = profileRegisteredTr;
    this.profileRegisteredValueTv = profileRegisteredValueTv;
    this.profileRootL = profileRootL;
    this.profileSv = profileSv;
    this.profileToolbarTitleTv = profileToolbarTitleTv;
    this.toolbar = toolbar;
  }

  /**
   * Returns the root as a ConstraintLayout, the narrower type that the ViewBinding interface
   * allows.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Checks all required IDs in source order and throws for the first missing one, so a layout
   * lacking several views reports just one of them per call.
   */
  @NonNull
  public static ProfileFragmentBinding bind(@NonNull View rootView) {
    // Lives outside the block so the failing ID is still known after a break.
    int id;
    missingId: {
      // Each step sets id before searching. A new view must follow the same pattern so that a
      // failure names the right resource.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.more_settings_divider_v;
      View moreSettingsDividerV = ViewBindings.findChildViewById(rootView, id);
      if (moreSettingsDividerV == null) {
        break missingId;
      }

      id = R.id.profile_about_me_title_tv;
      TextView profileAboutMeTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (profileAboutMeTitleTv == null) {
        break missingId;
      }

      id = R.id.profile_about_me_value_tv;
      TextView profileAboutMeValueTv = ViewBindings.findChildViewById(rootView, id);
      if (profileAboutMeValueTv == null) {
        break missingId;
      }

      id = R.id.profile_avatar_empty_ib;
      ImageButton profileAvatarEmptyIb = ViewBindings.findChildViewById(rootView, id);
      if (profileAvatarEmptyIb == null) {
        break missingId;
      }

      // The generic lookup casts at this assignment, so a view of the wrong class here fails with
      // ClassCastException rather than the missing-view message.
      id = R.id.profile_avatar_riv;
      ShapeableImageView profileAvatarRiv = ViewBindings.findChildViewById(rootView, id);
      if (profileAvatarRiv == null) {
        break missingId;
      }

      id = R.id.profile_cl;
      ConstraintLayout profileCl = ViewBindings.findChildViewById(rootView, id);
      if (profileCl == null) {
        break missingId;
      }

      id = R.id.profile_country_title_tv;
      TextView profileCountryTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (profileCountryTitleTv == null) {
        break missingId;
      }

      id = R.id.profile_country_tr;
      TableRow profileCountryTr = ViewBindings.findChildViewById(rootView, id);
      if (profileCountryTr == null) {
        break missingId;
      }

      id = R.id.profile_country_value_tv;
      TextView profileCountryValueTv = ViewBindings.findChildViewById(rootView, id);
      if (profileCountryValueTv == null) {
        break missingId;
      }

      id = R.id.profile_datebirth_title_tv;
      TextView profileDatebirthTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (profileDatebirthTitleTv == null) {
        break missingId;
      }

      id = R.id.profile_datebirth_tr;
      TableRow profileDatebirthTr = ViewBindings.findChildViewById(rootView, id);
      if (profileDatebirthTr == null) {
        break missingId;
      }

      id = R.id.profile_datebirth_value_tv;
      TextView profileDatebirthValueTv = ViewBindings.findChildViewById(rootView, id);
      if (profileDatebirthValueTv == null) {
        break missingId;
      }

      id = R.id.profile_email_title_tv;
      TextView profileEmailTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (profileEmailTitleTv == null) {
        break missingId;
      }

      id = R.id.profile_email_tr;
      TableRow profileEmailTr = ViewBindings.findChildViewById(rootView, id);
      if (profileEmailTr == null) {
        break missingId;
      }

      id = R.id.profile_email_value_tv;
      TextView profileEmailValueTv = ViewBindings.findChildViewById(rootView, id);
      if (profileEmailValueTv == null) {
        break missingId;
      }

      id = R.id.profile_info_tl;
      TableLayout profileInfoTl = ViewBindings.findChildViewById(rootView, id);
      if (profileInfoTl == null) {
        break missingId;
      }

      id = R.id.profile_information_divider_v;
      View profileInformationDividerV = ViewBindings.findChildViewById(rootView, id);
      if (profileInformationDividerV == null) {
        break missingId;
      }

      id = R.id.profile_name_tv;
      TextView profileNameTv = ViewBindings.findChildViewById(rootView, id);
      if (profileNameTv == null) {
        break missingId;
      }

      id = R.id.profile_nickname_tv;
      TextView profileNicknameTv = ViewBindings.findChildViewById(rootView, id);
      if (profileNicknameTv == null) {
        break missingId;
      }

      id = R.id.profile_registered_title_tv;
      TextView profileRegisteredTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (profileRegisteredTitleTv == null) {
        break missingId;
      }

      id = R.id.profile_registered_tr;
      TableRow profileRegisteredTr = ViewBindings.findChildViewById(rootView, id);
      if (profileRegisteredTr == null) {
        break missingId;
      }

      id = R.id.profile_registered_value_tv;
      TextView profileRegisteredValueTv = ViewBindings.findChildViewById(rootView, id);
      if (profileRegisteredValueTv == null) {
        break missingId;
      }

      // The root is cast in the middle of the sequence. A root of another class throws
      // ClassCastException here, before the profile_sv, profile_toolbar_title_tv and toolbar
      // lookups run.
      ConstraintLayout profileRootL = (ConstraintLayout) rootView;

      id = R.id.profile_sv;
      ScrollView profileSv = ViewBindings.findChildViewById(rootView, id);
      if (profileSv == null) {
        break missingId;
      }

      id = R.id.profile_toolbar_title_tv;
      TextView profileToolbarTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (profileToolbarTitleTv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is passed twice, as rootView for getRoot and as profileRootL. All other arguments
      // follow the constructor's order.
      return new ProfileFragmentBinding((ConstraintLayout) rootView, guideline,
          moreSettingsDividerV, profileAboutMeTitleTv, profileAboutMeValueTv, profileAvatarEmptyIb,
          profileAvatarRiv, profileCl, profileCountryTitleTv, profileCountryTr,
          profileCountryValueTv, profileDatebirthTitleTv, profileDatebirthTr,
          profileDatebirthValueTv, profileEmailTitleTv, profileEmailTr, profileEmailValueTv,
          profileInfoTl, profileInformationDividerV, profileNameTv, profileNicknameTv,
          profileRegisteredTitleTv, profileRegisteredTr, profileRegisteredValueTv, profileRootL,
          profileSv, profileToolbarTitleTv, toolbar);
    }
    // Reached only by a break. If profile_email_tr were absent, id would still equal
    // R.id.profile_email_tr, and the message would end with that entry's package-qualified name, a
    // string ending in id/profile_email_tr.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never see a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
