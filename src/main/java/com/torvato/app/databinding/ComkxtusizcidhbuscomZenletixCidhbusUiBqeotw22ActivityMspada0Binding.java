/*
 * Gives typed access to a layout made of a LinearLayout root and one required text view. Callers
 * inflate through either overload or bind an existing root. Bind performs the only id lookup, and
 * the resulting object keeps both views for its whole life.
 */
package com.torvato.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvato.app.R;

public final class ComkxtusizcidhbuscomZenletixCidhbusUiBqeotw22ActivityMspada0Binding implements ViewBinding {
    public final TextView tvTextHldpgp;
    /**
     * Kept private and exposed only through getRoot, which returns the same LinearLayout on every
     * call.
     */
    private final LinearLayout rootView;

    private ComkxtusizcidhbuscomZenletixCidhbusUiBqeotw22ActivityMspada0Binding(LinearLayout rootView,
            TextView tvTextHldpgp) {
        this.rootView = rootView;
        this.tvTextHldpgp = tvTextHldpgp;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ComkxtusizcidhbuscomZenletixCidhbusUiBqeotw22ActivityMspada0Binding inflate(
            LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ComkxtusizcidhbuscomZenletixCidhbusUiBqeotw22ActivityMspada0Binding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.comkxtusizcidhbuscom_zenletix_cidhbus_ui_bqeotw22_activity_mspada0, parent, false);
        // attachToParent true requires a non-null parent, because addView is then called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ComkxtusizcidhbuscomZenletixCidhbusUiBqeotw22ActivityMspada0Binding bind(
            View rootView) {
        int id = R.id.tv_text_hldpgp;
        // The lookup searches the views below the root, so the text view must be a descendant of
        // it.
        TextView tvTextHldpgp = ViewBindings.findChildViewById(rootView, id);
        if (tvTextHldpgp == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new ComkxtusizcidhbuscomZenletixCidhbusUiBqeotw22ActivityMspada0Binding((LinearLayout) rootView, tvTextHldpgp);
    }
}
