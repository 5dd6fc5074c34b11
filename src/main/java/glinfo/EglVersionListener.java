/*
 * Reads the EGL version string of the default display once a TextureView's surface becomes
 * available, and stores it in slot 0 of an array that the caller supplies. The caller can read the
 * version from that array after the callback has run. The size-change and update callbacks do
 * nothing.
 */
package glinfo;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

public final class EglVersionListener implements TextureView.SurfaceTextureListener {

    /**
     * The constructor stores the caller's array reference and does not copy it. The array needs at
     * least one element, or the write in onSurfaceTextureAvailable throws.
     */
    public final String[] eglVersion;

    public EglVersionListener(String[] eglVersion) {
        this.eglVersion = eglVersion;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        EGL10 egl = (EGL10) EGLContext.getEGL();
        EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);

        // The display has to be initialized before eglQueryString can answer. It is terminated
        // right after the query because only the version string is kept.
        egl.eglInitialize(display, null);
        eglVersion[0] = egl.eglQueryString(display, EGL10.EGL_VERSION);
        egl.eglTerminate(display);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width,
                                            int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true tells the TextureView to release the SurfaceTexture itself once this
        // callback returns.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
