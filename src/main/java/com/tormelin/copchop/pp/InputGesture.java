package com.tormelin.copchop.pp;

import com.badlogic.gdx.input.GestureDetector;

/**
 * First in Play's InputMultiplexer. It keeps the window size that Play.resize hands it and
 * consumes no gesture, so taps and pans reach the stages behind it.
 */
public class InputGesture extends GestureDetector.GestureAdapter
{
    public static int windowWidth, windowHeight;
}
