/*
 * Loads one user's detail on a background thread: the user's tag and profile, then the photo id
 * list, then each photo's data and extra settings, merged into a sorted photo array inside a
 * NearbyPhotoReply. doInBackground hands the string arguments to loadUserDetail. That method keeps
 * any AppException in the inherited exception field and returns null, and onPostExecute then calls
 * fail(). Otherwise the task finishes with OK or SELF and the NearbyPhoto. onRetry and onAbort
 * finish with RETRY and ABORT.
 */
package cn.zaltavo.task.user;

import android.content.Context;

import cn.zaltavo.backend.model.Photo;
import cn.zaltavo.backend.model.PhotoSettings;
import cn.zaltavo.backend.model.Tag;
import cn.zaltavo.backend.model.UserProfile;
import cn.zaltavo.backend.photo.api.PhotoApi;
import cn.zaltavo.backend.photo.request.GetPhotoIdsRemoteRequest;
import cn.zaltavo.backend.photo.request.GetPhotosExtrasRemoteRequest;
import cn.zaltavo.backend.photo.response.GetPhotoIdsResponse;
import cn.zaltavo.backend.photo.response.GetPhotosExtrasResponse;
import cn.zaltavo.common.config.AppConfig;
import cn.zaltavo.common.exception.AppException;
import cn.zaltavo.common.exception.ServiceException;
import cn.zaltavo.middle.nearby.bean.NearbyPhoto;
import cn.zaltavo.middle.nearby.holder.NameHolder;
import cn.zaltavo.middle.nearby.request.NearbyPhotoReply;
import cn.zaltavo.middle.nearby.request.NearbyPhotoStatus;
import cn.zaltavo.middle.photo.bean.PhotoItemBean;
import cn.zaltavo.middle.remote.UserApi;
import cn.zaltavo.task.ProgressTask;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * 获取用户信息任务.
 * 
 */
public class GetUserDetailTask extends ProgressTask
{

    public GetUserDetailTask(Object requester, Context context)
    {
        super(requester, context, "\u6b63\u5728\u67e5\u8be2", "\u8bf7\u7a0d\u5019");
    }

    /**
     * args[0] is the name to look up and no other element is read, so extra arguments are ignored
     * and an empty array throws ArrayIndexOutOfBoundsException.
     */
    private NearbyPhotoReply loadUserDetail(final String... args)
    {
        NearbyPhotoReply result = null;
        final NameHolder nameHolder = new NameHolder();
        nameHolder.name = args[0];
        try
        {
            // A null or empty name falls back to the id AppConfig.getUserId() returns, so a task
            // started without a name loads that user.
            final String id = nameHolder.name == null
                    || nameHolder.name.length() == 0 ? AppConfig
                    .getUserId() : nameHolder.name;
            final Tag tag = UserApi.getUser(id);
            // getUserExtras returns a map keyed by id; only this id's entry is taken and cast to
            // UserProfile.
            final UserProfile profile = (UserProfile) UserApi.getUserExtras(
                    -1071645185, id).get(id);
            final GetPhotoIdsRemoteRequest request = new GetPhotoIdsRemoteRequest();
            request.setId(id);
            // 得到照片ID列表
            final GetPhotoIdsResponse getPhotoIdsResponse = PhotoApi
                    .getPhotoIds(request);
            String[] photoIds;
            // Only the low 16 bits of the code are compared, so 0x10001 counts as 1. Code 0 uses
            // the returned ids, 1 means no photos and gives an empty array, and any other code
            // throws ServiceException with the server description, which the catch below records.
            switch (getPhotoIdsResponse.code & 0xffff)
            {
            case 0:
                photoIds = getPhotoIdsResponse.photoIds;
                break;
            case 1:
                photoIds = new String[] {};
                break;
            default:
                throw new ServiceException(getPhotoIdsResponse.description);
            }
            final PhotoItemBean[] photos;
            if (photoIds.length != 0)
            {
                if (photoIds != null && photoIds.length != 0)
                {
                    // The photo data is collected from the values of the map that getPhotoExtraMap
                    // returns for these ids.
                    final Photo[] photoArray = PhotoApi
                            .getPhotoExtraMap(photoIds).values()
                            .toArray(new Photo[photoIds.length]);
                    // 取照片附加信息
                    Map<String, PhotoSettings> extras;
                    if (photoIds != null && photoIds.length != 0)
                    {
                        final GetPhotosExtrasRemoteRequest extrasRequest = new GetPhotosExtrasRemoteRequest();
                        extrasRequest.setIds(photoIds);
                        final GetPhotosExtrasResponse extrasResponse = PhotoApi
                                .getPhotosExtras(extrasRequest);
                        // A non-zero low 16-bit code ends the load with ServiceException; unlike
                        // the id lookup, no code is treated as an empty result here.
                        if ((extrasResponse.code & 0xffff) != 0)
                        {
                            throw new ServiceException(extrasResponse.description);
                        }
                        extras = extrasResponse.extras;
                    }
                    else
                    {
                        extras = Collections.emptyMap();
                    }
                    // TreeSet orders the beans by PhotoItemBean's own comparison and keeps one of
                    // any two that compare equal, so the result is sorted rather than in server
                    // order.
                    Set<PhotoItemBean> set = new TreeSet<PhotoItemBean>();
                    for (final Photo photo : photoArray)
                    {
                        // settings is null when the extras map has no entry for the photo's id,
                        // and the bean receives it as is.
                        final PhotoSettings settings = extras.get(photo.getId());
                        set.add(new PhotoItemBean(photo, settings));
                    }
                    photos = set.toArray(new PhotoItemBean[set.size()]);
                }
                else
                {
                    photos = new PhotoItemBean[0];
                }
            }
            else
            {
                photos = new PhotoItemBean[0];
            }
            final NearbyPhoto data = new NearbyPhoto(tag, profile, photos);
            // The status is SELF when AppConfig.isUser accepts the loaded id, otherwise SUCCESS.
            result = new NearbyPhotoReply(AppConfig.isUser(id) ? NearbyPhotoStatus.SELF
                    : NearbyPhotoStatus.SUCCESS, data);
        }
        catch (final AppException e)
        {
            // The error is kept in the inherited exception field and null is returned, which
            // onPostExecute turns into fail().
            exception = e;
        }
        return result;
    }

    @Override
    protected final void onRetry()
    {
        finish(UserTaskOutcome.RETRY);
    }

    @Override
    protected final void onAbort()
    {
        finish(UserTaskOutcome.ABORT);
    }

    @Override
    protected Object doInBackground(final Object... args)
    {
        // The cast succeeds only when the caller passed a String[] as the varargs array; any other
        // runtime array type throws ClassCastException.
        return loadUserDetail((String[]) args);
    }

    @Override
    protected void onPostExecute(final Object result)
    {
        final NearbyPhotoReply reply = (NearbyPhotoReply) result;
        // The superclass sees the reply first, null included, before this method picks an outcome.
        super.onPostExecute(reply);
        if (reply == null)
        {
            fail();
        }
        else
        {
            // Only SUCCESS and SELF are handled, each finishing with its matching outcome and the
            // NearbyPhoto.
            switch (reply.status)
            {
            case SUCCESS:
                finish(UserTaskOutcome.OK, reply.photo);
                break;
            case SELF:
                finish(UserTaskOutcome.SELF, reply.photo);
                break;
            }
        }
    }

}
