/*
 * A GLSurfaceView that draws through MonoRenderer and hands each touch event to native code.
 */
package com.evbevan.jangki2;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

class MonoGLSurfaceView extends GLSurfaceView {

    MonoRenderer renderer = null;
    public MonoGLSurfaceView(Context context) {
        super(context);
        setRenderer( renderer = new MonoRenderer() );
    }

    @Override
    public boolean onTouchEvent( MotionEvent event) {
        // Only the first pointer's position and id are sent, with the id offset by 1000, so
        // pointer 0 arrives as finger 1000. Returning true consumes every event.
        setTouchEvent(event.getX(), event.getY(), event.getAction(), event.getPointerId( 0 )+1000);
        return true;
    }
    private static native void setTouchEvent(float x, float y, int action, int finger);

}
