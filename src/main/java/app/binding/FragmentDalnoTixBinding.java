/*
 * Turns the view tree of R.layout.fragment_other_spending into typed, final references, including
 * a nested CarHeaderOrangeBinding for the included car header. The inflate methods build the tree
 * and pass its root to bind. bind checks each required id in order and builds the nested binding
 * along the way, so only a complete set reaches the private constructor. The first missing id ends
 * bind with a NullPointerException naming that resource, so no instance holds a null view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.lanvivex.club.R;
import de.lanvivex.club.ui.views.SuffixTextInputLayout;

/**
 * Typed references to the views of R.layout.fragment_other_spending, whose root is a FrameLayout.
 */
public final class FragmentDalnoTixBinding implements ViewBinding {
  /**
   * Returned by getRoot and the same object as dalnotixRootFl, since bind casts the root for both.
   */
  private final FrameLayout rootView;

  public final FrameLayout dalnotixRootFl;

  public final FrameLayout dalnoTixContainer;

  public final Toolbar toolbar;

  public final TextView toolbarTitleTv;

  public final ScrollView dalnoTixSv;

  /**
   * Nested binding, not a view: the header's root is found by id under this screen's root, and its
   * children are reached through the nested binding's fields.
   */
  public final CarHeaderOrangeBinding dalnotixCarLayout;

  public final TextInputLayout dalnoTixDateTil;

  public final TextInputEditText dalnoTixDateTiet;

  /**
   * Declared as SuffixTextInputLayout, so the generic lookup in bind casts the found view to that
   * class; a view of another class under this id fails with ClassCastException.
   */
  public final SuffixTextInputLayout dalnoTixMileageTil;

  public final TextInputEditText dalnoTixMileageTiet;

  public final LinearLayout dalnoTixCategoryLl;

  public final Button dalnoTixAddCategoryBtn;

  public final TextView additInfoTitleTv;

  public final TextInputLayout dalnoTixNoteTil;

  public final TextInputEditText dalnoTixNoteTiet;

  public final Button dalnoTixAddPhotoBtn;

  public final ImageView dalnoTixAddPhotoIcon;

  public final RecyclerView dalnoTixPhotosRv;

  /**
   * A ConstraintLayout Group applies its visibility to every view it references, so one call on
   * this field shows or hides them together.
   */
  public final Group additInfoGroup;

  public final Button dalnoTixSaveBtn;

  /**
   * Private, so bind is the only way to get an instance, which guarantees that every argument
   * passed its null check first.
   */
  private FragmentDalnoTixBinding(FrameLayout rootView, FrameLayout dalnotixRootFl,
      FrameLayout dalnoTixContainer, Toolbar toolbar, TextView toolbarTitleTv,
      ScrollView dalnoTixSv, CarHeaderOrangeBinding dalnotixCarLayout,
      TextInputLayout dalnoTixDateTil, TextInputEditText dalnoTixDateTiet,
      SuffixTextInputLayout dalnoTixMileageTil, TextInputEditText dalnoTixMileageTiet,
      LinearLayout dalnoTixCategoryLl, Button dalnoTixAddCategoryBtn, TextView additInfoTitleTv,
      TextInputLayout dalnoTixNoteTil, TextInputEditText dalnoTixNoteTiet,
      Button dalnoTixAddPhotoBtn, ImageView dalnoTixAddPhotoIcon, RecyclerView dalnoTixPhotosRv,
      Group additInfoGroup, Button dalnoTixSaveBtn) {
    this.rootView = rootView;
    this.dalnotixRootFl = dalnotixRootFl;
    this.dalnoTixContainer = dalnoTixContainer;
    this.toolbar = toolbar;
    this.toolbarTitleTv = toolbarTitleTv;
    this.dalnoTixSv = dalnoTixSv;
    this.dalnotixCarLayout = dalnotixCarLayout;
    this.dalnoTixDateTil = dalnoTixDateTil;
    this.dalnoTixDateTiet = dalnoTixDateTiet;
    this.dalnoTixMileageTil = dalnoTixMileageTil;
    this.dalnoTixMileageTiet = dalnoTixMileageTiet;
    this.dalnoTixCategoryLl = dalnoTixCategoryLl;
    this.dalnoTixAddCategoryBtn = dalnoTixAddCategoryBtn;
    this.additInfoTitleTv = additInfoTitleTv;
    this.dalnoTixNoteTil = dalnoTixNoteTil;
    this.dalnoTixNoteTiet = dalnoTixNoteTiet;
    this.dalnoTixAddPhotoBtn = dalnoTixAddPhotoBtn;
    this.dalnoTixAddPhotoIcon = dalnoTixAddPhotoIcon;
    this.dalnoTixPhotosRv = dalnoTixPhotosRv;
    this.additInfoGroup = additInfoGroup;
    this.dalnoTixSaveBtn = dalnoTixSaveBtn;
  }

