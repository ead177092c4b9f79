/*
 * Groups child transitions into one transition that runs them either all at once or one after
 * another, as chosen with setOrdering. Duration and interpolator set on the group are pushed down
 * to the children, both when they are set and when a child is added. When the group runs, a shared
 * child listener counts the children still running. It marks the group started at the first child
 * start and ends the group when that count reaches zero. In sequential mode, one-shot listeners
 * start each child when the previous one ends.
 */
package com.transitionseverywhere;

import android.animation.TimeInterpolator;
import android.util.AndroidRuntimeException;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 动画集合
 */
public class TransitionSet extends Transition {

    /**
     * Number of children not yet ended in the current run; set to the child count just before
     * children run and lowered by each child end.
     */
    int pendingCount;
    ArrayList<Transition> transitions = new ArrayList<Transition>();
    /**
     * True plays all children together, which is the default; false plays them in list order.
     */
    private boolean playTogether = true;
    /**
     * Keeps the set's start from being reported more than once when several children start; reset
     * when the last child ends.
     */
    boolean started = false;

    @Override
    public Transition setDuration(long duration) {
        // The overridden setters route to the apply methods, which update this set and its
        // children and return it typed as TransitionSet.
        return applyDuration(duration);
    }

    @Override
    public Transition setInterpolator(TimeInterpolator interpolator) {
        return applyInterpolator(interpolator);
    }

    @Override
    public Transition addListener(TransitionListener listener) {
        return addSetListener(listener);
    }

    @Override
    public Transition setStartDelay(long startDelay) {
        return applyStartDelay(startDelay);
    }

    @Override
    public Transition removeListener(TransitionListener listener) {
        return removeSetListener(listener);
    }

    @Override
    public Object clone() {
        // clone and copy share one deep copy, so both give a set with copied children.
        return copySet();
    }

    @Override
    public Transition copy() {
        return copySet();
    }

    /**
     * 0 plays children together and 1 plays them in sequence; any other value throws
     * AndroidRuntimeException.
     */
    public TransitionSet setOrdering(int ordering) {
        switch (ordering) {
            case 0:
                playTogether = true;
                break;
            case 1:
                playTogether = false;
                break;
            default:
                throw new AndroidRuntimeException("Invalid parameter for TransitionSet " +
                        "ordering: " + ordering);
        }
        return this;
    }

    public TransitionSet addTransition(Transition transition) {
        if (transition != null) {
            attachChild(transition);
            // A set duration of zero or more, or a non-null interpolator, overrides the child's
            // own value; a negative set duration leaves the child's duration alone.
            if (duration >= 0) {
                transition.setDuration(duration);
            }
            if (interpolator != null) {
                transition.setInterpolator(interpolator);
            }
        }
        return this;
    }

    private void attachChild(Transition transition) {
        transitions.add(transition);
        transition.parent = this;
    }

    public TransitionSet applyDuration(long duration) {
        super.setDuration(duration);
        // Only a duration of zero or more is pushed to children; the null check skips the loop if
        // the child list has not been assigned yet.
        if (this.duration >= 0 && transitions != null) {
            int numTransitions = transitions.size();
            for (int i = 0; i < numTransitions; ++i) {
                transitions.get(i).setDuration(duration);
            }
        }
        return this;
    }

    public TransitionSet applyStartDelay(long startDelay) {
        return (TransitionSet) super.setStartDelay(startDelay);
    }

    public TransitionSet applyInterpolator(TimeInterpolator interpolator) {
        super.setInterpolator(interpolator);
        if (this.interpolator != null && transitions != null) {
            int numTransitions = transitions.size();
            for (int i = 0; i < numTransitions; ++i) {
                transitions.get(i).setInterpolator(this.interpolator);
            }
        }
        return this;
    }

    public TransitionSet addSetListener(TransitionListener listener) {
        return (TransitionSet) super.addListener(listener);
    }

    public TransitionSet removeSetListener(TransitionListener listener) {
        return (TransitionSet) super.removeListener(listener);
    }

    private void addChildListeners() {
        // Add listener in order to know when all children have ended
        TransitionSetChildListener listener = new TransitionSetChildListener(this);
        // One listener instance is shared by all children so they lower the same counter; for
        // example, three children give a count of 3 that reaches 0 on the third end.
        for (Transition t : transitions) {
            t.addListener(listener);
        }
        pendingCount = transitions.size();
    }

    @Override
    protected void createAnimators(ViewGroup sceneRoot,
                                   SceneValues startValues, SceneValues endValues,
                                   ArrayList<TransitionValues> startValuesList,
                                   ArrayList<TransitionValues> endValuesList) {
        long startDelay = getStartDelay();
        int numTransitions = transitions.size();
        for (int i = 0; i < numTransitions; ++i) {
            Transition transition = transitions.get(i);
            // Children that start right away carry this set's start delay on top of their own
            if (startDelay > 0 && (playTogether || i == 0)) {
                long delay = transition.getStartDelay();
                if (delay > 0) {
                    transition.setStartDelay(delay + startDelay);
                } else {
                    transition.setStartDelay(startDelay);
                }
            }
            transition.createAnimators(sceneRoot, startValues, endValues, startValuesList, endValuesList);
        }
    }

