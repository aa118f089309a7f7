/*
 * Uploads a new photo together with a description and a permit. The task is built on ProgressTask,
 * which receives two display strings from the constructor. uploadPhoto takes a title String, a
 * PhotoPermit and a Bitmap in that order. It sends the first two in a PutPhotoRemoteRequest,
 * passes the bitmap alongside to PhotoApi.putPhoto, and maps the masked status code to a
 * LimitResult. onPostExecute finishes with OK for both SUCCESS and MAXIMUM, and calls fail on
 * null, which marks a stored AppException.
 */
package cn.zaltavo.task.photo;

import android.content.Context;
import android.graphics.Bitmap;

import cn.zaltavo.backend._header.RemoteResponse;
import cn.zaltavo.backend.photo.api.PhotoApi;
import cn.zaltavo.backend.photo.request.PutPhotoRemoteRequest;
import cn.zaltavo.common.datatype.PhotoPermit;
import cn.zaltavo.common.exception.AppException;
import cn.zaltavo.common.exception.ServiceException;
import cn.zaltavo.middle.photo.info.PhotoDetail;
import cn.zaltavo.middle.photo.result.LimitResult;
import cn.zaltavo.middle.photo.result.LimitStatus;
import cn.zaltavo.task.ProgressTask;

/**
 * 上传照片
 */
public class UploadPhotoTask extends ProgressTask {

    /**
     * 构造器
     */
    public UploadPhotoTask(Object owner, Context context) {
        super(owner, context, "上传新相片", "请稍候");
    }

    @Override
    protected final void onRetry() {
        finish(UploadPhotoAction.RETRY);
    }

    @Override
    protected final void onAbort() {
        finish(UploadPhotoAction.ABORT);
    }

    @Override
    protected Object doInBackground(Object... params) {
        return uploadPhoto(params);
    }

    @Override
    protected void onPostExecute(Object obj) {
        LimitResult result = (LimitResult) obj;
        super.onPostExecute(result);
        if (result == null) {
            fail();
        } else {
            switch (result.status) {
                // MAXIMUM also ends in OK, so the owner gets the same outcome as a plain success.
                case SUCCESS:
                    finish(UploadPhotoAction.OK);
                    break;
                case MAXIMUM:
                    finish(UploadPhotoAction.OK);
                    break;
            }
        }
    }

    /**
     * 上传照片
     *
     * @param args 相片信息
     * @return 上传结果
     */
    private LimitResult uploadPhoto(Object... args) {
        LimitResult result;
        PhotoDetail pd = new PhotoDetail();
        pd.title = (String) args[0];
        pd.permit = (PhotoPermit) args[1];
        // A wrong type in any position throws ClassCastException here, outside the try.
        pd.thumbnail = (Bitmap) args[2];
        try {
            String text = pd.title;
            PhotoPermit permit = pd.permit;
            Bitmap thumbnail = pd.thumbnail;
            PutPhotoRemoteRequest pprr = new PutPhotoRemoteRequest();
            pprr.setDescription(text);
            pprr.setPermit(permit);
            RemoteResponse response = PhotoApi.putPhoto(pprr, thumbnail);
            // Codes 0 and 1 are accepted and anything else becomes a ServiceException; for
            // example, a raw code of 0x10001 masks to 1 and yields MAXIMUM.
            int r = response.code & 0xffff;
            if (r != 0 && r != 1)
                throw new ServiceException(response.description);
            result = r == 1 ? new LimitResult((LimitStatus.MAXIMUM)) :
                    new LimitResult(LimitStatus.SUCCESS);
        } catch (AppException e) {
            exception = e;
            result = null;
        }
        return result;
    }
}
