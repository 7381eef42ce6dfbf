/*
 * Inflates a LinearLayout-rooted layout and checks that its one TextView is present, keeping root
 * and TextView as final fields. Callers either inflate fresh through inflate or wrap an existing
 * view with bind; both paths meet in bind, which throws on a missing TextView.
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

public final class ComkxtusizcidhbuscomZenletixCidhbusUiOglnsz25ActivityVnwsma0Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvTextYtdxpo;

    private ComkxtusizcidhbuscomZenletixCidhbusUiOglnsz25ActivityVnwsma0Binding(
            @NonNull LinearLayout rootView, @NonNull TextView tvTextYtdxpo) {
        this.rootView = rootView;
        this.tvTextYtdxpo = tvTextYtdxpo;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Gives a detached root with no parent layout params.
     */
    @NonNull
    public static ComkxtusizcidhbuscomZenletixCidhbusUiOglnsz25ActivityVnwsma0Binding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ComkxtusizcidhbuscomZenletixCidhbusUiOglnsz25ActivityVnwsma0Binding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater size the root for that parent
        // while the code below decides whether to attach it.
        View root = inflater.inflate(R.layout.comkxtusizcidhbuscom_zenletix_cidhbus_ui_oglnsz25_activity_vnwsma0, parent, false);
        // If true, parent must not be null, since addView is then called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ComkxtusizcidhbuscomZenletixCidhbusUiOglnsz25ActivityVnwsma0Binding bind(
            @NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tv_text_ytdxpo;
            // The lookup searches under rootView for this id and yields null when no such child
            // exists.
            TextView tvTextYtdxpo = ViewBindings.findChildViewById(rootView, id);
            if (tvTextYtdxpo == null) {
                break missingId;
            }

            // rootView must really be a LinearLayout for this cast to succeed.
            return new ComkxtusizcidhbuscomZenletixCidhbusUiOglnsz25ActivityVnwsma0Binding((LinearLayout) rootView, tvTextYtdxpo);
        }
        // The int id is mapped to its full resource name so the exception says which view is
        // missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
