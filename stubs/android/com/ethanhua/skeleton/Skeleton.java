// Stand-in for skeleton (com.ethanhua, not served): fills a RecyclerView with placeholder rows of a given layout
// (pulsing while they show) until hide() puts the list's own adapter back.
package com.ethanhua.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class Skeleton {

    private Skeleton() {
    }

    public static Builder bind(RecyclerView view) {
        return new Builder(view);
    }

    /** The skeleton being set up, and once shown, the screen that hide() ends. */
    public static class Builder implements SkeletonScreen {

        private final RecyclerView view;
        private RecyclerView.Adapter<?> adapter;
        private boolean pulse = true;
        private int duration = 1000;
        private int count = 10;
        private int layout;

        Builder(RecyclerView view) {
            this.view = view;
        }

        /** The list's own adapter, put back by hide(). */
        public Builder adapter(RecyclerView.Adapter<?> adapter) {
            this.adapter = adapter;
            return this;
        }

        /** Whether the rows shimmer; here they pulse. */
        public Builder shimmer(boolean shimmer) {
            pulse = shimmer;
            return this;
        }

        /** The length of one shimmer, in milliseconds. */
        public Builder duration(int duration) {
            this.duration = duration;
            return this;
        }

        /** The shimmer colour (a colour resource); the pulse stands in for it. */
        public Builder color(int color) {
            return this;
        }

        /** The shimmer angle; the pulse stands in for it. */
        public Builder angle(int angle) {
            return this;
        }

        /** The number of placeholder rows. */
        public Builder count(int count) {
            this.count = count;
            return this;
        }

        /** The layout of a placeholder row. */
        public Builder load(int layout) {
            this.layout = layout;
            return this;
        }

        public SkeletonScreen show() {
            view.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                @NonNull
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
                    View row = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
                    if (pulse) {
                        Animation animation = new AlphaAnimation(1f, 0.4f);
                        animation.setDuration(duration);
                        animation.setRepeatMode(Animation.REVERSE);
                        animation.setRepeatCount(Animation.INFINITE);
                        row.startAnimation(animation);
                    }
                    return new RecyclerView.ViewHolder(row) {
                    };
                }

                @Override
                public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                }

                @Override
                public int getItemCount() {
                    return count;
                }
            });
            return this;
        }

        @Override
        public void hide() {
            view.setAdapter(adapter);
        }
    }
}
