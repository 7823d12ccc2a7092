/*
 * Builds the screen in onCreate: a GL view that takes focus in touch mode becomes the content
 * view, and then a new GameSystemUtil goes into the static field, replacing any helper an earlier
 * activity left there.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

/**
 * The game's start. Creates the GL view that the engine draws in and the one GameSystemUtil that
 * the game's native code calls.
 */
public class AppActivity extends Activity {

    /** The helper for this activity, where the game's native code reaches it. */
    static public GameSystemUtil gameSystemUtil = null;

    private GLSurfaceView mGLSurfaceView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        mGLSurfaceView = new GLSurfaceView(this);
        // The game's text input goes through this view, so it must take focus in touch mode.
        mGLSurfaceView.setFocusableInTouchMode(true);
        setContentView(mGLSurfaceView);
        // This comes after setContentView, so the view already exists when the helper is made;
        // anything that reads the static field before onCreate runs sees null.
        gameSystemUtil = new GameSystemUtil(this);
    }

    public GLSurfaceView getCurGlSurfaceView(){
        return mGLSurfaceView;
    }
}
