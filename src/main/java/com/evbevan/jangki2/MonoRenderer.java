/*
 * Passes GLSurfaceView renderer callbacks to native GL functions. Surface creation initialises
 * with the screen density and a large-screen flag, size changes trigger a resize, and each frame
 * calls the native render. It reads C.mainContext and C.mainActivity, so MainActivity must set
 * them before the surface is created.
 */
package com.evbevan.jangki2;

import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class MonoRenderer implements GLSurfaceView.Renderer {

    @Override
    public void onSurfaceCreated(GL10 unused, EGLConfig config) {

        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = ( WindowManager ) C.mainContext.getSystemService(C.mainContext.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);

        int screensize = C.mainActivity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        // Both large and xlarge layouts set the flag. For example, a tablet reporting
        // SCREENLAYOUT_SIZE_LARGE passes true, while normal and small screens pass false.
        boolean is7inch = (screensize == Configuration.SCREENLAYOUT_SIZE_XLARGE || screensize == Configuration.SCREENLAYOUT_SIZE_LARGE);
        GLInit(metrics.densityDpi, is7inch);

        Log.d("TAG","densityDPI = " + metrics.densityDpi);
    }
    @Override
    public void onSurfaceChanged(GL10 unused, int width, int height) {
        // GLSurfaceView calls this after creation and on every size change, before frames are
        // drawn at the new size.
        GLResize(width, height);
    }

    @Override
    public void onDrawFrame(GL10 unused) {
        GLRender();
    }

    private static native void GLInit(int dpi, boolean is_7Inch);
    private static native void GLResize(int w, int h);
    private static native void GLRender();
    private static native void GLDone();
}
