/*
 * Holds typed references to the views of a car editing screen so callers can reach them without
 * repeated id lookups. The static bind method is the only way to build one. It takes an already
 * inflated root, which must be a FrameLayout, and looks up each required child by resource id in a
 * fixed order. It hands two included layouts to their own binding classes, then passes every
 * result to the private constructor. If a required view is absent, no instance is created and a
 * NullPointerException names the first id that could not be found.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.calrovex.colorpicker.ColorPickerPalette;

import de.lanvivex.club.R;
import de.lanvivex.club.ui.views.SuffixTextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Implements ViewBinding so generic code can ask for the root through getRoot. Instances come only
 * from bind, because the constructor is private.
 */
public final class CarEditBinding implements ViewBinding {
	/**
	 * The root as passed to bind. It is the same object that editCarFl holds, so both fields point
	 * at one FrameLayout.
	 */
	private final FrameLayout rootView;

	/**
	 * Not a plain view but a binding for an included layout. It is produced by
	 * AddCarPhotoBinding.bind on the view found at car_add_photo_header. Reach the header's
	 * children through this object, not through this class.
	 */
	public final AddCarPhotoBinding carAddPhotoHeader;

	public final ImageButton carInfoIb;

	public final TextView carInfoMessageTv;

	public final TextView carInfoTv;

	public final TextInputEditText carNameTiet;

	public final TextInputLayout carNameTil;

	public final ImageButton carPhotoIb;

	public final TextView carPhotoLimitationTv;

	/**
	 * Only located here: this class sets no adapter or layout manager on the RecyclerView.
	 */
	public final RecyclerView carPhotoRv;

	public final TextView carPhotoTv;

	public final ConstraintLayout carPreviewCl;

	public final TextView carPreviewMessageTv;

	public final ShapeableImageView carPreviewRiv;

	public final TextView carPreviewTv;

	/**
	 * The type comes from the colorpicker library, and bind casts to it. The layout must therefore
	 * declare this class, or a subclass, at color_cpp.
	 */
	public final ColorPickerPalette colorCpp;

	public final TextView colorPickerTv;

	public final ImageView deleteCarPreviewIv;

	public final View dividerV;

	/**
	 * Not looked up by id. bind casts the root itself into this field, so it is the very instance
	 * getRoot returns.
	 */
	public final FrameLayout editCarFl;

	public final ScrollView editCarSv;

	public final TextInputEditText issueYearTiet;

	public final TextInputLayout issueYearTil;

	public final TextInputEditText markTiet;

	public final TextInputLayout markTil;

	public final TextInputEditText mileageTiet;

	/**
	 * Typed as the app's SuffixTextInputLayout rather than the stock TextInputLayout, so bind
	 * casts the found view to that subclass. A plain TextInputLayout at mileage_til would make
	 * that cast throw ClassCastException.
	 */
	public final SuffixTextInputLayout mileageTil;

	public final TextInputEditText modelTiet;

	public final TextInputLayout modelTil;

	public final TextInputEditText modificationTiet;

	public final TextInputLayout modificationTil;

	public final TextInputEditText purchaseYearTiet;

	public final TextInputLayout purchaseYearTil;

	/**
	 * Binding for the included layout at reg_num_include, built by RegNumberHelpBinding.bind.
	 * regNumberFl is a separate view that is looked up on its own.
	 */
	public final RegNumberHelpBinding regNumInclude;

	public final FrameLayout regNumberFl;

	public final ConstraintLayout rootCl;

	public final Button saveB;

	public final ImageButton stylingInformationIb;

	public final TextView stylingInformationTv;

	public final Toolbar toolbar;

	public final TextView toolbarTitleTv;

	public final TextInputEditText vincodeTiet;

	public final TextInputLayout vincodeTil;

