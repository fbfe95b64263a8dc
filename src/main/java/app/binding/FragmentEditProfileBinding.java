/*
 * Holds typed references to the views of the profile-editing layout, with no nested bindings.
 * inflate builds the view tree and passes its root to bind, which casts the root to FrameLayout
 * and then looks up seventeen ids in a fixed order, from the content container to the toolbar. If
 * any is absent, bind stops at that one and throws a NullPointerException naming it; otherwise the
 * private constructor stores every reference in a final field. getRoot returns the root for the
 * caller to show.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.lanvivex.club.R;

/**
 * Typed references to the views of R.layout.fragment_edit_profile, whose root is a FrameLayout.
 */
public final class FragmentEditProfileBinding implements ViewBinding {
  /**
   * Root passed to bind; editprofileRootFl is the same object under a second name.
   */
  private final FrameLayout rootView;

  public final FrameLayout editprofileRootFl;

  public final FrameLayout editprofileContentContainer;

  public final ScrollView editprofilePreloader;

  public final ImageView editprofileAvatarIv;

  public final ImageView editprofileAddAvatarIv;

  public final ImageView editprofileCameraIv;

  public final TextView editprofileAddPhotoTv;

  public final ImageButton editprofileDeleteAvatarBtn;

  public final TextInputEditText editprofileFirstNameTiet;

  public final TextInputEditText editprofileLastNameTiet;

  /**
   * Nickname is the only text field whose TextInputLayout is exposed here, so of all the text
   * fields only this one can be changed at layout level, such as error or hint, through this
   * class.
   */
  public final TextInputLayout editprofileNicknameTil;

  public final TextInputEditText editprofileNicknameTiet;

  public final TextInputEditText editprofileBirthdateTiet;

  public final TextInputEditText editprofileCountryTiet;

  public final TextInputEditText editprofileCityTiet;

  public final TextInputEditText editprofileAboutMeTiet;

  public final Button editprofileSaveBtn;

  public final Toolbar editprofileToolbar;

