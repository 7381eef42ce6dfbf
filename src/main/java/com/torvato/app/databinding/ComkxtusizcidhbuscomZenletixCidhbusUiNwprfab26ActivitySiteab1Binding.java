/*
 * Inflates one screen layout whose root is a LinearLayout holding one required TextView, and keeps
 * both views in an immutable holder. Both inflate overloads end in bind, which finds the TextView
 * by id and then either builds the holder or throws.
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

public final class ComkxtusizcidhbuscomZenletixCidhbusUiNwprfab26ActivitySiteab1Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvTextAuirvh;

    private ComkxtusizcidhbuscomZenletixCidhbusUiNwprfab26ActivitySiteab1Binding(
            @NonNull LinearLayout rootView, @NonNull TextView tvTextAuirvh) {
        this.rootView = rootView;
        this.tvTextAuirvh = tvTextAuirvh;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is attached
     * nowhere.
     */
    @NonNull
    public static ComkxtusizcidhbuscomZenletixCidhbusUiNwprfab26ActivitySiteab1Binding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ComkxtusizcidhbuscomZenletixCidhbusUiNwprfab26ActivitySiteab1Binding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root;
        // attaching happens by hand below, so the view is added once.
        View root = inflater.inflate(R.layout.comkxtusizcidhbuscom_zenletix_cidhbus_ui_nwprfab26_activity_siteab1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ComkxtusizcidhbuscomZenletixCidhbusUiNwprfab26ActivitySiteab1Binding bind(
            @NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tv_text_auirvh;
            TextView tvTextAuirvh = ViewBindings.findChildViewById(rootView, id);
            if (tvTextAuirvh == null) {
                break missingId;
            }

            // The cast requires rootView to be a LinearLayout; any other root type fails here with
            // ClassCastException.
            return new ComkxtusizcidhbuscomZenletixCidhbusUiNwprfab26ActivitySiteab1Binding((LinearLayout) rootView, tvTextAuirvh);
        }
        // getResourceName turns the int id into its package:type/entry name, so the message names
        // the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
