/*
 * Holds typed references to the views of the whatsapp_fragment layout. inflate creates the layout
 * and passes its root to bind, which looks up every required child by id. bind stops at the first
 * missing view, so a binding is only built when all fields are non-null.
 */
package com.vallelia.allformat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.vallelia.allformat.R;

/**
 * Views of whatsapp_fragment: the status tabs (ll) and the folder-access panel (ll2).
 */
public final class WhatsappFragmentBinding implements ViewBinding {
    /**
     * bind casts the inflated root itself to LinearLayout, so the layout's top element must be a
     * LinearLayout.
     */
    public final LinearLayout rootView;
    public final LinearLayout ll;
    public final LinearLayout ll2;
    public final ViewPager container;
    public final TabLayout tabs;
    public final ImageView ivSaveAct;
    public final TextView tvPerAllow;

    private WhatsappFragmentBinding(LinearLayout rootView, LinearLayout ll, LinearLayout ll2, ViewPager container,
                                    TabLayout tabs, ImageView ivSaveAct, TextView tvPerAllow) {
        this.rootView = rootView;
        this.ll = ll;
        this.ll2 = ll2;
        this.container = container;
        this.tabs = tabs;
        this.ivSaveAct = ivSaveAct;
        this.tvPerAllow = tvPerAllow;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static WhatsappFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the layout's own root rather than the parent,
        // which bind needs; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.whatsapp_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first id the layout lacks.
     */
    public static WhatsappFragmentBinding bind(View root) {
        // The order of ids matches the constructor's parameters: views[0] becomes ll and views[5]
        // becomes tvPerAllow, so a new id has to go in the same place in both.
        int[] ids = {R.id.ll, R.id.ll2, R.id.container, R.id.tabs, R.id.iv_save_act, R.id.tv_per_allow};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(root, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(ids[i]));
            }
        }
        // A view whose type differs from the cast, for example a tabs view that is not a
        // TabLayout, fails here with ClassCastException.
        return new WhatsappFragmentBinding((LinearLayout) root, (LinearLayout) views[0], (LinearLayout) views[1],
                (ViewPager) views[2], (TabLayout) views[3], (ImageView) views[4], (TextView) views[5]);
    }
}
