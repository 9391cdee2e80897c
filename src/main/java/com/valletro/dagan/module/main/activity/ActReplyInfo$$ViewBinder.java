/*
 * Binds the reply-detail screen's views to the fields of an ActReplyInfo target and wires its
 * three buttons, then clears those fields again on unbind. bind looks up each view by resource id
 * through the finder, casts it into the matching field, and attaches a DebouncingOnClickListener
 * to send, delete and btnBack that calls comment, checkDel or goBack on the target. unbind nulls
 * all eleven view fields. It does not remove the click listeners from the views.
 */
package com.valletro.dagan.module.main.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valletro.dagan.R;

public class ActReplyInfo$$ViewBinder<T extends ActReplyInfo> implements ButterKnife.ViewBinder<T> {
    /**
     * Each required lookup fails with an error naming the description string if the layout has no
     * view with that id, so every id here must exist in the target's layout.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'title'");
        target.title = finder.castView(view, R.id.textHeadTitle, "field 'title'");
        view = finder.findRequiredView(source, R.id.face, "field 'face'");
        target.face = finder.castView(view, R.id.face, "field 'face'");
        view = finder.findRequiredView(source, R.id.name, "field 'name'");
        target.name = finder.castView(view, R.id.name, "field 'name'");
        view = finder.findRequiredView(source, R.id.time, "field 'time'");
        target.time = finder.castView(view, R.id.time, "field 'time'");
        view = finder.findRequiredView(source, R.id.content, "field 'content'");
        target.content = finder.castView(view, R.id.content, "field 'content'");
        view = finder.findRequiredView(source, R.id.replay, "field 'replay'");
        target.replay = finder.castView(view, R.id.replay, "field 'replay'");
        view = finder.findRequiredView(source, R.id.child, "field 'child'");
        target.child = finder.castView(view, R.id.child, "field 'child'");
        // The send view is both stored in a field and used as a click target, so its description
        // names both bindings.
        view = finder.findRequiredView(source, R.id.send, "field 'send' and method 'comment'");
        target.send = finder.castView(view, R.id.send, "field 'send'");
        // The debouncing listener guards against a double tap sending the same reply twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.comment();
            }
        });
        view = finder.findRequiredView(source, R.id.addContent, "field 'addContent'");
        target.addContent = finder.castView(view, R.id.addContent, "field 'addContent'");
        view = finder.findRequiredView(source, R.id.mainContent, "field 'mainContent'");
        target.mainContent = finder.castView(view, R.id.mainContent, "field 'mainContent'");
        view = finder.findRequiredView(source, R.id.delete, "field 'delete' and method 'checkDel'");
        target.delete = finder.castView(view, R.id.delete, "field 'delete'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.checkDel();
            }
        });
        // btnBack is only bound for its click and has no field, so unbind has nothing to clear for
        // it.
        view = finder.findRequiredView(source, R.id.btnBack, "method 'goBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.goBack();
            }
        });
    }

    /**
     * Only fields are nulled. Calling a target method after this would find null views.
     */
    @Override
    public void unbind(T target) {
        target.title = null;
        target.face = null;
        target.name = null;
        target.time = null;
        target.content = null;
        target.replay = null;
        target.child = null;
        target.send = null;
        target.addContent = null;
        target.mainContent = null;
        target.delete = null;
    }
}
