/*
 * Inflates a layout with a LinearLayout root and one TextView, then stores both in a holder that
 * never changes. Both inflate overloads call bind, and only bind calls the private constructor, so
 * every holder has a found TextView and a LinearLayout root.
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

public final class ComkxtusizcidhbuscomZenletixCidhbusUiOrlnax23ActivityArdqnc2Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvTextNrgifr;

    private ComkxtusizcidhbuscomZenletixCidhbusUiOrlnax23ActivityArdqnc2Binding(
            @NonNull LinearLayout rootView, @NonNull TextView tvTextNrgifr) {
        this.rootView = rootView;
        this.tvTextNrgifr = tvTextNrgifr;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Uses no parent and no attach, leaving the root without container layout params.
     */
    @NonNull
    public static ComkxtusizcidhbuscomZenletixCidhbusUiOrlnax23ActivityArdqnc2Binding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ComkxtusizcidhbuscomZenletixCidhbusUiOrlnax23ActivityArdqnc2Binding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used here only for layout params; attachment is left to the check below so the
        // view is never added twice.
        View root = inflater.inflate(R.layout.comkxtusizcidhbuscom_zenletix_cidhbus_ui_orlnax23_activity_ardqnc2, parent, false);
        // With attachToParent true a null parent would fail on addView, so a parent is required in
        // that case.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ComkxtusizcidhbuscomZenletixCidhbusUiOrlnax23ActivityArdqnc2Binding bind(
            @NonNull View rootView) {
        int id;
        missingId: {
            // id is set before the lookup so the error path after the block can report which id
            // failed.
            id = R.id.tv_text_nrgifr;
            TextView tvTextNrgifr = ViewBindings.findChildViewById(rootView, id);
            if (tvTextNrgifr == null) {
                break missingId;
            }

            return new ComkxtusizcidhbuscomZenletixCidhbusUiOrlnax23ActivityArdqnc2Binding((LinearLayout) rootView, tvTextNrgifr);
        }
        // getResourceName maps the id to its package:type/entry name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
