/*
 * Connects one layout resource to a small holder: the LinearLayout root plus a single required
 * text view. Inflation produces the tree and bind resolves and checks the text view. The private
 * constructor runs only after that check, so no holder exists with a missing view.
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

public final class ComkxtusizcidhbuscomZenletixCidhbusUiBqeotw22ActivityZrnpec2Binding implements ViewBinding {
    public final TextView tvTextGcuvnx;
    private final LinearLayout rootView;

    private ComkxtusizcidhbuscomZenletixCidhbusUiBqeotw22ActivityZrnpec2Binding(LinearLayout rootView,
            TextView tvTextGcuvnx) {
        this.rootView = rootView;
        this.tvTextGcuvnx = tvTextGcuvnx;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ComkxtusizcidhbuscomZenletixCidhbusUiBqeotw22ActivityZrnpec2Binding inflate(
            LayoutInflater inflater) {
        // Convenience path for an unattached tree; the parent-aware overload does the work.
        return inflate(inflater, null, false);
    }

    public static ComkxtusizcidhbuscomZenletixCidhbusUiBqeotw22ActivityZrnpec2Binding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent, when given, shapes layout params only; the inflater never attaches because
        // false is always passed.
        View root = inflater.inflate(R.layout.comkxtusizcidhbuscom_zenletix_cidhbus_ui_bqeotw22_activity_zrnpec2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ComkxtusizcidhbuscomZenletixCidhbusUiBqeotw22ActivityZrnpec2Binding bind(
            View rootView) {
        int id = R.id.tv_text_gcuvnx;
        TextView tvTextGcuvnx = ViewBindings.findChildViewById(rootView, id);
        if (tvTextGcuvnx == null) {
            // getResourceName turns the numeric id into a readable name for the error message.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new ComkxtusizcidhbuscomZenletixCidhbusUiBqeotw22ActivityZrnpec2Binding((LinearLayout) rootView, tvTextGcuvnx);
    }
}
