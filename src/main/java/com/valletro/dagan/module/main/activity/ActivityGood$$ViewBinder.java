/*
 * Binds seven view fields of an ActivityGood target and wires three buttons through debouncing
 * click listeners. btnBack calls goBack, submit calls buy and cancel calls cancel. unbind clears
 * the seven fields again.
 */
package com.valletro.dagan.module.main.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valletro.dagan.R;

public class ActivityGood$$ViewBinder<T extends ActivityGood> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup fails with an error naming the description if the view id is missing from the
     * layout.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'title'");
        target.title = finder.castView(view, R.id.textHeadTitle, "field 'title'");
        view = finder.findRequiredView(source, R.id.image, "field 'image'");
        target.image = finder.castView(view, R.id.image, "field 'image'");
        view = finder.findRequiredView(source, R.id.name, "field 'name'");
        target.name = finder.castView(view, R.id.name, "field 'name'");
        view = finder.findRequiredView(source, R.id.score, "field 'score'");
        target.score = finder.castView(view, R.id.score, "field 'score'");
        view = finder.findRequiredView(source, R.id.price, "field 'price'");
        target.price = finder.castView(view, R.id.price, "field 'price'");
        view = finder.findRequiredView(source, R.id.desc, "field 'desc'");
        target.desc = finder.castView(view, R.id.desc, "field 'desc'");
        view = finder.findRequiredView(source, R.id.mainLayout, "field 'mainLayout'");
        target.mainLayout = finder.castView(view, R.id.mainLayout, "field 'mainLayout'");
        // The three buttons are bound only for their clicks and have no fields, so unbind leaves
        // them alone.
        view = finder.findRequiredView(source, R.id.btnBack, "method 'goBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.goBack();
            }
        });
        view = finder.findRequiredView(source, R.id.submit, "method 'buy'");
        // Debouncing keeps a quick double tap on submit from sending two exchange requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.buy();
            }
        });
        view = finder.findRequiredView(source, R.id.cancel, "method 'cancel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.cancel();
            }
        });
    }

    /**
     * Only the view fields are cleared. The listeners stay on their views.
     */
    @Override
    public void unbind(T target) {
        target.title = null;
        target.image = null;
        target.name = null;
        target.score = null;
        target.price = null;
        target.desc = null;
        target.mainLayout = null;
    }
}
