/*
 * Swaps a content view and an empty-state view in the same place on screen.
 * with(...).setEmptyLayout(...).build() moves the content into a FrameLayout that takes its place
 * in the parent. showEmpty inflates the empty layout into that frame on first use and reuses it
 * afterwards; showContent hides it again. If the content has no parent yet, the frame is built but
 * stays detached.
 */
package net.cylavo.app.user;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;

/**
 * Switches a content view with an empty-state view in its place. build() wraps the content view in
 * a frame, in the same parent and with the same layout params, to which the empty view is added
 * when first shown.
 */
public class StateViewHelper {
    private final FrameLayout frame;
    private final View content;
    @LayoutRes
    private final int emptyLayout;
    /**
     * Null until the first showEmpty; showContent skips it until then.
     */
    private EmptyView emptyView;

    public static StateViewBuilder with(View content) {
        return new StateViewBuilder(content);
    }

    public static class StateViewBuilder {
        private final View content;
        @LayoutRes
        private int emptyLayout;

        StateViewBuilder(View content) {
            this.content = content;
        }

        public StateViewBuilder setEmptyLayout(@LayoutRes int layout) {
            emptyLayout = layout;
            return this;
        }

        public StateViewHelper build() {
            return new StateViewHelper(content, emptyLayout);
        }
    }

    /** The shown empty view, whose texts may be set. */
    public static class EmptyView {
        private final View view;

        EmptyView(View view) {
            this.view = view;
        }

        public EmptyView setTextRes(@IdRes int id, @StringRes int text) {
            ((TextView) view.findViewById(id)).setText(text);
            return this;
        }

        public EmptyView setText(@IdRes int id, String text) {
            ((TextView) view.findViewById(id)).setText(text);
            return this;
        }
    }

    private StateViewHelper(View content, @LayoutRes int emptyLayout) {
        this.content = content;
        this.emptyLayout = emptyLayout;
        frame = new FrameLayout(content.getContext());
        ViewGroup parent = (ViewGroup) content.getParent();
        if (parent != null) {
            // The index and params are read before the removal, so the frame takes the content's
            // exact position and layout rules among its siblings.
            int index = parent.indexOfChild(content);
            ViewGroup.LayoutParams params = content.getLayoutParams();
            parent.removeView(content);
            parent.addView(frame, index, params);
        }
        // The content now fills the frame, while the frame carries the content's original params.
        frame.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public EmptyView showEmpty() {
        if (emptyView == null) {
            // The frame is passed as parent with attachToRoot false, so the root's layout params
            // are built for a FrameLayout. The view is added once, on the next line.
            View view = LayoutInflater.from(frame.getContext()).inflate(emptyLayout, frame, false);
            frame.addView(view);
            emptyView = new EmptyView(view);
        }
        emptyView.view.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the content laid out behind the empty view; showContent makes it visible
        // again.
        content.setVisibility(View.INVISIBLE);
        return emptyView;
    }

    public void showContent() {
        if (emptyView != null) {
            emptyView.view.setVisibility(View.GONE);
        }
        content.setVisibility(View.VISIBLE);
    }
}
