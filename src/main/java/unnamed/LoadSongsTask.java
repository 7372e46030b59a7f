/*
 * Each AsyncTask step forwards straight to the same-named AlbumCallback method. doInBackground
 * returns null because the result type is Void, so onPostExecute receives no data and the callback
 * has to keep its own results.
 */
package unnamed;

import android.os.AsyncTask;

/**
 * Runs an AlbumCallback: before and after on the UI thread, the load on a worker thread.
 */
public class LoadSongsTask extends AsyncTask<Void, Void, Void>
{
    private AlbumCallback callback;

    public LoadSongsTask(AlbumCallback callback)
    {
        this.callback = callback;
    }

    @Override
    protected void onPreExecute()
    {
        callback.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... params)
    {
        callback.doInBackground();
        return null;
    }

    @Override
    protected void onPostExecute(Void result)
    {
        callback.onPostExecute();
    }
}