    @Override
    protected void runAnimators() {
        // With no children, start and end fire back to back so listeners still see a complete run.
        if (transitions.isEmpty()) {
            start();
            end();
        } else {
            // The counter and shared listener are set up before any child runs, so no end event
            // can arrive before pendingCount is set.
            addChildListeners();
            int numTransitions = transitions.size();
            if (!playTogether) {
                // Setup sequence with listeners
                for (int i = 1; i < numTransitions; ++i) {
                    final Transition previousTransition = transitions.get(i - 1);
                    final Transition nextTransition = transitions.get(i);
                    previousTransition.addListener(new TransitionListenerAdapter() {
                        @Override
                        public void onTransitionEnd(Transition transition) {
                            // The listener removes itself after starting the next child, so
                            // running the set again does not stack old links.
                            nextTransition.runAnimators();
                            transition.removeListener(this);
                        }
                    });
                }
                Transition firstTransition = transitions.get(0);
                if (firstTransition != null) {
                    firstTransition.runAnimators();
                }
            } else {
                for (int i = 0; i < numTransitions; ++i) {
                    transitions.get(i).runAnimators();
                }
            }
        }
    }

    @Override
    public void captureStartValues(TransitionValues transitionValues) {
        // A view is offered to children only if this set accepts it; each child that also accepts
        // it captures values and is recorded in targetedTransitions.
        if (isValidTarget(transitionValues.view)) {
            for (Transition child : transitions) {
                if (child.isValidTarget(transitionValues.view)) {
                    child.captureStartValues(transitionValues);
                    transitionValues.targetedTransitions.add(child);
                }
            }
        }
    }

    @Override
    public void captureEndValues(TransitionValues transitionValues) {
        // Same filtering as for start values, so a child sees a view's end values only when both
        // it and the set accept the view.
        if (isValidTarget(transitionValues.view)) {
            for (Transition child : transitions) {
                if (child.isValidTarget(transitionValues.view)) {
                    child.captureEndValues(transitionValues);
                    transitionValues.targetedTransitions.add(child);
                }
            }
        }
    }

    @Override
    void capturePropagationValues(TransitionValues transitionValues) {
        super.capturePropagationValues(transitionValues);
        int numTransitions = transitions.size();
        for (int i = 0; i < numTransitions; ++i) {
            transitions.get(i).capturePropagationValues(transitionValues);
        }
    }

    @Override
    public void pause(View view) {
        // Pause and resume act on the set itself first, then on each child with the same view.
        super.pause(view);
        int numTransitions = transitions.size();
        for (int i = 0; i < numTransitions; ++i) {
            transitions.get(i).pause(view);
        }
    }

    @Override
    public void resume(View view) {
        super.resume(view);
        int numTransitions = transitions.size();
        for (int i = 0; i < numTransitions; ++i) {
            transitions.get(i).resume(view);
        }
    }

    @Override
    String toString(String indent) {
        String result = super.toString(indent);
        for (int i = 0; i < transitions.size(); ++i) {
            // Each nesting level indents its children two more spaces than their parent.
            result += "\n" + transitions.get(i).toString(indent + "  ");
        }
        return result;
    }

    public TransitionSet copySet() {
        TransitionSet transitionSet = (TransitionSet) super.copy();
        transitionSet.transitions = new ArrayList<Transition>();
        int numTransitions = transitions.size();
        for (int i = 0; i < numTransitions; ++i) {
            // Each child is copied and attached to the new set, so the copy's children name it as
            // parent and the original list is left untouched.
            transitionSet.attachChild(transitions.get(i).copy());
        }
        return transitionSet;
    }

    static class TransitionSetChildListener extends TransitionListenerAdapter {
        TransitionSet transitionSet;

        TransitionSetChildListener(TransitionSet transitionSet) {
            this.transitionSet = transitionSet;
        }

        @Override
        public void onTransitionStart(Transition transition) {
            if (!transitionSet.started) {
                transitionSet.start();
                transitionSet.started = true;
            }
        }

        @Override
        public void onTransitionEnd(Transition transition) {
            --transitionSet.pendingCount;
            if (transitionSet.pendingCount == 0) {
                // All child transitions have ended. Notify listeners and listening decorators
                // of the end of this TransitionSet
                transitionSet.started = false;
                transitionSet.end();
            }
            // The listener removes itself from each finished child, so a later run does not find
            // the old one still attached.
            transition.removeListener(this);
        }
    }
}
