/*
 * Wraps one inflated layout so its required text view is reached through a field, with the
 * LinearLayout root returned by getRoot. Inflation and binding are split so an existing tree can
 * be passed straight to bind. Both routes construct the object only after the view is found.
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

public final class ComkxtusizcidhbuscomZenletixCidhbusUiBlxoiv21ActivityIxuhtc2Binding implements ViewBinding {
    /**
     * Set once in the constructor and never null, since bind refuses to build an instance without
     * it.
     */
    public final TextView tvTextSkzdlf;
    private final LinearLayout rootView;

    private ComkxtusizcidhbuscomZenletixCidhbusUiBlxoiv21ActivityIxuhtc2Binding(LinearLayout rootView,
            TextView tvTextSkzdlf) {
        this.rootView = rootView;
        this.tvTextSkzdlf = tvTextSkzdlf;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ComkxtusizcidhbuscomZenletixCidhbusUiBlxoiv21ActivityIxuhtc2Binding inflate(
            LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ComkxtusizcidhbuscomZenletixCidhbusUiBlxoiv21ActivityIxuhtc2Binding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching; the branch below adds the root to
        // parent itself when asked.
        View root = inflater.inflate(R.layout.comkxtusizcidhbuscom_zenletix_cidhbus_ui_blxoiv21_activity_ixuhtc2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ComkxtusizcidhbuscomZenletixCidhbusUiBlxoiv21ActivityIxuhtc2Binding bind(
            View rootView) {
        int id = R.id.tv_text_skzdlf;
        TextView tvTextSkzdlf = ViewBindings.findChildViewById(rootView, id);
        if (tvTextSkzdlf == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new ComkxtusizcidhbuscomZenletixCidhbusUiBlxoiv21ActivityIxuhtc2Binding((LinearLayout) rootView, tvTextSkzdlf);
    }
}
