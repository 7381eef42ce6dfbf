/*
 * Provides a typed handle over one layout: a LinearLayout root and exactly one required text view.
 * Both inflate overloads finish in bind, so every instance, however created, has been checked to
 * contain that view before the private constructor stores it.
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

public final class ComkxtusizcidhbuscomZenletixCidhbusUiBqeotw22ActivityZyswnb1Binding implements ViewBinding {
    /**
     * Public and final, so callers reach the view directly and it cannot be reassigned after
     * construction.
     */
    public final TextView tvTextNhhgac;
    private final LinearLayout rootView;

    private ComkxtusizcidhbuscomZenletixCidhbusUiBqeotw22ActivityZyswnb1Binding(LinearLayout rootView,
            TextView tvTextNhhgac) {
        this.rootView = rootView;
        this.tvTextNhhgac = tvTextNhhgac;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ComkxtusizcidhbuscomZenletixCidhbusUiBqeotw22ActivityZyswnb1Binding inflate(
            LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ComkxtusizcidhbuscomZenletixCidhbusUiBqeotw22ActivityZyswnb1Binding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.comkxtusizcidhbuscom_zenletix_cidhbus_ui_bqeotw22_activity_zyswnb1, parent, false);
        // Attaching manually after inflation keeps one call to bind for both cases; a null parent
        // here throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ComkxtusizcidhbuscomZenletixCidhbusUiBqeotw22ActivityZyswnb1Binding bind(
            View rootView) {
        int id = R.id.tv_text_nhhgac;
        TextView tvTextNhhgac = ViewBindings.findChildViewById(rootView, id);
        if (tvTextNhhgac == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // A root that is not a LinearLayout throws ClassCastException at this cast.
        return new ComkxtusizcidhbuscomZenletixCidhbusUiBqeotw22ActivityZyswnb1Binding((LinearLayout) rootView, tvTextNhhgac);
    }
}
