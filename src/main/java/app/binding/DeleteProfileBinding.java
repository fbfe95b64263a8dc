/*
 * Binds a FrameLayout-rooted layout that holds a scroll area, a button, a hint text, a password
 * field with its input layout, and a toolbar with a title. The static bind method looks up each
 * child by id in a fixed order and passes the results to a private constructor that stores them in
 * public fields. The first id with no view ends the lookups, and its resource name goes into a
 * NullPointerException.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputEditText;

import de.lanvivex.club.R;
import de.lanvivex.club.ui.views.SuffixTextInputLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DeleteProfileBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ScrollView contentSv;

    @NonNull
    public final Button deleteProfileB;

    @NonNull
    public final TextView hintTv;

    /**
     * The text field inside passwordTil; the two views are found separately by their own ids.
     */
    @NonNull
    public final TextInputEditText passwordTiet;

    @NonNull
    public final SuffixTextInputLayout passwordTil;

    @NonNull
    public final FrameLayout rootFrame;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView toolbarTitleTv;

    /** Returns the root view of the layout. */
    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Called only from bind. The root goes into both rootView and rootFrame, so those fields hold
     * the same object.
     */
    private DeleteProfileBinding(
            @NonNull FrameLayout rootView,
            @NonNull ScrollView contentSv,
            @NonNull Button deleteProfileB,
            @NonNull TextView hintTv,
            @NonNull TextInputEditText passwordTiet,
            @NonNull SuffixTextInputLayout passwordTil,
            @NonNull FrameLayout rootFrame,
            @NonNull Toolbar toolbar,
            @NonNull TextView toolbarTitleTv) {
        this.rootView = rootView;
        this.contentSv = contentSv;
        this.deleteProfileB = deleteProfileB;
        this.hintTv = hintTv;
        this.passwordTiet = passwordTiet;
        this.passwordTil = passwordTil;
        this.rootFrame = rootFrame;
        this.toolbar = toolbar;
        this.toolbarTitleTv = toolbarTitleTv;
    }

    /**
     * Binds the child views of the given root view.
     * @param view The root view of the layout.
     * @throws NullPointerException if a required child view is missing.
     * */
    @NonNull
    public static DeleteProfileBinding bind(@NonNull View view) {
        // id holds the last looked-up id, so a missing view can be reported by name.
        int id;
        // A missing view breaks out of this labeled block to the exception code after it; the
        // return inside runs only if every id was found.
        missingId: {
            id = R.id.content_sv;
            ScrollView contentSv = (ScrollView) ViewBindings.findChildViewById(view, id);
            if (contentSv == null) {
                break missingId;
            }

            id = R.id.delete_profile_b;
            Button deleteProfileB = (Button) ViewBindings.findChildViewById(view, id);
            if (deleteProfileB == null) {
                break missingId;
            }

            id = R.id.hint_tv;
            TextView hintTv = (TextView) ViewBindings.findChildViewById(view, id);
            if (hintTv == null) {
                break missingId;
            }

            id = R.id.password_tiet;
            TextInputEditText passwordTiet = (TextInputEditText) ViewBindings.findChildViewById(view, id);
            if (passwordTiet == null) {
                break missingId;
            }

            id = R.id.password_til;
            SuffixTextInputLayout passwordTil = (SuffixTextInputLayout) ViewBindings.findChildViewById(view, id);
            if (passwordTil == null) {
                break missingId;
            }

            // The root is cast without a lookup, so id keeps its last value here; a root that is
            // not a FrameLayout throws ClassCastException after the lookups above succeed.
            FrameLayout rootFrame = (FrameLayout) view;

            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.toolbar_title_tv;
            TextView toolbarTitleTv = (TextView) ViewBindings.findChildViewById(view, id);
            if (toolbarTitleTv == null) {
                break missingId;
            }

            return new DeleteProfileBinding((FrameLayout) view, contentSv, deleteProfileB, hintTv,
                    passwordTiet, passwordTil, rootFrame, toolbar, toolbarTitleTv);
        }
        // Only reached after a break. Example: if R.id.hint_tv finds nothing, id is R.id.hint_tv,
        // and the message ends with that id's resource name in the form package:id/hint_tv.
        String missingId = view.getResources()
                .getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