  /**
   * Private, so instances come only from bind; no argument is checked here because bind has
   * already rejected nulls.
   */
  private FragmentEditProfileBinding(FrameLayout rootView, FrameLayout editprofileRootFl,
      FrameLayout editprofileContentContainer, ScrollView editprofilePreloader,
      ImageView editprofileAvatarIv, ImageView editprofileAddAvatarIv,
      ImageView editprofileCameraIv, TextView editprofileAddPhotoTv,
      ImageButton editprofileDeleteAvatarBtn, TextInputEditText editprofileFirstNameTiet,
      TextInputEditText editprofileLastNameTiet, TextInputLayout editprofileNicknameTil,
      TextInputEditText editprofileNicknameTiet, TextInputEditText editprofileBirthdateTiet,
      TextInputEditText editprofileCountryTiet, TextInputEditText editprofileCityTiet,
      TextInputEditText editprofileAboutMeTiet, Button editprofileSaveBtn,
      Toolbar editprofileToolbar) {
    this.rootView = rootView;
    this.editprofileRootFl = editprofileRootFl;
    this.editprofileContentContainer = editprofileContentContainer;
    this.editprofilePreloader = editprofilePreloader;
    this.editprofileAvatarIv = editprofileAvatarIv;
    this.editprofileAddAvatarIv = editprofileAddAvatarIv;
    this.editprofileCameraIv = editprofileCameraIv;
    this.editprofileAddPhotoTv = editprofileAddPhotoTv;
    this.editprofileDeleteAvatarBtn = editprofileDeleteAvatarBtn;
    this.editprofileFirstNameTiet = editprofileFirstNameTiet;
    this.editprofileLastNameTiet = editprofileLastNameTiet;
    this.editprofileNicknameTil = editprofileNicknameTil;
    this.editprofileNicknameTiet = editprofileNicknameTiet;
    this.editprofileBirthdateTiet = editprofileBirthdateTiet;
    this.editprofileCountryTiet = editprofileCountryTiet;
    this.editprofileCityTiet = editprofileCityTiet;
    this.editprofileAboutMeTiet = editprofileAboutMeTiet;
    this.editprofileSaveBtn = editprofileSaveBtn;
    this.editprofileToolbar = editprofileToolbar;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * No parent, so the root is neither given container layout parameters nor attached.
   */
  public static FragmentEditProfileBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentEditProfileBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attach is fixed to false so the returned view is the layout root itself, which bind
    // requires; attaching, if requested, happens on the next lines.
    View root = inflater.inflate(R.layout.fragment_edit_profile, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's root; any other view fails at the cast or at the first id it
   * lacks.
   */
  public static FragmentEditProfileBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of the wrong type throws ClassCastException
      // before any missing child can be reported.
      FrameLayout editprofileRootFl = (FrameLayout) rootView;

      id = R.id.editprofile_content_container;
      // findChildViewById returns null when the id is absent, and the break below turns that null
      // into the error path.
      FrameLayout editprofileContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (editprofileContentContainer == null) {
        break missingId;
      }

      id = R.id.editprofile_preloader;
      ScrollView editprofilePreloader = ViewBindings.findChildViewById(rootView, id);
      if (editprofilePreloader == null) {
        break missingId;
      }

      id = R.id.editprofile_avatar_iv;
      ImageView editprofileAvatarIv = ViewBindings.findChildViewById(rootView, id);
      if (editprofileAvatarIv == null) {
        break missingId;
      }

      id = R.id.editprofile_add_avatar_iv;
      ImageView editprofileAddAvatarIv = ViewBindings.findChildViewById(rootView, id);
      if (editprofileAddAvatarIv == null) {
        break missingId;
      }

      id = R.id.editprofile_camera_iv;
      ImageView editprofileCameraIv = ViewBindings.findChildViewById(rootView, id);
      if (editprofileCameraIv == null) {
        break missingId;
      }

      id = R.id.editprofile_add_photo_tv;
      TextView editprofileAddPhotoTv = ViewBindings.findChildViewById(rootView, id);
      if (editprofileAddPhotoTv == null) {
        break missingId;
      }

      id = R.id.editprofile_delete_avatar_btn;
      ImageButton editprofileDeleteAvatarBtn = ViewBindings.findChildViewById(rootView, id);
      if (editprofileDeleteAvatarBtn == null) {
        break missingId;
      }

      id = R.id.editprofile_first_name_tiet;
      TextInputEditText editprofileFirstNameTiet = ViewBindings.findChildViewById(rootView, id);
      if (editprofileFirstNameTiet == null) {
        break missingId;
      }

      id = R.id.editprofile_last_name_tiet;
      TextInputEditText editprofileLastNameTiet = ViewBindings.findChildViewById(rootView, id);
      if (editprofileLastNameTiet == null) {
        break missingId;
      }

      id = R.id.editprofile_nickname_til;
      TextInputLayout editprofileNicknameTil = ViewBindings.findChildViewById(rootView, id);
      if (editprofileNicknameTil == null) {
        break missingId;
      }

      id = R.id.editprofile_nickname_tiet;
      TextInputEditText editprofileNicknameTiet = ViewBindings.findChildViewById(rootView, id);
      if (editprofileNicknameTiet == null) {
        break missingId;
      }

      id = R.id.editprofile_birthdate_tiet;
      TextInputEditText editprofileBirthdateTiet = ViewBindings.findChildViewById(rootView, id);
      if (editprofileBirthdateTiet == null) {
        break missingId;
      }

      id = R.id.editprofile_country_tiet;
      TextInputEditText editprofileCountryTiet = ViewBindings.findChildViewById(rootView, id);
      if (editprofileCountryTiet == null) {
        break missingId;
      }

      id = R.id.editprofile_city_tiet;
      TextInputEditText editprofileCityTiet = ViewBindings.findChildViewById(rootView, id);
      if (editprofileCityTiet == null) {
        break missingId;
      }

      id = R.id.editprofile_about_me_tiet;
      TextInputEditText editprofileAboutMeTiet = ViewBindings.findChildViewById(rootView, id);
      if (editprofileAboutMeTiet == null) {
        break missingId;
      }

      id = R.id.editprofile_save_btn;
      Button editprofileSaveBtn = ViewBindings.findChildViewById(rootView, id);
      if (editprofileSaveBtn == null) {
        break missingId;
      }

      // Looked up last, so a layout that lacks only the toolbar passes sixteen checks and then
      // reports editprofile_toolbar.
      id = R.id.editprofile_toolbar;
      Toolbar editprofileToolbar = ViewBindings.findChildViewById(rootView, id);
      if (editprofileToolbar == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups have passed; the arguments must keep the
      // constructor's order, since the many adjacent TextInputEditText fields would compile in any
      // order.
      return new FragmentEditProfileBinding((FrameLayout) rootView, editprofileRootFl,
          editprofileContentContainer, editprofilePreloader, editprofileAvatarIv,
          editprofileAddAvatarIv, editprofileCameraIv, editprofileAddPhotoTv,
          editprofileDeleteAvatarBtn, editprofileFirstNameTiet, editprofileLastNameTiet,
          editprofileNicknameTil, editprofileNicknameTiet, editprofileBirthdateTiet,
          editprofileCountryTiet, editprofileCityTiet, editprofileAboutMeTiet, editprofileSaveBtn,
          editprofileToolbar);
    }
    // Turns the failed numeric id into its package:type/entry resource name; id is always set
    // here, because each break follows an assignment to it.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so neither bind nor the inflate methods declare it; the message carries the
    // resource name resolved just above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
