/*
 * Inflates a layout with a LinearLayout root and one TextView, and exposes the root through
 * getRoot and the TextView as a public final field. Each inflate overload ends in bind, which is
 * the only caller of the private constructor and throws when the TextView is not found.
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

public final class ComkxtusizcidhbuscomZenletixCidhbusUiPsmxap15ActivityRreala0Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvTextPgdeqd;

    private ComkxtusizcidhbuscomZenletixCidhbusUiPsmxap15ActivityRreala0Binding(
            @NonNull LinearLayout rootView, @NonNull TextView tvTextPgdeqd) {
        this.rootView = rootView;
        this.tvTextPgdeqd = tvTextPgdeqd;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Calls the full overload with a null parent and false, so nothing is attached.
     */
    @NonNull
    public static ComkxtusizcidhbuscomZenletixCidhbusUiPsmxap15ActivityRreala0Binding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ComkxtusizcidhbuscomZenletixCidhbusUiPsmxap15ActivityRreala0Binding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the inflater still uses parent for the root's layout params; the
        // check below then decides whether to attach.
        View root = inflater.inflate(R.layout.comkxtusizcidhbuscom_zenletix_cidhbus_ui_psmxap15_activity_rreala0, parent, false);
        // attachToParent true requires a non-null parent, since addView is called on it without a
        // check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ComkxtusizcidhbuscomZenletixCidhbusUiPsmxap15ActivityRreala0Binding bind(
            @NonNull View rootView) {
        int id;
        // id is set before the lookup so the error path after the labeled block can name it.
        missingId: {
            id = R.id.tv_text_pgdeqd;
            TextView tvTextPgdeqd = ViewBindings.findChildViewById(rootView, id);
            if (tvTextPgdeqd == null) {
                break missingId;
            }

            // rootView must be a LinearLayout or the cast fails.
            return new ComkxtusizcidhbuscomZenletixCidhbusUiPsmxap15ActivityRreala0Binding((LinearLayout) rootView, tvTextPgdeqd);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
