/*
 * Deletes one photo on the server by id. The caller passes the id as the first String argument.
 * deletePhoto wraps it in a DeletePhotoRemoteRequest and sends it through PhotoApi.deletePhoto. A
 * zero status code yields a SUCCESS CheckResult, while an AppException is kept in exception and
 * becomes a null result. onPostExecute then calls fail for null or finish with OK for success, and
 * onRetry and onAbort finish with the matching DeletePhotoAction.
 */
package cn.zaltavo.task.photo;

import android.content.Context;

import cn.zaltavo.backend._header.RemoteResponse;
import cn.zaltavo.backend.photo.api.PhotoApi;
import cn.zaltavo.backend.photo.request.DeletePhotoRemoteRequest;
import cn.zaltavo.common.exception.AppException;
import cn.zaltavo.common.exception.ServiceException;
import cn.zaltavo.middle.photo.info.PhotoTag;
import cn.zaltavo.middle.photo.result.CheckResult;
import cn.zaltavo.middle.photo.result.CheckStatus;
import cn.zaltavo.task.BaseTask;

/**
 * 删除相片
 */
public class DeletePhotoTask extends BaseTask {

    /**
     * 构造器
     */
    public DeletePhotoTask(Object owner, Context context) {
        super(owner, context);
    }

    @Override
    protected final void onRetry() {
        finish(DeletePhotoAction.RETRY);
    }

    @Override
    protected final void onAbort() {
        finish(DeletePhotoAction.ABORT);
    }

    @Override
    protected Object doInBackground(Object... params) {
        // The cast needs the caller's varargs array to be a String[]; an Object[] that holds
        // strings throws ClassCastException.
        return deletePhoto((String[]) params);
    }

    @Override
    protected void onPostExecute(Object obj) {
        CheckResult result = (CheckResult) obj;
        super.onPostExecute(result);
        if (result == null) {
            fail();
        } else {
            switch (result.status) {
                case SUCCESS:
                    finish(DeletePhotoAction.OK);
                    break;
            }
        }
    }

    /**
     * 删除照片
     *
     * @param args pid
     * @return 结果
     */
    private CheckResult deletePhoto(String... args) {
        CheckResult result;
        PhotoTag mid ;
        mid = new PhotoTag();
        mid.name = args[0];
        try {
            String pid = mid.name;
            DeletePhotoRemoteRequest drr = new DeletePhotoRemoteRequest();
            drr.setId(pid);
            RemoteResponse response = PhotoApi.deletePhoto(drr);
            // Only the low 16 bits of the code count, so a raw code of 0x10000 masks to 0 and is
            // treated as success.
            if ((response.code & 0xffff) != 0)
                throw new ServiceException(response.description);
            result = new CheckResult(CheckStatus.SUCCESS);
        } catch (AppException e) {
            exception = e;
            result = null;
        }
        return result;
    }
}
