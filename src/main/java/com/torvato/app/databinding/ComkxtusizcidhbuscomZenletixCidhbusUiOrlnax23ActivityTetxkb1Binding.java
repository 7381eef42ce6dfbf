/*
 * Wraps a layout whose root is a LinearLayout holding one required TextView, keeping both as final
 * fields. The inflate overloads build the view tree and hand it to bind; bind is also open to
 * callers with their own view, and it is the only place a holder is made, throwing when the
 * TextView is missing.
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

public final class ComkxtusizcidhbuscomZenletixCidhbusUiOrlnax23ActivityTetxkb1Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvTextWzeqyb;

    private ComkxtusizcidhbuscomZenletixCidhbusUiOrlnax23ActivityTetxkb1Binding(
            @NonNull LinearLayout rootView, @NonNull TextView tvTextWzeqyb) {
        this.rootView = rootView;
        this.tvTextWzeqyb = tvTextWzeqyb;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The root returned has no parent and no layout params from one.
     */
    @NonNull
    public static ComkxtusizcidhbuscomZenletixCidhbusUiOrlnax23ActivityTetxkb1Binding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ComkxtusizcidhbuscomZenletixCidhbusUiOrlnax23ActivityTetxkb1Binding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater make layout params for the root
        // without attaching it yet.
        View root = inflater.inflate(R.layout.comkxtusizcidhbuscom_zenletix_cidhbus_ui_orlnax23_activity_tetxkb1, parent, false);
        // A true flag with a null parent fails on addView, so a parent is needed whenever
        // attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ComkxtusizcidhbuscomZenletixCidhbusUiOrlnax23ActivityTetxkb1Binding bind(
            @NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tv_text_wzeqyb;
            // The lookup searches beneath rootView and gives null if no child has this id.
            TextView tvTextWzeqyb = ViewBindings.findChildViewById(rootView, id);
            if (tvTextWzeqyb == null) {
                break missingId;
            }

            return new ComkxtusizcidhbuscomZenletixCidhbusUiOrlnax23ActivityTetxkb1Binding((LinearLayout) rootView, tvTextWzeqyb);
        }
        // Only reached on a failed lookup; the id's resource name goes into the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
