/*
 * Runs MainGame or MainGamePreviousGeneration headlessly under JUnit. The constructor sets Gdx's
 * static fields, so each new harness replaces the ones the previous harness set, and tests call
 * render themselves because there is no render loop. start and startAtMenu bring a game past the
 * splash, and until and frames advance it. The swipe helpers call the captured InputProcessor
 * directly, between frames. spyBatch and assertNotDrawnAfterDispose together check that a screen
 * stops drawing once it has disposed its batch.
 */
package com.dravoto.tetrisracingplus.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockingDetails;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.backends.headless.HeadlessNativesLoader;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.lang.reflect.Field;
import java.nio.IntBuffer;
import java.util.List;
import java.util.stream.Collectors;
import java.util.function.BooleanSupplier;

/**
 * Runs a game frame by frame on the test thread: libGDX's headless files and natives, with GL,
 * the app and a 480x800 screen mocked, and input handed to the processor a screen sets.
 * External storage is user.home, a folder under target/ emptied for each harness.
 */
public class Harness {

    /**
     * Matches the desktop window size, and the swipe thresholds are derived from these values.
     */
    public static final int W = 480, H = 800;

    /**
     * Kept as a mock so calls to exit can be verified without ending the JVM.
     */
    public final Application app = mock(Application.class);
    /**
     * Captured from setInputProcessor. It stays null until a screen sets a processor, so any swipe
     * made before that throws a NullPointerException.
     */
    public InputProcessor processor;
    /**
     * isTouched and getX report these two fields, which tests set to hold a touch at a chosen x.
     */
    public boolean touched;
    public int touchX;

    public Harness() {
        HeadlessNativesLoader.load();
        Gdx.files = new HeadlessFiles();
        // Deletes the saved-data folders of both game generations, so no file left by an earlier
        // test changes the launch path, the settings or the hiscores.
        Gdx.files.external("com").deleteDirectory();
        Gdx.files.external("Caltelix").deleteDirectory();
        Gdx.app = app;
        GL20 gl = mock(GL20.class);
        // Returns non-zero handles, because 0 means failure in GL. The status answers below report
        // 1 for compile and link, so SpriteBatch's shader program passes its checks.
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        doAnswer(inv -> {
            int name = inv.getArgument(1);
            if (name == GL20.GL_COMPILE_STATUS || name == GL20.GL_LINK_STATUS) inv.<IntBuffer>getArgument(2).put(0, 1);
            return null;
        }).when(gl).glGetShaderiv(anyInt(), anyInt(), any());
        doAnswer(inv -> {
            int name = inv.getArgument(1);
            if (name == GL20.GL_LINK_STATUS) inv.<IntBuffer>getArgument(2).put(0, 1);
            return null;
        }).when(gl).glGetProgramiv(anyInt(), anyInt(), any());
        // Both fields point at the same mock, since GL20 callers may use either one.
        Gdx.gl = Gdx.gl20 = gl;
        Graphics graphics = mock(Graphics.class);
        when(graphics.getWidth()).thenReturn(W);
        when(graphics.getHeight()).thenReturn(H);
        Gdx.graphics = graphics;
        Gdx.input = new MockInput() {
            // Only these three methods are overridden, and the rest of MockInput keeps its own
            // behaviour.
            @Override public void setInputProcessor(InputProcessor inputProcessor) { processor = inputProcessor; }
            @Override public boolean isTouched() { return touched; }
            @Override public int getX() { return touchX; }
        };
    }

    public static FileHandle file(String name) {
        // MainGame's files live under this folder, while the previous generation uses Caltelix.
        return Gdx.files.external("com/dravoto/retroracingplus/" + name);
    }

    /** Creates MainGame and holds a touch on the splash, which skips its images, until it is left. */
    public MainGame start() {
        MainGame game = new MainGame();
        game.create();
        // The spy is set before the first frame, so the dispose check sees every call.
        SpriteBatch batch = spyBatch(game.splashScreen);
        touched = true;
        // Waits up to 10 seconds of wall time, then releases the touch so later frames see none.
        until(game, () -> game.getScreen() != game.splashScreen, 10000);
        touched = false;
        assertNotDrawnAfterDispose(batch);
        return game;
    }

    /** Starts past the first launch, so the splash leads to the menu, and waits for it to rest. */
    public MainGame startAtMenu() {
        // Written before create, so the splash finds it when the game starts.
        file("data.retroracingplus").writeString("4", false);
        MainGame game = start();
        frames(game, 25);
        return game;
    }

    /** Puts a spy in place of the screen's batch, which records each call made on it. */
    public static SpriteBatch spyBatch(Screen screen) {
        try {
            // getDeclaredField looks only at the screen's own class. A batch field declared in a
            // superclass is not found, and the lookup ends in a RuntimeException.
            Field field = screen.getClass().getDeclaredField("batch");
            field.setAccessible(true);
            // Mockito's spy copies the batch's state into a new object. After set, the screen
            // draws only through the spy.
            SpriteBatch batch = spy((SpriteBatch) field.get(screen));
            field.set(screen, batch);
            return batch;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** A screen that disposes its batch when hidden must not draw with it in the same frame. */
    public static void assertNotDrawnAfterDispose(SpriteBatch batch) {
        List<String> calls = mockingDetails(batch).getInvocations().stream()
                .map(call -> call.getMethod().getName()).collect(Collectors.toList());
        // indexOf finds the first dispose, and the assert fails if any call follows it. For
        // example, [begin, draw, end, dispose] passes and [dispose, begin] fails. A batch that is
        // never disposed passes.
        int disposed = calls.indexOf("dispose");
        assertFalse("drawn after dispose", disposed >= 0 && disposed < calls.size() - 1);
    }

    public void until(ApplicationListener game, BooleanSupplier done, long millis) {
        long end = System.currentTimeMillis() + millis;
        // The condition is checked before each frame, so nothing renders if it already holds. Each
        // pass renders one frame and sleeps 5 ms, so the limit counts wall time and the number of
        // frames varies with machine speed.
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            game.render();
            sleep(5);
        }
        // The condition is evaluated again after the loop, so a condition met on the last frame
        // still passes.
        assertTrue("timed out", done.getAsBoolean());
    }

    public void frames(MainGame game, int count) {
        // Unlike until, there is no sleep, so the frames run back to back.
        for (int i = 0; i < count; i++) game.render();
    }

    public void swipe(int fromX, int fromY, int toX, int toY) {
        // No frame runs between press and release, and pointer and button are always 0.
        processor.touchDown(fromX, fromY, 0, 0);
        processor.touchUp(toX, toY, 0, 0);
    }

    public void tap(int x, int y) {
        // Zero travel, below both swipe thresholds.
        swipe(x, y, x, y);
    }

    /**
     * These swipes travel 200 pixels vertically and 280 pixels horizontally, well past the 40 and
     * 32 pixel thresholds at 480x800.
     */
    public void swipeDown() { swipe(W / 2, 300, W / 2, 500); }
    public void swipeUp() { swipe(W / 2, 500, W / 2, 300); }
    public void swipeRight() { swipe(100, 400, 380, 400); }
    public void swipeLeft() { swipe(380, 400, 100, 400); }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Rethrows the interruption as an unchecked exception, so callers and lambdas need no
            // throws clause.
            throw new RuntimeException(e);
        }
    }
}
