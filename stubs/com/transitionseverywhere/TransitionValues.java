package com.transitionseverywhere;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for transitions-everywhere's com.transitionseverywhere.TransitionValues: the values a
 * transition captured for one view, and the transitions that captured them.
 */
public class TransitionValues {

    public View view;
    public final Map<String, Object> values = new HashMap<>();
    final ArrayList<Transition> targetedTransitions = new ArrayList<>();
}
