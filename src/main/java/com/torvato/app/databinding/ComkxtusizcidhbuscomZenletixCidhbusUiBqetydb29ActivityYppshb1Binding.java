/*
 * Exposes one layout's LinearLayout root and its single required text view through a typed object.
 * Inflation and lookup are separate steps, joined in the three-argument inflate. This lets an
 * already inflated root go straight to bind, which refuses to build the object if the view is
 * absent.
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

public final class ComkxtusizcidhbuscomZenletixCidhbusUiBqetydb29ActivityYppshb1Binding implements ViewBinding {
    public final TextView tvTextHxgnak;
    private final LinearLayout rootView;

    private ComkxtusizcidhbuscomZenletixCidhbusUiBqetydb29ActivityYppshb1Binding(LinearLayout rootView,
            TextView tvTextHxgnak) {
        this.rootView = rootView;
        this.tvTextHxgnak = tvTextHxgnak;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ComkxtusizcidhbuscomZenletixCidhbusUiBqetydb29ActivityYppshb1Binding inflate(
            LayoutInflater inflater) {
        // Same as the full overload with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    public static ComkxtusizcidhbuscomZenletixCidhbusUiBqetydb29ActivityYppshb1Binding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, even when attachToParent is true, so adding the view
        // is handled only by the branch below.
        View root = inflater.inflate(R.layout.comkxtusizcidhbuscom_zenletix_cidhbus_ui_bqetydb29_activity_yppshb1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ComkxtusizcidhbuscomZenletixCidhbusUiBqetydb29ActivityYppshb1Binding bind(
            View rootView) {
        int id = R.id.tv_text_hxgnak;
        // Returns null when no view below the root has this id, which the check below turns into
        // an exception.
        TextView tvTextHxgnak = ViewBindings.findChildViewById(rootView, id);
        if (tvTextHxgnak == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new ComkxtusizcidhbuscomZenletixCidhbusUiBqetydb29ActivityYppshb1Binding((LinearLayout) rootView, tvTextHxgnak);
    }
}
