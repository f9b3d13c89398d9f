package com.velrelix.board.display;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.velrelix.board.AndroidLauncher;
import com.velrelix.board.AnimalConnect;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the device's GL display. Robolectric is the Android host but has no EGL surface,
 * so this brings AndroidGraphics up by hand at 1280x800 and drives its frames; GL calls draw
 * nothing. It offers what a player does: frames for some real seconds, a tap at a world point,
 * Back, leaving the app and coming back, and moving the frame clock ahead.
 */
public class Display {
    public final AndroidLauncher launcher;
    private final ActivityController<AndroidLauncher> activity;
    public final AnimalConnect game;
    private final AndroidGraphics graphics;
    private final GL10 gl;
    private long last = System.nanoTime();

    public Display() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(Integer.MAX_VALUE, 0));
        activity = Robolectric.buildActivity(AndroidLauncher.class).setup();
        launcher = activity.get();
        game = (AnimalConnect) launcher.getApplicationListener();
        graphics = (AndroidGraphics) launcher.getGraphics();
        // Every glGetString name answers "OpenGL ES 2.0", which setupGL reads as the GL version.
        gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
                (proxy, method, args) -> method.getName().equals("glGetString") ? "OpenGL ES 2.0" : null);
        Method setup = AndroidGraphics.class.getDeclaredMethod("setupGL", GL10.class);
        setup.setAccessible(true);
        setup.invoke(graphics, gl);
        graphics.onSurfaceChanged(gl, 1280, 800);
        long end = System.currentTimeMillis() + 60000;
        while (screen() == null && System.currentTimeMillis() < end) {
            frame();
        }
    }

    public Screen screen() {
        return game.getScreen();
    }

    /**
     * One frame, then what the frame posted to the main thread. The device clock, which gives the
     * frame its length, is moved on by the real time since the last frame.
     */
    public void frame() throws InterruptedException {
        long now = System.nanoTime();
        shadowOf(getMainLooper()).idleFor(Duration.ofNanos(now - last));
        last = now;
        graphics.onDrawFrame(gl);
        shadowOf(getMainLooper()).idle();
        Thread.sleep(4);
    }

    public void run(float seconds) throws InterruptedException {
        long end = System.nanoTime() + (long) (seconds * 1e9);
        while (System.nanoTime() < end) {
            frame();
        }
    }

    /** A tap at a point of the game's 1280x800 world. */
    public void tap(float x, float y) throws InterruptedException {
        long now = SystemClock.uptimeMillis();
        graphics.getView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 800 - y, 0));
        graphics.getView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 800 - y, 0));
        frame();
    }

    public void back() throws InterruptedException {
        graphics.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        graphics.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        frame();
    }

    /**
     * The Activity pauses, as on Home. libGDX's pause queues a frame on the view's GL thread and
     * waits for it; an event queued behind that frame tells when the game's pause has ended.
     */
    public void home() throws InterruptedException {
        activity.pause();
        CountDownLatch paused = new CountDownLatch(1);
        ((GLSurfaceView) graphics.getView()).queueEvent(paused::countDown);
        paused.await();
    }

    /** The Activity resumes; the next frame resumes the game. */
    public void resume() throws InterruptedException {
        activity.resume();
        frame();
    }

    /** The next frame lasts the given seconds longer. */
    public void advance(float seconds) throws InterruptedException {
        shadowOf(getMainLooper()).idleFor(Duration.ofNanos((long) (seconds * 1e9)));
        frame();
    }

    /** EGL is native and can't be shadowed: GL 2.0 is taken as there, and no config is logged. */
    @Implements(AndroidGraphics.class)
    public static class Graphics {
        @Implementation
        protected boolean checkGL20() {
            // This is always true, unlike libGDX, which asks EGL whether a GL ES 2.0 config
            // exists.
            return true;
        }

        @Implementation
        protected void logConfig(EGLConfig config) {
        }
    }

    /** Shaders compile and link; the driver names no extensions. */
    @Implements(GLES20.class)
    public static class GL extends ShadowGLES20 {
        @Implementation
        protected static void glGetShaderiv(int shader, int pname, IntBuffer params) {
            // Only GL_COMPILE_STATUS reads 1, and every other query reads 0 where GLES20 gives the
            // shader's real value.
            params.put(0, pname == GLES20.GL_COMPILE_STATUS ? 1 : 0);
        }

        @Implementation
        protected static void glGetProgramiv(int program, int pname, IntBuffer params) {
            params.put(0, pname == GLES20.GL_LINK_STATUS ? 1 : 0);
        }

        @Implementation
        protected static String glGetString(int name) {
            // Every name, the version and renderer too, gives an empty string, where a driver
            // gives text.
            return "";
        }
    }
}
