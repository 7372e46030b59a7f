// Host stand-in (not part of the app): the start command, run under Robolectric.
package host;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (a run, not a test): `java host.Start <folder of audio files>` on the test class
 * path. Under Robolectric, with HostSetup on that folder, it starts the LAUNCHER activity the
 * manifest declares, runs the main looper through the splash until the splash opens the next
 * screen, builds that screen, prints its visible texts and writes a PNG of it to
 * target/start-screen.png. Exit code 0 when the main screen was reached, 1 otherwise.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    static final String MUSIC_DIR = "host.music.dir";
    static final File SCREENSHOT = new File("target", "start-screen.png");
    // Wall-clock bound for the splash (the library loads on a background thread).
    static final long SPLASH_TIMEOUT_MS = 60000;

    public static void main(String[] args) {
        if (args.length < 1) {
            System.err.println("usage: host.Start <folder of audio files>");
            System.exit(2);
        }
        // The test class runs in Robolectric's own class loader, so the folder goes by property.
        System.setProperty(MUSIC_DIR, new File(args[0]).getAbsolutePath());
        Result result = new JUnitCore().run(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println("start failed: " + failure.getMessage());
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() && result.getRunCount() == 1 ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        File dir = new File(System.getProperty(MUSIC_DIR, ""));
        if (!dir.isDirectory()) {
            throw new FileNotFoundException("not a folder: " + dir);
        }
        HostSetup.install(dir);
        System.out.println("music folder: " + dir);

        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(launch, 0);
        if (launcher == null) {
            throw new AssertionError("the manifest declares no LAUNCHER activity");
        }
        launch.setClassName(app, launcher.activityInfo.name);
        ActivityController<? extends Activity> splash = Robolectric.buildActivity(activityClass(launcher.activityInfo.name), launch).setup();
        System.out.println("launcher: " + launcher.activityInfo.name);

        // Run the splash (logo flip, its delay, the library load) until it starts the next screen.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long deadline = System.currentTimeMillis() + SPLASH_TIMEOUT_MS;
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) == null) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("the splash opened no screen within " + SPLASH_TIMEOUT_MS / 1000 + " s");
            }
            // idleFor advances Robolectric's clock by 100 ms without waiting, so the splash delays
            // pass faster than on a device. The short real sleep gives the background load time to
            // run.
            looper.idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
        // Robolectric only records the intent the splash passes to startActivity, so the next
        // screen is built and set up here from that intent; Android would launch it itself.
        Activity main = Robolectric.buildActivity(activityClass(next.getComponent().getClassName()), next).setup().get();
        if (splash.get().isFinishing()) {
            // The splash is torn down only if it called finish. Otherwise it stays resumed beside
            // the main screen, whereas Android would stop a covered activity.
            splash.pause().stop().destroy();
        }
        // Let the screen settle: the services it started, posted work, and covers decoded on the
        // image loader's threads.
        HostSetup.runStartedServices();
        for (int i = 0; i < 20; i++) {
            looper.idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        looper.idle();

        View decor = main.getWindow().getDecorView();
        System.out.println("screen: " + main.getClass().getName());
        printTexts(decor);
        writePng(decor);
        System.out.println("screenshot: " + SCREENSHOT.getAbsolutePath());
    }

    private static Class<? extends Activity> activityClass(String name) throws ClassNotFoundException {
        return Class.forName(name).asSubclass(Activity.class);
    }

    // The texts of the TextViews shown, in view-tree order.
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                System.out.println("  " + text.toString().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    private static void writePng(View decor) throws Exception {
        if (decor.getWidth() == 0 || decor.getHeight() == 0) {
            throw new AssertionError("the screen was never laid out");
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        SCREENSHOT.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(SCREENSHOT)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
