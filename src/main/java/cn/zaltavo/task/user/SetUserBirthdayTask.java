/*
 * Sends a user's birthday to the server as a profile update on a background thread and reports the
 * outcome. doInBackground passes the dates to setBirthday. That method wraps the UnitResult of
 * postUserExtras in a NearbyUserRequest, or stores an AppException and returns null. onPostExecute
 * then calls fail(), or finishes with OK when the wrapped result is SUCCESS.
 */
package cn.zaltavo.task.user;

import android.content.Context;

import cn.zaltavo.backend.model.UserProfile;
import cn.zaltavo.common.exception.AppException;
import cn.zaltavo.middle.model.UnitResult;
import cn.zaltavo.middle.nearby.holder.DateHolder;
import cn.zaltavo.middle.nearby.request.NearbyUserRequest;
import cn.zaltavo.middle.remote.UserApi;
import cn.zaltavo.task.BaseTask;

import java.util.Date;

/**
 * 更新用户生日任务.
 * 
 */
public class SetUserBirthdayTask extends BaseTask
{

    public SetUserBirthdayTask(Object requester, Context context)
    {
        super(requester, context);
    }

    private NearbyUserRequest setBirthday(final Date... args)
    {
        NearbyUserRequest request = null;
        final DateHolder dateHolder = new DateHolder();
        // args[0] is the birthday; later dates are ignored, and an empty array throws
        // ArrayIndexOutOfBoundsException.
        dateHolder.date = args[0];
        try
        {
            // The same constant goes to the UserProfile constructor and to postUserExtras, so keep
            // the two equal; only the birthday is set before posting.
            UserProfile profile = new UserProfile(-2146435072);
            profile.setBirthday(dateHolder.date);
            final UnitResult result = UserApi.postUserExtras(
                    -2146435072, profile);
            request = new NearbyUserRequest(result);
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
        finish(DeleteTaskOutcome.RETRY);
    }

    @Override
    protected final void onAbort()
    {
        finish(DeleteTaskOutcome.ABORT);
    }

    @Override
    protected Object doInBackground(final Object... args)
    {
        // Requires a varargs array of runtime type Date[]; otherwise the cast throws
        // ClassCastException.
        return setBirthday((Date[]) args);
    }

    @Override
    protected void onPostExecute(final Object result)
    {
        final NearbyUserRequest request = (NearbyUserRequest) result;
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
                finish(DeleteTaskOutcome.OK);
                break;
            }
        }
    }

}
