/*
 * Inflates a layout whose root is a LinearLayout with one required TextView, and holds both in an
 * immutable holder. Inflation and binding of an existing view both pass through bind, which looks
 * up the TextView by id, then builds the holder or throws with the view's resource name.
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

public final class ComkxtusizcidhbuscomZenletixCidhbusUiPsmxap15ActivityIjyyzb1Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvTextYextsl;

    private ComkxtusizcidhbuscomZenletixCidhbusUiPsmxap15ActivityIjyyzb1Binding(
            @NonNull LinearLayout rootView, @NonNull TextView tvTextYextsl) {
        this.rootView = rootView;
        this.tvTextYextsl = tvTextYextsl;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates detached, with no parent to supply layout params.
     */
    @NonNull
    public static ComkxtusizcidhbuscomZenletixCidhbusUiPsmxap15ActivityIjyyzb1Binding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ComkxtusizcidhbuscomZenletixCidhbusUiPsmxap15ActivityIjyyzb1Binding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The third argument is false on purpose: attaching happens separately below, while parent
        // still supplies the root's layout params.
        View root = inflater.inflate(R.layout.comkxtusizcidhbuscom_zenletix_cidhbus_ui_psmxap15_activity_ijyyzb1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ComkxtusizcidhbuscomZenletixCidhbusUiPsmxap15ActivityIjyyzb1Binding bind(
            @NonNull View rootView) {
        int id;
        // The labeled block lets a missing TextView skip the return and fall through to the shared
        // throw.
        missingId: {
            id = R.id.tv_text_yextsl;
            TextView tvTextYextsl = ViewBindings.findChildViewById(rootView, id);
            if (tvTextYextsl == null) {
                break missingId;
            }

            // The cast assumes the root is a LinearLayout; another root type throws
            // ClassCastException.
            return new ComkxtusizcidhbuscomZenletixCidhbusUiPsmxap15ActivityIjyyzb1Binding((LinearLayout) rootView, tvTextYextsl);
        }
        // The id is turned back into its resource name so the error says which view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
