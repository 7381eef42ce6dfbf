/*
 * Maps one layout resource onto a holder with a LinearLayout root and a single required text view.
 * Callers pick inflate when no tree exists yet or bind when one does. Either way bind does the
 * lookup and check, and then the two fields stay fixed.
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

public final class ComkxtusizcidhbuscomZenletixCidhbusUiBqetydb29ActivityHrkwrc2Binding implements ViewBinding {
    public final TextView tvTextHiuozt;
    private final LinearLayout rootView;

    private ComkxtusizcidhbuscomZenletixCidhbusUiBqetydb29ActivityHrkwrc2Binding(LinearLayout rootView,
            TextView tvTextHiuozt) {
        this.rootView = rootView;
        this.tvTextHiuozt = tvTextHiuozt;
    }

    @Override
    public LinearLayout getRoot() {
        // Returns the same root that bind received, typed as LinearLayout.
        return rootView;
    }

    public static ComkxtusizcidhbuscomZenletixCidhbusUiBqetydb29ActivityHrkwrc2Binding inflate(
            LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ComkxtusizcidhbuscomZenletixCidhbusUiBqetydb29ActivityHrkwrc2Binding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but with false lets the root take its layout params without
        // being added yet; a null parent yields no such params.
        View root = inflater.inflate(R.layout.comkxtusizcidhbuscom_zenletix_cidhbus_ui_bqetydb29_activity_hrkwrc2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ComkxtusizcidhbuscomZenletixCidhbusUiBqetydb29ActivityHrkwrc2Binding bind(
            View rootView) {
        int id = R.id.tv_text_hiuozt;
        TextView tvTextHiuozt = ViewBindings.findChildViewById(rootView, id);
        if (tvTextHiuozt == null) {
            // Stops construction when the id is absent, reporting its resource name in the
            // exception.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new ComkxtusizcidhbuscomZenletixCidhbusUiBqetydb29ActivityHrkwrc2Binding((LinearLayout) rootView, tvTextHiuozt);
    }
}