	/**
	 * Stores each argument unchanged. bind has already rejected null for every one of them, so
	 * each public field is non-null once an instance exists. The parameter order must match the
	 * argument order of the call in bind. Many neighbouring parameters share a type, so a swap
	 * would still compile but wire the wrong views.
	 */
	private CarEditBinding(FrameLayout rootView,
			AddCarPhotoBinding carAddPhotoHeader, ImageButton carInfoIb,
			TextView carInfoMessageTv, TextView carInfoTv,
			TextInputEditText carNameTiet, TextInputLayout carNameTil,
			ImageButton carPhotoIb, TextView carPhotoLimitationTv,
			RecyclerView carPhotoRv, TextView carPhotoTv,
			ConstraintLayout carPreviewCl, TextView carPreviewMessageTv,
			ShapeableImageView carPreviewRiv, TextView carPreviewTv,
			ColorPickerPalette colorCpp, TextView colorPickerTv,
			ImageView deleteCarPreviewIv, View dividerV,
			FrameLayout editCarFl, ScrollView editCarSv,
			TextInputEditText issueYearTiet, TextInputLayout issueYearTil,
			TextInputEditText markTiet, TextInputLayout markTil,
			TextInputEditText mileageTiet, SuffixTextInputLayout mileageTil,
			TextInputEditText modelTiet, TextInputLayout modelTil,
			TextInputEditText modificationTiet, TextInputLayout modificationTil,
			TextInputEditText purchaseYearTiet, TextInputLayout purchaseYearTil,
			RegNumberHelpBinding regNumInclude, FrameLayout regNumberFl,
			ConstraintLayout rootCl, Button saveB,
			ImageButton stylingInformationIb, TextView stylingInformationTv,
			Toolbar toolbar, TextView toolbarTitleTv,
			TextInputEditText vincodeTiet, TextInputLayout vincodeTil) {
		this.rootView = rootView;
		this.carAddPhotoHeader = carAddPhotoHeader;
		this.carInfoIb = carInfoIb;
		this.carInfoMessageTv = carInfoMessageTv;
		this.carInfoTv = carInfoTv;
		this.carNameTiet = carNameTiet;
		this.carNameTil = carNameTil;
		this.carPhotoIb = carPhotoIb;
		this.carPhotoLimitationTv = carPhotoLimitationTv;
		this.carPhotoRv = carPhotoRv;
		this.carPhotoTv = carPhotoTv;
		this.carPreviewCl = carPreviewCl;
		this.carPreviewMessageTv = carPreviewMessageTv;
		this.carPreviewRiv = carPreviewRiv;
		this.carPreviewTv = carPreviewTv;
		this.colorCpp = colorCpp;
		this.colorPickerTv = colorPickerTv;
		this.deleteCarPreviewIv = deleteCarPreviewIv;
		this.dividerV = dividerV;
		this.editCarFl = editCarFl;
		this.editCarSv = editCarSv;
		this.issueYearTiet = issueYearTiet;
		this.issueYearTil = issueYearTil;
		this.markTiet = markTiet;
		this.markTil = markTil;
		this.mileageTiet = mileageTiet;
		this.mileageTil = mileageTil;
		this.modelTiet = modelTiet;
		this.modelTil = modelTil;
		this.modificationTiet = modificationTiet;
		this.modificationTil = modificationTil;
		this.purchaseYearTiet = purchaseYearTiet;
		this.purchaseYearTil = purchaseYearTil;
		this.regNumInclude = regNumInclude;
		this.regNumberFl = regNumberFl;
		this.rootCl = rootCl;
		this.saveB = saveB;
		this.stylingInformationIb = stylingInformationIb;
		this.stylingInformationTv = stylingInformationTv;
		this.toolbar = toolbar;
		this.toolbarTitleTv = toolbarTitleTv;
		this.vincodeTiet = vincodeTiet;
		this.vincodeTil = vincodeTil;
	}

	@Override
	public FrameLayout getRoot() {
		return rootView;
	}

