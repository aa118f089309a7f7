/*
 * Sends a user's ability tags to the server as a profile update on a background thread and reports
 * the outcome. doInBackground passes the tag array to setAbility. That method wraps the UnitResult
 * of postUserExtras in a NearbyPhotoRequest, or stores an AppException and returns null.
 * onPostExecute then calls fail(), or finishes with OK when the wrapped result is SUCCESS.
 */
package cn.zaltavo.task.user;

import android.content.Context;

import cn.zaltavo.backend.model.UserProfile;
import cn.zaltavo.common.exception.AppException;
import cn.zaltavo.middle.model.UnitResult;
import cn.zaltavo.middle.nearby.holder.TagsHolder;
import cn.zaltavo.middle.nearby.request.NearbyPhotoRequest;
import cn.zaltavo.middle.remote.UserApi;
import cn.zaltavo.task.BaseTask;

/**
 * 更新用户特长任务.
 * 
 */
public class SetUserAbilityTask extends BaseTask
{

    public SetUserAbilityTask(Object requester, Context context)
    {
        super(requester, context);
    }

    private NearbyPhotoRequest setAbility(final String[]... args)
    {
        NearbyPhotoRequest request = null;
        final TagsHolder tagsHolder = new TagsHolder();
        // Only the first array is read; any further arguments are ignored.
        tagsHolder.tags = args[0];
        try
        {
            // The same constant goes to the UserProfile constructor and to postUserExtras, so keep
            // the two equal; only the abilities are set before posting.
            UserProfile profile = new UserProfile(128);
            profile.setAbilities(tagsHolder.tags);
            final UnitResult result = UserApi.postUserExtras(
                    128, profile);
            request = new NearbyPhotoRequest(result);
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
        finish(SaveTaskOutcome.RETRY);
    }

    @Override
    protected final void onAbort()
    {
        finish(SaveTaskOutcome.ABORT);
    }

    @Override
    protected Object doInBackground(final Object... args)
    {
        // Requires a varargs array of runtime type String[][]; its first element is the tag list.
        return setAbility((String[][]) args);
    }

    @Override
    protected void onPostExecute(final Object result)
    {
        final NearbyPhotoRequest request = (NearbyPhotoRequest) result;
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
                finish(SaveTaskOutcome.OK);
                break;
            }
        }
    }

}
