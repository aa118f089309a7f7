/*
 * Static entry points for photo calls to the server. Each method turns a request object into a
 * JSONObject through RequestEncoder.encode or ExtraRequestBuilder.build, then hands that object to
 * the matching response constructor. That constructor checks the response type code and throws
 * IncorrectResultException on a mismatch. The class holds no state, so calls need no particular
 * order. getPhotoExtraMap skips the request and response types and loads Photo models by id
 * through PhotoLoader.
 */
package cn.zaltavo.backend.photo.api;

import android.graphics.Bitmap;

import cn.zaltavo.backend._header.ExtraRequestBuilder;
import cn.zaltavo.backend._header.RequestEncoder;
import cn.zaltavo.backend.info.PhotoLoader;
import cn.zaltavo.backend.model.Photo;
import cn.zaltavo.backend.photo.request.DeletePhotoRemoteRequest;
import cn.zaltavo.backend.photo.request.GetPhotoIdsRemoteRequest;
import cn.zaltavo.backend.photo.request.GetPhotosExtrasRemoteRequest;
import cn.zaltavo.backend.photo.request.PostPhotoExtrasRemoteRequest;
import cn.zaltavo.backend.photo.request.PutPhotoRemoteRequest;
import cn.zaltavo.backend.photo.response.DeletePhotoResponse;
import cn.zaltavo.backend.photo.response.GetPhotoIdsResponse;
import cn.zaltavo.backend.photo.response.GetPhotosExtrasResponse;
import cn.zaltavo.backend.photo.response.PostPhotoExtrasResponse;
import cn.zaltavo.backend.photo.response.PutPhotoResponse;
import cn.zaltavo.common.exception.IncorrectResultException;
import cn.zaltavo.common.exception.RequestTimeoutException;
import cn.zaltavo.common.exception.StateException;

import org.json.JSONObject;

import java.util.Map;

/**
 * 以RemoteRequest结尾类型的参数意味着向服务器发起请求。
 */
public final class PhotoApi extends RequestEncoder {

    public static DeletePhotoResponse deletePhoto(DeletePhotoRemoteRequest request) throws IncorrectResultException, StateException, RequestTimeoutException {
        final JSONObject obj = RequestEncoder.encode(request);
        return new DeletePhotoResponse(obj);
    }

    public static GetPhotoIdsResponse getPhotoIds(GetPhotoIdsRemoteRequest request) throws IncorrectResultException, StateException, RequestTimeoutException {
        final JSONObject obj = RequestEncoder.encode(request);
        return new GetPhotoIdsResponse(obj);
    }

    /**
     * Unlike the other photo calls, this one builds its JSON through ExtraRequestBuilder.build
     * rather than RequestEncoder.encode.
     */
    public static GetPhotosExtrasResponse getPhotosExtras(GetPhotosExtrasRemoteRequest request) throws IncorrectResultException, StateException, RequestTimeoutException {
        final JSONObject obj = ExtraRequestBuilder.build(request);
        return new GetPhotosExtrasResponse(obj);
    }

    /**
     * The request is a BaseExtraRemoteRequest like the one in getPhotosExtras, yet it goes through
     * RequestEncoder.encode. ReplyApi.postReplyExtras sends its extras request through
     * ExtraRequestBuilder.build instead.
     */
    public static PostPhotoExtrasResponse postPhotoExtras(PostPhotoExtrasRemoteRequest request) throws IncorrectResultException, StateException, RequestTimeoutException {
        final JSONObject obj = RequestEncoder.encode(request);
        return new PostPhotoExtrasResponse(obj);
    }

    /**
     * The Bitmap goes to encode together with the request rather than being a field of
     * PutPhotoRemoteRequest.
     */
    public static PutPhotoResponse putPhoto(PutPhotoRemoteRequest request, Bitmap file) throws IncorrectResultException, StateException, RequestTimeoutException {
        final JSONObject obj = RequestEncoder.encode(request, file);
        return new PutPhotoResponse(obj);
    }


    /**
     * With no ids the varargs array is empty, while an explicit null reaches getByIds as a null
     * array.
     */
    public static Map<String, Photo> getPhotoExtraMap(String... photoIds) throws IncorrectResultException, StateException, RequestTimeoutException {
        return PhotoLoader.getByIds("photo", Photo.class, photoIds, false);
    }
}