	/**
	 * Precondition: rootView is the inflated root of the matching layout and is a FrameLayout.
	 * Each lookup uses ViewBindings.findChildViewById, which yields null when no descendant
	 * carries the id. A view that is found but has the wrong class ends in ClassCastException at
	 * its cast, not in the missing-view error at the end.
	 */
	public static CarEditBinding bind(View rootView) {
		// Holds the id currently being looked up and is overwritten just before each lookup. When
		// a null breaks the chain, it still names the view that was not found, and the error at
		// the end reports that view.
		int id;
		id = R.id.car_add_photo_header;
		// Lookups run in this fixed order, and each success nests the next one. The first null
		// skips every later lookup and falls past the closing braces to the throw.
		View carAddPhotoHeader = ViewBindings.findChildViewById(rootView, id);
		if (carAddPhotoHeader != null) {
			// The found header goes to its own binding class, which binds the views inside the
			// include. Any failure there surfaces from this call, before the next lookup here.
			AddCarPhotoBinding binding_carAddPhotoHeader = AddCarPhotoBinding.bind(carAddPhotoHeader);
			id = R.id.car_info_ib;
			ImageButton carInfoIb = (ImageButton) ViewBindings.findChildViewById(rootView, id);
			if (carInfoIb != null) {
				id = R.id.car_info_message_tv;
				TextView carInfoMessageTv = (TextView) ViewBindings.findChildViewById(rootView, id);
				if (carInfoMessageTv != null) {
					id = R.id.car_info_tv;
					TextView carInfoTv = (TextView) ViewBindings.findChildViewById(rootView, id);
					if (carInfoTv != null) {
						id = R.id.car_name_tiet;
						TextInputEditText carNameTiet = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
						if (carNameTiet != null) {
							id = R.id.car_name_til;
							TextInputLayout carNameTil = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
							if (carNameTil != null) {
								id = R.id.car_photo_ib;
								ImageButton carPhotoIb = (ImageButton) ViewBindings.findChildViewById(rootView, id);
								if (carPhotoIb != null) {
									id = R.id.car_photo_limitation_tv;
									TextView carPhotoLimitationTv = (TextView) ViewBindings.findChildViewById(rootView, id);
									if (carPhotoLimitationTv != null) {
										id = R.id.car_photo_rv;
										RecyclerView carPhotoRv = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
										if (carPhotoRv != null) {
											id = R.id.car_photo_tv;
											TextView carPhotoTv = (TextView) ViewBindings.findChildViewById(rootView, id);
											if (carPhotoTv != null) {
												id = R.id.car_preview_cl;
												ConstraintLayout carPreviewCl = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
												if (carPreviewCl != null) {
													id = R.id.car_preview_message_tv;
													TextView carPreviewMessageTv = (TextView) ViewBindings.findChildViewById(rootView, id);
													if (carPreviewMessageTv != null) {
														id = R.id.car_preview_riv;
														ShapeableImageView carPreviewRiv = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
														if (carPreviewRiv != null) {
															id = R.id.car_preview_tv;
															TextView carPreviewTv = (TextView) ViewBindings.findChildViewById(rootView, id);
															if (carPreviewTv != null) {
																id = R.id.color_cpp;
																ColorPickerPalette colorCpp = (ColorPickerPalette) ViewBindings.findChildViewById(rootView, id);
																if (colorCpp != null) {
																	id = R.id.color_picker_tv;
																	TextView colorPickerTv = (TextView) ViewBindings.findChildViewById(rootView, id);
																	if (colorPickerTv != null) {
																		id = R.id.delete_car_preview_iv;
																		ImageView deleteCarPreviewIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
																		if (deleteCarPreviewIv != null) {
																			id = R.id.divider_v;
																			// Kept as a plain View, so no cast is made and any
																			// widget type carrying this id is accepted.
																			View dividerV = ViewBindings.findChildViewById(rootView, id);
																			if (dividerV != null) {
																				// The root fills editCarFl without a lookup and
																				// without changing id, so this step is never the one
																				// reported as missing. A root that is not a
																				// FrameLayout fails here with ClassCastException,
																				// even though the earlier lookups succeeded.
																				FrameLayout editCarFl = (FrameLayout) rootView;
																				id = R.id.edit_car_sv;
																				ScrollView editCarSv = (ScrollView) ViewBindings.findChildViewById(rootView, id);
																				if (editCarSv != null) {
																					id = R.id.issue_year_tiet;
																					TextInputEditText issueYearTiet = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
																					if (issueYearTiet != null) {
																						id = R.id.issue_year_til;
																						TextInputLayout issueYearTil = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
																						if (issueYearTil != null) {
																							id = R.id.mark_tiet;
																							TextInputEditText markTiet = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
																							if (markTiet != null) {
																								id = R.id.mark_til;
																								TextInputLayout markTil = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
																								if (markTil != null) {
																									id = R.id.mileage_tiet;
																									TextInputEditText mileageTiet = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
																									if (mileageTiet != null) {
																										id = R.id.mileage_til;
																										SuffixTextInputLayout mileageTil = (SuffixTextInputLayout) ViewBindings.findChildViewById(rootView, id);
																										if (mileageTil != null) {
																											id = R.id.model_tiet;
																											TextInputEditText modelTiet = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
																											if (modelTiet != null) {
																												id = R.id.model_til;
																												TextInputLayout modelTil = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
																												if (modelTil != null) {
																													id = R.id.modification_tiet;
																													TextInputEditText modificationTiet = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
																													if (modificationTiet != null) {
																														id = R.id.modification_til;
																														TextInputLayout modificationTil = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
																														if (modificationTil != null) {
																															id = R.id.purchase_year_tiet;
																															TextInputEditText purchaseYearTiet = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
																															if (purchaseYearTiet != null) {
																																id = R.id.purchase_year_til;
																																TextInputLayout purchaseYearTil = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
																																if (purchaseYearTil != null) {
																																	id = R.id.reg_num_include;
																																	View regNumInclude = ViewBindings.findChildViewById(rootView, id);
																																	if (regNumInclude != null) {
																																		// The second nested binding is built only after
																																		// every earlier view has been found.
																																		RegNumberHelpBinding binding_regNumInclude = RegNumberHelpBinding.bind(regNumInclude);
																																		id = R.id.reg_number_fl;
																																		FrameLayout regNumberFl = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
																																		if (regNumberFl != null) {
																																			id = R.id.root_cl;
																																			ConstraintLayout rootCl = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
																																			if (rootCl != null) {
																																				id = R.id.save_b;
																																				Button saveB = (Button) ViewBindings.findChildViewById(rootView, id);
																																				if (saveB != null) {
																																					id = R.id.styling_information_ib;
																																					ImageButton stylingInformationIb = (ImageButton) ViewBindings.findChildViewById(rootView, id);
																																					if (stylingInformationIb != null) {
																																						id = R.id.styling_information_tv;
																																						TextView stylingInformationTv = (TextView) ViewBindings.findChildViewById(rootView, id);
																																						if (stylingInformationTv != null) {
																																							id = R.id.toolbar;
																																							// This is the androidx.appcompat Toolbar named in
																																							// the imports. The layout must use that class at
																																							// this id, not the platform android.widget.Toolbar,
																																							// or the cast fails.
																																							Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
																																							if (toolbar != null) {
																																								id = R.id.toolbar_title_tv;
																																								TextView toolbarTitleTv = (TextView) ViewBindings.findChildViewById(rootView, id);
																																								if (toolbarTitleTv != null) {
																																									id = R.id.vincode_tiet;
																																									TextInputEditText vincodeTiet = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
																																									if (vincodeTiet != null) {
																																										id = R.id.vincode_til;
																																										TextInputLayout vincodeTil = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
																																										if (vincodeTil != null) {
																																											// Reached only when all lookups succeed. The root is
																																											// cast again here, which cannot fail because the
																																											// same cast already passed at editCarFl. For
																																											// example, if mileage_til were absent, lookups up to
																																											// mileage_tiet would succeed and id would hold
																																											// R.id.mileage_til. Control would then skip this
																																											// return and reach the throw.
																																											return new CarEditBinding((FrameLayout) rootView, binding_carAddPhotoHeader, carInfoIb, carInfoMessageTv, carInfoTv, carNameTiet, carNameTil, carPhotoIb, carPhotoLimitationTv, carPhotoRv, carPhotoTv, carPreviewCl, carPreviewMessageTv, carPreviewRiv, carPreviewTv, colorCpp, colorPickerTv, deleteCarPreviewIv, dividerV, editCarFl, editCarSv, issueYearTiet, issueYearTil, markTiet, markTil, mileageTiet, mileageTil, modelTiet, modelTil, modificationTiet, modificationTil, purchaseYearTiet, purchaseYearTil, binding_regNumInclude, regNumberFl, rootCl, saveB, stylingInformationIb, stylingInformationTv, toolbar, toolbarTitleTv, vincodeTiet, vincodeTil);
																																										}
																																									}
																																								}
																																							}
																																						}
																																					}
																																				}
																																			}
																																		}
																																	}
																																}
																															}
																														}
																													}
																												}
																											}
																										}
																									}
																								}
																							}
																						}
																					}
																				}
																			}
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// Reached only when some lookup returned null. getResourceName turns the int id into its
		// resource name, in the form package:type/entry, so the message points at a layout entry
		// rather than a raw number.
		String missingId = rootView.getResources().getResourceName(id);
		// Unchecked, so callers are not forced to catch it. A layout that lacks any of these views
		// fails at bind time, not later when a field is first used.
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
