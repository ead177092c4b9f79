package com.transitionseverywhere;

/**
 * Stand-in for transitions-everywhere's TransitionListenerAdapter: a TransitionListener that does
 * nothing, for callers to override what they need.
 */
public class TransitionListenerAdapter implements Transition.TransitionListener {

    @Override
    public void onTransitionStart(Transition transition) {
    }

    @Override
    public void onTransitionEnd(Transition transition) {
    }

    @Override
    public void onTransitionPause(Transition transition) {
    }

    @Override
    public void onTransitionResume(Transition transition) {
    }
}
