package cn.zaltavo.task;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;

import java.lang.reflect.Method;

import cn.zaltavo.callback.DialogClickListener;
import cn.zaltavo.common.exception.AppException;
import cn.zaltavo.custom.dialog.DialogHelper;

/**
 * Runs doInBackground off the main thread and onPostExecute on it. Results go to the accessible
 * object's method named after the task: GetCityTask calls getCityCallback, with as many arguments
 * as finish was given.
 */
public abstract class BaseTask {

    private final Object accessible;
    private Worker worker;

    protected Context context;
    /**
     * Set by doInBackground when it returns null; fail() shows its message.
     */
    protected AppException exception;

    public BaseTask(Object accessible, Context context) {
        this.accessible = accessible;
        this.context = context;
    }

    /**
     * params keeps the array type the caller built, so subclasses may cast it to String[] and so on.
     */
    public final <T> void execute(T... params) {
        worker = new Worker();
        worker.execute((Object) params);
    }

    protected abstract Object doInBackground(Object... params);

    protected void onPreExecute() {
    }

    protected void onProgressUpdate(Object... values) {
    }

    protected void onPostExecute(Object result) {
    }

    protected void onRetry() {
    }

    protected void onAbort() {
    }

    protected final void publishProgress(Object... values) {
        worker.progress(values);
    }

    protected final void finish(Object result) {
        callback(result);
    }

    protected final void finish(Object result, Object data) {
        callback(result, data);
    }

    /**
     * Asks the user whether to retry when the context is an Activity; otherwise aborts.
     */
    protected final void fail() {
        if (!(context instanceof Activity)) {
            onAbort();
            return;
        }
        AlertDialog dialog = DialogHelper.showCustomDialog(context, "提示", exception.getMessage(),
                new String[] { "重试", "取消" }, new DialogClickListener() {

                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            onRetry();
                        } else {
                            onAbort();
                        }
                    }
                });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface d) {
                onAbort();
            }
        });
        dialog.show();
    }

    private void callback(Object... args) {
        // A fragment removed from its screen (看热闹 left, or its mode switched) takes no more results.
        if (accessible instanceof Fragment && ((Fragment) accessible).getActivity() == null) {
            return;
        }
        String name = getClass().getSimpleName();
        name = Character.toLowerCase(name.charAt(0)) + name.substring(1, name.length() - 4) + "Callback";
        for (Class<?> c = accessible.getClass(); c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.getName().equals(name) && method.getParameterTypes().length == args.length) {
                    try {
                        method.setAccessible(true);
                        method.invoke(accessible, args);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(name, e);
                    }
                    return;
                }
            }
        }
        throw new IllegalStateException("no " + name + " in " + accessible.getClass());
    }

    private final class Worker extends AsyncTask<Object, Object, Object> {

        @Override
        protected void onPreExecute() {
            BaseTask.this.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object... params) {
            return BaseTask.this.doInBackground((Object[]) params[0]);
        }

        @Override
        protected void onProgressUpdate(Object... values) {
            BaseTask.this.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Object result) {
            BaseTask.this.onPostExecute(result);
        }

        void progress(Object... values) {
            publishProgress(values);
        }
    }

}
