/*
 * Builds a holder for a layout whose root is a LinearLayout with one required TextView inside.
 * Inflation through either inflate overload, or an already inflated view, passes through bind,
 * which fetches the TextView by id and throws rather than return a holder with a missing view.
 */
package com.torvato.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvato.app.R;

public final class ComkxtusizcidhbuscomZenletixCidhbusUiOglnsz25ActivityVovoub1Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvTextWkjcbs;

    private ComkxtusizcidhbuscomZenletixCidhbusUiOglnsz25ActivityVovoub1Binding(
            @NonNull LinearLayout rootView, @NonNull TextView tvTextWkjcbs) {
        this.rootView = rootView;
        this.tvTextWkjcbs = tvTextWkjcbs;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and no attach, so the caller must add the root to a window or
     * container itself.
     */
    @NonNull
    public static ComkxtusizcidhbuscomZenletixCidhbusUiOglnsz25ActivityVovoub1Binding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ComkxtusizcidhbuscomZenletixCidhbusUiOglnsz25ActivityVovoub1Binding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here; attaching is done separately below so the root still
        // gets layout params from parent.
        View root = inflater.inflate(R.layout.comkxtusizcidhbuscom_zenletix_cidhbus_ui_oglnsz25_activity_vovoub1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ComkxtusizcidhbuscomZenletixCidhbusUiOglnsz25ActivityVovoub1Binding bind(
            @NonNull View rootView) {
        int id;
        // The labeled block gives one exit for a failed lookup: a break skips the return and falls
        // through to the throw.
        missingId: {
            id = R.id.tv_text_wkjcbs;
            TextView tvTextWkjcbs = ViewBindings.findChildViewById(rootView, id);
            if (tvTextWkjcbs == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the view handed to bind is not a LinearLayout.
            return new ComkxtusizcidhbuscomZenletixCidhbusUiOglnsz25ActivityVovoub1Binding((LinearLayout) rootView, tvTextWkjcbs);
        }
        // For the message, the numeric id is resolved back to its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
