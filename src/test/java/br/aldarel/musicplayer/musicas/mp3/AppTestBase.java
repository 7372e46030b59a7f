/*
 * Base class for Robolectric tests that drive the app end to end. Before each test it resets the
 * app's singletons, copies the shared sample folder into a per-test temporary music folder and
 * installs the host media provider over it. Tests then launch through startApp and move time
 * forward only with idle and idleFor, which run the services the app started around each looper
 * step. find gives tests a depth-first search of the view tree.
 */
package br.aldarel.musicplayer.musicas.mp3;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.function.Predicate;
import java.util.stream.Stream;

import host.HostSetup;
import host.MediaProvider;
import unnamed.MusicLibrary;
import unnamed.PlayerManager;

import static org.robolectric.Shadows.shadowOf;

/**
 * Every test runs on a fresh device: the sample songs of stubs/host/make-samples.sh (made once,
 * copied per test, since the app may delete them), the host set-up, and the app's singletons
 * emptied as after a restart of the process.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Relative to the working directory, so every test class in one run shares the same sample
     * folder.
     */
    private static final File SAMPLES = new File("target/samples");

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    protected Application app;
    protected MediaProvider provider;
    protected File musicDir;

    @Before
    public void setUpDevice() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The singletons outlive a single test in the same JVM, so they are emptied before the new
        // device state is built.
        MusicLibrary.getInstance().release();
        PlayerManager.getInstance().release();
        // Locked on the class so test instances running at the same time don't build the shared
        // samples at once.
        synchronized (AppTestBase.class) {
            SAMPLES.mkdirs();
            HostSetup.makeSamples(SAMPLES);
        }
        musicDir = tmp.newFolder("music");
        Path from = SAMPLES.toPath();
        try (Stream<Path> files = Files.walk(from)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                // Files.walk yields the root first, which relativizes to an empty path and so
                // resolves to musicDir itself.
                Path to = musicDir.toPath().resolve(from.relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(to);
                } else {
                    Files.copy(file, to, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        provider = HostSetup.install(musicDir);
    }

    /** Starts the app as its launcher icon does and returns the main screen the splash opens. */
    protected NewMainActivity startApp() throws Exception {
        Robolectric.buildActivity(NewSplashActivity.class).setup();
        // A wall-clock limit of 30 seconds; the loop also sleeps for real so work on other
        // threads, not just the paused looper, gets time to finish.
        long deadline = System.currentTimeMillis() + 30000;
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) == null) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("the splash opened no screen");
            }
            // Advances Robolectric's paused clock 100 ms per round, so a delayed start from the
            // splash fires after a bounded number of rounds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
        // Builds the main activity from the exact intent the splash fired, extras included.
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class, next).setup().get();
        idle();
        return main;
    }

    /** Runs the main looper and the services the app started, as the device would. */
    protected void idle() throws Exception {
        HostSetup.runStartedServices();
        // idle runs only what is due now; delayed messages wait for idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the given time pass on the main looper (timers, playback position, completion). */
    protected void idleFor(long ms) throws Exception {
        HostSetup.runStartedServices();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        // Run again after the clock moves, since timers that fired may have started services.
        HostSetup.runStartedServices();
    }

    /** Builds and shows another screen the way the app's intent asks for it. */
    protected <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** The first view under the given one, in tree order, that passes the test; null if none. */
    protected static View find(View view, Predicate<View> test) {
        // Pre-order: a matching parent is returned before any of its children are checked.
        if (test.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
