/*
 * Binds one layout whose root is a LinearLayout and exposes its lone required text view as a final
 * field. The one-argument inflate delegates to the three-argument one, which inflates and then
 * hands the root to bind for lookup and checks.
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

public final class ComkxtusizcidhbuscomZenletixCidhbusUiBlxoiv21ActivityBnzrma0Binding implements ViewBinding {
    public final TextView tvTextFjhdln;
    private final LinearLayout rootView;

    private ComkxtusizcidhbuscomZenletixCidhbusUiBlxoiv21ActivityBnzrma0Binding(LinearLayout rootView,
            TextView tvTextFjhdln) {
        this.rootView = rootView;
        this.tvTextFjhdln = tvTextFjhdln;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ComkxtusizcidhbuscomZenletixCidhbusUiBlxoiv21ActivityBnzrma0Binding inflate(
            LayoutInflater inflater) {
        // Null parent and false flag: the tree is returned detached and without parent layout
        // params.
        return inflate(inflater, null, false);
    }

    public static ComkxtusizcidhbuscomZenletixCidhbusUiBlxoiv21ActivityBnzrma0Binding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.comkxtusizcidhbuscom_zenletix_cidhbus_ui_blxoiv21_activity_bnzrma0, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ComkxtusizcidhbuscomZenletixCidhbusUiBlxoiv21ActivityBnzrma0Binding bind(
            View rootView) {
        int id = R.id.tv_text_fjhdln;
        TextView tvTextFjhdln = ViewBindings.findChildViewById(rootView, id);
        // A missing view raises NullPointerException naming the id's resource, rather than
        // yielding a binding with a null field.
        if (tvTextFjhdln == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The cast assumes the root is a LinearLayout; any other root type throws
        // ClassCastException here.
        return new ComkxtusizcidhbuscomZenletixCidhbusUiBlxoiv21ActivityBnzrma0Binding((LinearLayout) rootView, tvTextFjhdln);
    }
}
