/*
 * Inflates a layout with a LinearLayout root and one required TextView, and holds the pair in a
 * holder whose fields never change. Each inflate call goes through bind, the only caller of the
 * private constructor, which throws if the TextView cannot be found.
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

public final class ComkxtusizcidhbuscomZenletixCidhbusUiOglnsz25ActivitySyhcec2Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvTextLtlidg;

    private ComkxtusizcidhbuscomZenletixCidhbusUiOglnsz25ActivitySyhcec2Binding(
            @NonNull LinearLayout rootView, @NonNull TextView tvTextLtlidg) {
        this.rootView = rootView;
        this.tvTextLtlidg = tvTextLtlidg;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Same as calling the three-argument form with a null parent and false.
     */
    @NonNull
    public static ComkxtusizcidhbuscomZenletixCidhbusUiOglnsz25ActivitySyhcec2Binding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ComkxtusizcidhbuscomZenletixCidhbusUiOglnsz25ActivitySyhcec2Binding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false but a real parent still gives the root matching layout
        // params without adding it yet.
        View root = inflater.inflate(R.layout.comkxtusizcidhbuscom_zenletix_cidhbus_ui_oglnsz25_activity_syhcec2, parent, false);
        // A true attachToParent needs a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ComkxtusizcidhbuscomZenletixCidhbusUiOglnsz25ActivitySyhcec2Binding bind(
            @NonNull View rootView) {
        int id;
        // A null lookup breaks out of this labeled block to the error path after it, so a return
        // happens only when the view exists.
        missingId: {
            id = R.id.tv_text_ltlidg;
            TextView tvTextLtlidg = ViewBindings.findChildViewById(rootView, id);
            if (tvTextLtlidg == null) {
                break missingId;
            }

            return new ComkxtusizcidhbuscomZenletixCidhbusUiOglnsz25ActivitySyhcec2Binding((LinearLayout) rootView, tvTextLtlidg);
        }
        // Reached only when the TextView was not found; the id is turned into its resource name
        // for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
