/*
 * Fetches tags and profiles for a given array of user ids in two batch calls and pairs them by id
 * into NearbyUser objects, in the order of the input array. doInBackground passes the id array to
 * loadUsersInBundle. That method records any AppException and returns null, so onPostExecute calls
 * fail(). A SUCCESS reply finishes with OK and the users.
 */
package cn.zaltavo.task.user;

import android.content.Context;

import cn.zaltavo.backend.model.Tag;
import cn.zaltavo.backend.model.UserProfile;
import cn.zaltavo.backend.user.api.UserApi;
import cn.zaltavo.common.exception.AppException;
import cn.zaltavo.middle.nearby.bean.NearbyUser;
import cn.zaltavo.middle.nearby.holder.NamesHolder;
import cn.zaltavo.middle.nearby.request.NearbyUserReply;
import cn.zaltavo.middle.nearby.request.NearbyUserStatus;
import cn.zaltavo.task.BaseTask;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * 批量获取用户信息任务.
 * 
 */
public class GetUsersInBundleTask extends BaseTask
{

    public GetUsersInBundleTask(Object requester, Context context)
    {
        super(requester, context);
    }

    /**
     * args[0] holds the ids; any further arrays are ignored.
     */
    private NearbyUserReply loadUsersInBundle(final String[]... args)
    {
        NearbyUserReply result = null;
        final NamesHolder nameHolder = new NamesHolder();
        nameHolder.names = args[0];
        try
        {
            final String[] userIds = nameHolder.names;
            // 批量取用户Tag
            final Map<String, Tag> map = UserApi.getUsers(userIds);
            // 批量取用户资料
            final Map<String, UserProfile> extMap = cn.zaltavo.middle.remote.UserApi.getUserExtras(
                    1610613511, userIds);
            // LinkedHashSet keeps the order of userIds and drops entries that NearbyUser treats as
            // equal; its initial capacity is the id count.
            Set<NearbyUser> set = new LinkedHashSet<NearbyUser>(userIds.length);
            for (String id : userIds)
            {
                // A missing entry in either map gives a null tag or profile, which NearbyUser
                // receives as is.
                final Tag tag = map.get(id);
                final UserProfile profile = extMap.get(id);
                // 将tag转换为数据元素
                set.add(new NearbyUser(tag, profile));
            }
            final NearbyUser[] users = set.toArray(new NearbyUser[set.size()]);
            result = new NearbyUserReply(NearbyUserStatus.SUCCESS, users);
        }
        catch (final AppException e)
        {
            exception = e;
        }
        return result;
    }

    @Override
    protected final void onRetry()
    {
        finish(ProgressTaskOutcome.RETRY);
    }

    @Override
    protected final void onAbort()
    {
        finish(ProgressTaskOutcome.ABORT);
    }

    @Override
    protected Object doInBackground(final Object... args)
    {
        // Requires the varargs array to have the runtime type String[][]; its first element is the
        // id array.
        return loadUsersInBundle((String[][]) args);
    }

    @Override
    protected void onPostExecute(final Object result)
    {
        final NearbyUserReply reply = (NearbyUserReply) result;
        super.onPostExecute(reply);
        if (reply == null)
        {
            fail();
        }
        else
        {
            // Only SUCCESS is handled, finishing with OK and the user array.
            switch (reply.status)
            {
            case SUCCESS:
                finish(ProgressTaskOutcome.OK, reply.users);
                break;
            }
        }
    }

}
