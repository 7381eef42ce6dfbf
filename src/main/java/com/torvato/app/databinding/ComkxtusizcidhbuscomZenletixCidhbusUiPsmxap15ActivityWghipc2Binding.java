/*
 * Inflates a layout whose root is a LinearLayout with one required TextView, and stores both in a
 * holder whose fields are final. Whether the view comes from inflate or from the caller, bind
 * finds the TextView by id and builds the holder, or throws if it is missing.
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

public final class ComkxtusizcidhbuscomZenletixCidhbusUiPsmxap15ActivityWghipc2Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvTextJtshza;

    private ComkxtusizcidhbuscomZenletixCidhbusUiPsmxap15ActivityWghipc2Binding(
            @NonNull LinearLayout rootView, @NonNull TextView tvTextJtshza) {
        this.rootView = rootView;
        this.tvTextJtshza = tvTextJtshza;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Gives a detached root that the caller must place somewhere.
     */
    @NonNull
    public static ComkxtusizcidhbuscomZenletixCidhbusUiPsmxap15ActivityWghipc2Binding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ComkxtusizcidhbuscomZenletixCidhbusUiPsmxap15ActivityWghipc2Binding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent lends layout params only; the root is added to it below, and only when asked, so
        // it is never attached twice.
        View root = inflater.inflate(R.layout.comkxtusizcidhbuscom_zenletix_cidhbus_ui_psmxap15_activity_wghipc2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ComkxtusizcidhbuscomZenletixCidhbusUiPsmxap15ActivityWghipc2Binding bind(
            @NonNull View rootView) {
        int id;
        // A null lookup breaks out here to the throw below; a found view returns inside the block.
        missingId: {
            id = R.id.tv_text_jtshza;
            TextView tvTextJtshza = ViewBindings.findChildViewById(rootView, id);
            if (tvTextJtshza == null) {
                break missingId;
            }

            // The cast throws ClassCastException for any root that is not a LinearLayout.
            return new ComkxtusizcidhbuscomZenletixCidhbusUiPsmxap15ActivityWghipc2Binding((LinearLayout) rootView, tvTextJtshza);
        }
        // The resource name of the missing id goes into the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
