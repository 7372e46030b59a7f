/*
 * LoadSongsTask calls these three in declared order, each from its matching AsyncTask step.
 */
package unnamed;

/**
 * Steps of a LoadSongsTask: before and after run on the UI thread, the load on a worker.
 */
public interface AlbumCallback {
    void onPreExecute();
    void doInBackground();
    void onPostExecute();
}
