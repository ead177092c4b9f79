package com.transitionseverywhere;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for transitions-everywhere's com.transitionseverywhere.Transition: the base the project's
 * TransitionSet builds on. A subclass captures start and end values and makes an Animator for each
 * pair (createAnimator); runAnimators plays them with the duration, start delay and interpolator
 * set here and tells the listeners when the transition starts, pauses, resumes and ends. Every view
 * is a target (no target lists), and values are not propagated. Nothing in the stand-in drives a
 * scene change; a caller runs createAnimators and runAnimators itself.
 */
public abstract class Transition implements Cloneable {

    long duration = -1;
    long startDelay = -1;
    TimeInterpolator interpolator;
    TransitionSet parent;
    private ArrayList<TransitionListener> listeners = new ArrayList<>();
    private ArrayList<Animator> animators = new ArrayList<>();
    private ArrayList<Animator> running = new ArrayList<>();

    public interface TransitionListener {
        void onTransitionStart(Transition transition);

        void onTransitionEnd(Transition transition);

        void onTransitionPause(Transition transition);

        void onTransitionResume(Transition transition);
    }

    /** The values captured for a whole scene, by view. */
    public static class SceneValues {
        public final Map<View, TransitionValues> viewValues = new HashMap<>();
    }

    public abstract void captureStartValues(TransitionValues transitionValues);

    public abstract void captureEndValues(TransitionValues transitionValues);

    /** The animator from a view's start values to its end values, or null when nothing changes. */
    public Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
        return null;
    }

    /** Values for propagating start delays across views; this stand-in captures none. */
    void capturePropagationValues(TransitionValues transitionValues) {
    }

    /** Every view is a target of this stand-in's transitions. */
    boolean isValidTarget(View target) {
        return true;
    }

    public Transition setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public Transition setStartDelay(long startDelay) {
        this.startDelay = startDelay;
        return this;
    }

    public long getStartDelay() {
        return startDelay;
    }

    public Transition setInterpolator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public Transition addListener(TransitionListener listener) {
        listeners.add(listener);
        return this;
    }

    public Transition removeListener(TransitionListener listener) {
        listeners.remove(listener);
        return this;
    }

    /** Pairs the start and end values by position and keeps the animators made for them. */
    protected void createAnimators(ViewGroup sceneRoot, SceneValues startValues, SceneValues endValues,
                                   ArrayList<TransitionValues> startValuesList,
                                   ArrayList<TransitionValues> endValuesList) {
        for (int i = 0; i < startValuesList.size() && i < endValuesList.size(); i++) {
            Animator animator = createAnimator(sceneRoot, startValuesList.get(i), endValuesList.get(i));
            if (animator != null) {
                animators.add(animator);
            }
        }
    }

    /** Starts the kept animators; the transition ends when the last of them ends. */
    protected void runAnimators() {
        start();
        final ArrayList<Animator> running = animators;
        this.running = running;
        animators = new ArrayList<>();
        if (running.isEmpty()) {
            end();
            return;
        }
        final int[] pending = {running.size()};
        for (Animator animator : new ArrayList<>(running)) {
            if (duration >= 0) {
                animator.setDuration(duration);
            }
            if (startDelay >= 0) {
                animator.setStartDelay(startDelay + animator.getStartDelay());
            }
            if (interpolator != null) {
                animator.setInterpolator(interpolator);
            }
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    running.remove(animation);
                    if (--pending[0] == 0) {
                        end();
                    }
                }
            });
            animator.start();
        }
    }

    protected void start() {
        for (TransitionListener listener : new ArrayList<>(listeners)) {
            listener.onTransitionStart(this);
        }
    }

    protected void end() {
        for (TransitionListener listener : new ArrayList<>(listeners)) {
            listener.onTransitionEnd(this);
        }
    }

    public void pause(View sceneRoot) {
        for (Animator animator : new ArrayList<>(running)) {
            animator.pause();
        }
        for (TransitionListener listener : new ArrayList<>(listeners)) {
            listener.onTransitionPause(this);
        }
    }

    public void resume(View sceneRoot) {
        for (Animator animator : new ArrayList<>(running)) {
            animator.resume();
        }
        for (TransitionListener listener : new ArrayList<>(listeners)) {
            listener.onTransitionResume(this);
        }
    }

    /** A copy with the same settings and listeners, not yet run and in no set. */
    public Transition copy() {
        try {
            Transition copy = (Transition) super.clone();
            copy.parent = null;
            copy.listeners = new ArrayList<>(listeners);
            copy.animators = new ArrayList<>();
            copy.running = new ArrayList<>();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public Object clone() {
        return copy();
    }

    String toString(String indent) {
        String result = indent + getClass().getSimpleName() + "@" + Integer.toHexString(hashCode()) + ":";
        if (duration != -1) {
            result += " dur(" + duration + ")";
        }
        if (startDelay != -1) {
            result += " dly(" + startDelay + ")";
        }
        if (interpolator != null) {
            result += " interp(" + interpolator + ")";
        }
        return result;
    }

    @Override
    public String toString() {
        return toString("");
    }
}
