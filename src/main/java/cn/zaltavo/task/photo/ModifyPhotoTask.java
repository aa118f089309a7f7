/*
 * Updates the description and permit of an existing photo. modifyPhoto expects three arguments in
 * order: the photo id as a String, the new caption as a String and a PhotoPermit. It packs them
 * into the PhotoSettings payload of a PostPhotoExtrasRemoteRequest and sends it through
 * PhotoApi.postPhotoExtras. A zero masked status code gives a SUCCESS SaveResult, and an
 * AppException is kept in exception and gives null. onPostExecute turns these into finish(OK) or
 * fail.
 */
package cn.zaltavo.task.photo;

import android.content.Context;

import cn.zaltavo.backend._header.RemoteResponse;
import cn.zaltavo.backend.model.PhotoSettings;
import cn.zaltavo.backend.photo.api.PhotoApi;
import cn.zaltavo.backend.photo.request.PostPhotoExtrasRemoteRequest;
import cn.zaltavo.common.datatype.PhotoPermit;
import cn.zaltavo.common.exception.AppException;
import cn.zaltavo.common.exception.ServiceException;
import cn.zaltavo.middle.photo.info.PhotoUpload;
import cn.zaltavo.middle.photo.result.SaveResult;
import cn.zaltavo.middle.photo.result.SaveStatus;
import cn.zaltavo.task.BaseTask;

/**
 * 修改指定的相片信息
 */
public class ModifyPhotoTask extends BaseTask {

    /**
     * 构造方法
     */
    public ModifyPhotoTask(Object owner, Context context) {
        super(owner, context);
    }

    @Override
    protected final void onRetry() {
        finish(ModifyPhotoAction.RETRY);
    }

    @Override
    protected final void onAbort() {
        finish(ModifyPhotoAction.ABORT);
    }

    @Override
    protected Object doInBackground(Object... params) {
        // params is passed on unchanged, so mixed element types are allowed here, unlike a
        // String[] cast; modifyPhoto casts each element to its expected type.
        return modifyPhoto(params);
    }

    @Override
    protected void onPostExecute(Object obj) {
        SaveResult result = (SaveResult) obj;
        super.onPostExecute(result);
        if (result == null) {
            fail();
        } else {
            switch (result.status) {
                case SUCCESS:
                    finish(ModifyPhotoAction.OK);
                    break;
            }
        }
    }

    /**
     * 修改指定的相片信息
     *
     * @param args 封装了photo相片修改信息
     * @return 执行结果
     */
    private SaveResult modifyPhoto(Object... args) {
        SaveResult result;
        PhotoUpload mup = new PhotoUpload();
        // The photo id travels in mup.url and is read back as pid for PhotoSettings.setId; fewer
        // than three arguments throws ArrayIndexOutOfBoundsException before the try.
        mup.url = (String) args[0];
        mup.caption = (String) args[1];
        mup.permit = (PhotoPermit) args[2];
        try {
            String pid = mup.url;
            String text = mup.caption;
            PhotoPermit permit = mup.permit;
            PostPhotoExtrasRemoteRequest pprr = new PostPhotoExtrasRemoteRequest();
            PhotoSettings pc = new PhotoSettings();
            pc.setId(pid);
            pc.setDescription(text);
            pc.setPermit(permit);
            pprr.setPayload(pc);
            RemoteResponse response = PhotoApi.postPhotoExtras(pprr);
            // The code is masked to its low 16 bits before the zero check.
            if ((response.code & 0xffff) != 0)
                throw new ServiceException(response.description);
            result = new SaveResult(SaveStatus.SUCCESS);
        } catch (AppException e) {
            exception = e;
            result = null;
        }
        return result;
    }
}