  /**
   * Narrows the return type to FrameLayout, so callers can treat the root as a container without
   * casting.
   */
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root's layout_ attributes are not resolved against any container.
   */
  public static FragmentDalnoTixBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentDalnoTixBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so this call returns the layout's own root, which bind casts to
    // FrameLayout; with true it would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_other_spending, parent, false);
    // Attaching is done by hand after inflation; a true flag with a null parent throws
    // NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree whose root is a FrameLayout containing every id below. The lookup order
   * decides which id is named when several are missing.
   */
  public static FragmentDalnoTixBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // id is set before each lookup, so a break leaves it holding the failing id. A full pass
    // returns inside the block, so the throw below runs only after a break.
    missingId: {
      // Unchecked cast: a root of another class throws ClassCastException before any id is
      // checked.
      FrameLayout dalnotixRootFl = (FrameLayout) rootView;

      id = R.id.dalno_tix_container;
      FrameLayout dalnoTixContainer = ViewBindings.findChildViewById(rootView, id);
      if (dalnoTixContainer == null) {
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

      id = R.id.dalno_tix_sv;
      ScrollView dalnoTixSv = ViewBindings.findChildViewById(rootView, id);
      if (dalnoTixSv == null) {
        break missingId;
      }

      id = R.id.dalnotix_car_layout;
      // Looked up as a plain View first, so a missing include is reported by the same break as
      // other views.
      View dalnotixCarLayoutRoot = ViewBindings.findChildViewById(rootView, id);
      if (dalnotixCarLayoutRoot == null) {
        break missingId;
      }
      // The nested binding resolves the header's children within the included subtree, not from
      // this screen's root.
      CarHeaderOrangeBinding dalnotixCarLayout = CarHeaderOrangeBinding.bind(dalnotixCarLayoutRoot);

      id = R.id.dalno_tix_date_til;
      TextInputLayout dalnoTixDateTil = ViewBindings.findChildViewById(rootView, id);
      if (dalnoTixDateTil == null) {
        break missingId;
      }

      id = R.id.dalno_tix_date_tiet;
      TextInputEditText dalnoTixDateTiet = ViewBindings.findChildViewById(rootView, id);
      if (dalnoTixDateTiet == null) {
        break missingId;
      }

      id = R.id.dalno_tix_mileage_til;
      SuffixTextInputLayout dalnoTixMileageTil = ViewBindings.findChildViewById(rootView, id);
      if (dalnoTixMileageTil == null) {
        break missingId;
      }

      id = R.id.dalno_tix_mileage_tiet;
      TextInputEditText dalnoTixMileageTiet = ViewBindings.findChildViewById(rootView, id);
      if (dalnoTixMileageTiet == null) {
        break missingId;
      }

      id = R.id.dalno_tix_category_ll;
      LinearLayout dalnoTixCategoryLl = ViewBindings.findChildViewById(rootView, id);
      if (dalnoTixCategoryLl == null) {
        break missingId;
      }

      id = R.id.dalno_tix_add_category_btn;
      Button dalnoTixAddCategoryBtn = ViewBindings.findChildViewById(rootView, id);
      if (dalnoTixAddCategoryBtn == null) {
        break missingId;
      }

      id = R.id.addit_info_title_tv;
      TextView additInfoTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (additInfoTitleTv == null) {
        break missingId;
      }

      id = R.id.dalno_tix_note_til;
      TextInputLayout dalnoTixNoteTil = ViewBindings.findChildViewById(rootView, id);
      if (dalnoTixNoteTil == null) {
        break missingId;
      }

      id = R.id.dalno_tix_note_tiet;
      TextInputEditText dalnoTixNoteTiet = ViewBindings.findChildViewById(rootView, id);
      if (dalnoTixNoteTiet == null) {
        break missingId;
      }

      id = R.id.dalno_tix_add_photo_btn;
      Button dalnoTixAddPhotoBtn = ViewBindings.findChildViewById(rootView, id);
      if (dalnoTixAddPhotoBtn == null) {
        break missingId;
      }

      id = R.id.dalno_tix_add_photo_icon;
      ImageView dalnoTixAddPhotoIcon = ViewBindings.findChildViewById(rootView, id);
      if (dalnoTixAddPhotoIcon == null) {
        break missingId;
      }

      id = R.id.dalno_tix_photos_rv;
      RecyclerView dalnoTixPhotosRv = ViewBindings.findChildViewById(rootView, id);
      if (dalnoTixPhotosRv == null) {
        break missingId;
      }

      id = R.id.addit_info_group;
      Group additInfoGroup = ViewBindings.findChildViewById(rootView, id);
      if (additInfoGroup == null) {
        break missingId;
      }

      id = R.id.dalno_tix_save_btn;
      Button dalnoTixSaveBtn = ViewBindings.findChildViewById(rootView, id);
      if (dalnoTixSaveBtn == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded; the root is passed twice, as rootView and as
      // dalnotixRootFl.
      return new FragmentDalnoTixBinding((FrameLayout) rootView, dalnotixRootFl, dalnoTixContainer,
          toolbar, toolbarTitleTv, dalnoTixSv, dalnotixCarLayout, dalnoTixDateTil, dalnoTixDateTiet,
          dalnoTixMileageTil, dalnoTixMileageTiet, dalnoTixCategoryLl, dalnoTixAddCategoryBtn,
          additInfoTitleTv, dalnoTixNoteTil, dalnoTixNoteTiet, dalnoTixAddPhotoBtn,
          dalnoTixAddPhotoIcon, dalnoTixPhotosRv, additInfoGroup, dalnoTixSaveBtn);
    }
    // Converts the failing numeric id to its full resource name for the message; an id unknown to
    // these resources would throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers never get a partial binding; a tree that does not match the layout fails here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
