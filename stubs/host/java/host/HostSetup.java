// Host stand-in (not part of the app): the device set-up around the app under Robolectric.
package host;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the device around the app, for the tests and the start runner (call it inside a
 * Robolectric test, before the first activity is built): mounts external storage, grants the
 * permissions the manifest asks for, registers the media provider stand-in for authority "media"
 * and scans the folder into it. The provider gives Robolectric's MediaPlayer the duration of each
 * file it holds, scanned or inserted.
 */
public class HostSetup {

    // The services the device runs, by class name, as the app started them.
    private static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private static int startId;

    /**
     * Returns the provider, whose rows can be checked through the app's ContentResolver as well.
     * A null folder scans nothing.
     */
    public static MediaProvider install(File musicDir) {
        Application app = RuntimeEnvironment.getApplication();
        services.clear();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Environment.getExternalStorageDirectory().mkdirs();
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                // Grants every requested permission at once, whereas a device asks the user for
                // each dangerous permission at run time.
                shadowOf(app).grantPermissions(info.requestedPermissions);
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        MediaProvider provider = Robolectric.setupContentProvider(MediaProvider.class, "media");
        if (musicDir != null) {
            provider.scan(musicDir);
        }
        return provider;
    }

    /**
     * Makes the sample songs of stubs/host/make-samples.sh (sox) in the folder, unless it already
     * holds files, and returns the folder. Run from the project folder (as Maven runs the tests).
     */
    public static File makeSamples(File dir) throws IOException, InterruptedException {
        String[] files = dir.list();
        if (files == null || files.length == 0) {
            Process process = new ProcessBuilder("bash", "stubs/host/make-samples.sh", dir.getAbsolutePath()).inheritIO().start();
            if (process.waitFor() != 0) {
                throw new IOException("make-samples.sh failed (are sox and libsox-fmt-mp3 installed?)");
            }
        }
        return dir;
    }

    /**
     * Runs what the app asked of the device since the last call, as the device would: each intent
     * given to startService goes to its service (created on first use, and anew once it stopped
     * itself), then the main looper runs what is due.
     */
    public static void runStartedServices() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> controller = services.get(name);
            // A service that stopped itself is destroyed only here, when the next intent for it
            // arrives; on a device the system destroys it as soon as it stops itself.
            if (controller != null && shadowOf(controller.get()).isStoppedBySelf()) {
                controller.destroy();
                controller = null;
            }
            if (controller == null) {
                controller = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
                services.put(name, controller);
            }
            controller.withIntent(intent).startCommand(0, ++startId);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
