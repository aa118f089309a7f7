/*
 * Ties a ProgressDialog to BaseTask's lifecycle. The dialog is built in the constructor, shown in
 * onPreExecute, set by progress updates and dismissed in onPostExecute. Subclasses that override
 * these hooks must call super to keep the dialog in step.
 */
package cn.zaltavo.task;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A BaseTask that shows a progress dialog from before the work until onPostExecute.
 */
public abstract class ProgressTask extends BaseTask {

    protected ProgressDialog progressDialog;

    public ProgressTask(Object accessible, Context context, String title, String message) {
        // Defaults to a spinner, which shows no numeric progress.
        this(accessible, context, title, message, ProgressDialog.STYLE_SPINNER);
    }

    public ProgressTask(Object accessible, Context context, String title, String message, int style) {
        super(accessible, context);
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        progressDialog.setProgressStyle(style);
    }

    @Override
    protected void onPreExecute() {
        progressDialog.show();
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        // The first published value must be an Integer; publishProgress(50) sets the bar to 50.
        progressDialog.setProgress((Integer) values[0]);
    }

    @Override
    protected void onPostExecute(Object result) {
        progressDialog.dismiss();
    }

}
