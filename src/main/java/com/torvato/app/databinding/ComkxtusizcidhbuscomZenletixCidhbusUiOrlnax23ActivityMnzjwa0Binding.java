/*
 * Inflates a layout with a LinearLayout root and one required TextView, and returns both as final
 * fields of one holder. Every path that makes a holder goes through bind, which throws
 * NullPointerException naming the view if the TextView cannot be found.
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

public final class ComkxtusizcidhbuscomZenletixCidhbusUiOrlnax23ActivityMnzjwa0Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvTextWhupcp;

    private ComkxtusizcidhbuscomZenletixCidhbusUiOrlnax23ActivityMnzjwa0Binding(
            @NonNull LinearLayout rootView, @NonNull TextView tvTextWhupcp) {
        this.rootView = rootView;
        this.tvTextWhupcp = tvTextWhupcp;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for the three-argument overload with a null parent and false.
     */
    @NonNull
    public static ComkxtusizcidhbuscomZenletixCidhbusUiOrlnax23ActivityMnzjwa0Binding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ComkxtusizcidhbuscomZenletixCidhbusUiOrlnax23ActivityMnzjwa0Binding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the root that parent's layout params;
        // the manual addView below keeps a single attach.
        View root = inflater.inflate(R.layout.comkxtusizcidhbuscom_zenletix_cidhbus_ui_orlnax23_activity_mnzjwa0, parent, false);
        // Here parent must be non-null, as addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ComkxtusizcidhbuscomZenletixCidhbusUiOrlnax23ActivityMnzjwa0Binding bind(
            @NonNull View rootView) {
        int id;
        // When the lookup gives null, the break leaves this labeled block and reaches the throw
        // after it; otherwise the return inside ends the method.
        missingId: {
            id = R.id.tv_text_whupcp;
            TextView tvTextWhupcp = ViewBindings.findChildViewById(rootView, id);
            if (tvTextWhupcp == null) {
                break missingId;
            }

            // bind accepts any View, but this cast succeeds only for a LinearLayout root.
            return new ComkxtusizcidhbuscomZenletixCidhbusUiOrlnax23ActivityMnzjwa0Binding((LinearLayout) rootView, tvTextWhupcp);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
