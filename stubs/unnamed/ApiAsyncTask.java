/*
 * Stands in for the scale vendor SDK's background task (no registry serves the SDK): an AsyncTask
 * that holds its owner weakly and hands it to each step; once the owner is gone the steps are
 * skipped.
 */
package unnamed;

import android.os.AsyncTask;

import java.lang.ref.WeakReference;

public abstract class ApiAsyncTask<Params, Progress, Result, Owner> extends AsyncTask<Params, Progress, Result> {
    private final WeakReference<Owner> owner;

    protected ApiAsyncTask(Owner owner) {
        this.owner = new WeakReference<>(owner);
    }

    protected abstract void onPreExecute(Owner owner);

    protected abstract Result doInBackground(Owner owner, Params... params);

    protected abstract void onPostExecute(Owner owner, Result result);

    @Override
    protected final void onPreExecute() {
        Owner current = owner.get();
        if (current != null) onPreExecute(current);
    }

    @SafeVarargs
    @Override
    protected final Result doInBackground(Params... params) {
        Owner current = owner.get();
        return current == null ? null : doInBackground(current, params);
    }

    @Override
    protected final void onPostExecute(Result result) {
        Owner current = owner.get();
        if (current != null) onPostExecute(current, result);
    }
}
