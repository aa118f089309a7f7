/*
 * Sends a user's hobby list to the server as a profile update on a background thread and reports
 * the outcome. doInBackground passes the string array to setHobby. That method wraps the
 * UnitResult of postUserExtras in a NearbyPlaceRequest, or stores an AppException and returns
 * null. onPostExecute then calls fail(), or finishes with OK when the wrapped result is SUCCESS.
 */
package cn.zaltavo.task.user;

import android.content.Context;

import cn.zaltavo.backend.model.UserProfile;
import cn.zaltavo.common.exception.AppException;
import cn.zaltavo.middle.model.UnitResult;
import cn.zaltavo.middle.nearby.holder.StringsHolder;
import cn.zaltavo.middle.nearby.request.NearbyPlaceRequest;
import cn.zaltavo.middle.remote.UserApi;
import cn.zaltavo.task.BaseTask;

/**
 * 更新喜好任务.
 * 
 */
public class SetUserHobbyTask extends BaseTask
{

    public SetUserHobbyTask(Object requester, Context context)
    {
        super(requester, context);
    }

    private NearbyPlaceRequest setHobby(final String[]... args)
    {
        NearbyPlaceRequest request = null;
        final StringsHolder tagsHolder = new StringsHolder();
        // Only the first array is read; any further arguments are ignored.
        tagsHolder.values = args[0];
        try
        {
            // The same constant goes to the UserProfile constructor and to postUserExtras, so keep
            // the two equal; only the hobbies are set before posting.
            UserProfile profile = new UserProfile(64);
            profile.setHobbies(tagsHolder.values);
            final UnitResult result = UserApi.postUserExtras(
                    64, profile);
            request = new NearbyPlaceRequest(result);
        }
        catch (final AppException e)
        {
            exception = e;
        }
        return request;
    }

    @Override
    protected final void onRetry()
    {
        finish(UpdateTaskOutcome.RETRY);
    }

    @Override
    protected final void onAbort()
    {
        finish(UpdateTaskOutcome.ABORT);
    }

    @Override
    protected Object doInBackground(final Object... args)
    {
        // Requires a varargs array of runtime type String[][]; its first element is the hobby
        // list.
        return setHobby((String[][]) args);
    }

    @Override
    protected void onPostExecute(final Object result)
    {
        final NearbyPlaceRequest request = (NearbyPlaceRequest) result;
        super.onPostExecute(request);
        if (request == null)
        {
            fail();
        }
        else
        {
            // Only SUCCESS finishes the task.
            switch (request.wrapped)
            {
            case SUCCESS:
                finish(UpdateTaskOutcome.OK);
                break;
            }
        }
    }

}
