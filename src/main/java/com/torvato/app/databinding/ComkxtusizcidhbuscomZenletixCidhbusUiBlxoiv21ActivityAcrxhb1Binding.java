/*
 * Holds the inflated view tree of one layout resource together with its single required text view,
 * so callers use a typed field rather than an id lookup. Every path to an instance runs through
 * bind, which checks the tree before the private constructor stores both references.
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

public final class ComkxtusizcidhbuscomZenletixCidhbusUiBlxoiv21ActivityAcrxhb1Binding implements ViewBinding {
    public final TextView tvTextBzujxr;
    private final LinearLayout rootView;

    private ComkxtusizcidhbuscomZenletixCidhbusUiBlxoiv21ActivityAcrxhb1Binding(LinearLayout rootView,
            TextView tvTextBzujxr) {
        this.rootView = rootView;
        this.tvTextBzujxr = tvTextBzujxr;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ComkxtusizcidhbuscomZenletixCidhbusUiBlxoiv21ActivityAcrxhb1Binding inflate(
            LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ComkxtusizcidhbuscomZenletixCidhbusUiBlxoiv21ActivityAcrxhb1Binding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater always receives false, so the parent only supplies layout params. Attaching
        // is done by hand below, and a null parent with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.comkxtusizcidhbuscom_zenletix_cidhbus_ui_blxoiv21_activity_acrxhb1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ComkxtusizcidhbuscomZenletixCidhbusUiBlxoiv21ActivityAcrxhb1Binding bind(View rootView) {
        int id = R.id.tv_text_bzujxr;
        TextView tvTextBzujxr = ViewBindings.findChildViewById(rootView, id);
        if (tvTextBzujxr == null) {
            // Fails fast with the full resource name of the absent id, so a layout that lost or
            // renamed the view breaks here instead of leaving a null field.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new ComkxtusizcidhbuscomZenletixCidhbusUiBlxoiv21ActivityAcrxhb1Binding((LinearLayout) rootView, tvTextBzujxr);
    }
}
