/*
 * A process-wide singleton that posts each task to a Handler on the main looper, so every task
 * runs on the UI thread after the caller has returned.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks later on the main thread, in the order they were given.
 */
public class TaskRunner
{
    private static TaskRunner instance;

    private Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized TaskRunner getInstance()
    {
        if (instance == null) {
            instance = new TaskRunner();
        }
        return instance;
    }

    public void execute(final PlaylistCallback task)
    {
        // post appends to the main queue even when called from the main thread, so the task never
        // runs inside the caller's own call.
        handler.post(new Runnable() {
            public void run() {
                task.execute();
            }
        });
    }
}
