/*
 * Fetches photo bitmaps and id-keyed records, each time trying a local cache before the network.
 * loadPhoto maps a PhotoInfo to a storage path, reads PhotoCache, and on a miss downloads, decodes
 * and caches the image; it is synchronized on the class, so only one thread runs it at a time.
 * getByIds reads DataCache in batches of 20, then, unless cacheOnly is set, asks the server once
 * for the ids still missing through GetByIdsRemoteRequest and InfosResult, saves those records to
 * DataCache and merges them into the returned map.
 */
package cn.zaltavo.backend.info;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.zaltavo.backend._header.BaseResponse;
import cn.zaltavo.backend._header.RequestEncoder;
import cn.zaltavo.backend.data.DataCache;
import cn.zaltavo.backend.data.HttpUtil;
import cn.zaltavo.backend.data.JsonConverter;
import cn.zaltavo.backend.data.PhotoCache;
import cn.zaltavo.common.datatype.PhotoType;
import cn.zaltavo.common.exception.IncorrectResultException;
import cn.zaltavo.common.exception.RequestTimeoutException;
import cn.zaltavo.common.exception.StateException;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class PhotoLoader {
    public static synchronized Bitmap loadPhoto(PhotoInfo info) {
        String path = null;

        // USER paths are used as given; BALLOON and PHOTO paths get a folder prefix plus a tele
        // subfolder when isTele is set, e.g. BALLOON, isTele true, "a.jpg" gives
        // "request/teleRequest/a.jpg".
        if (info.type == PhotoType.USER) {
            path = info.path;
        } else if (info.type == PhotoType.BALLOON) {
            path = "request/" + (info.isTele ? "teleRequest/" : "") + info.path;
        } else if (info.type == PhotoType.PHOTO) {
            path = "album/" + (info.isTele ? "teleAlbum/" : "") + info.path;
        }

        Bitmap photo = PhotoCache.load(path, info.isTele);
        if (photo == null) {
            byte[] photoData = HttpUtil.downloadImage(path);
            // A failed download returns null at once and leaves the cache untouched.
            if (photoData == null) {
                return null;
            }
            photo = BitmapFactory.decodeByteArray(photoData, 0, photoData.length);
            // BitmapFactory returns null for data it cannot decode; then nothing is saved and null
            // is returned.
            if (photo != null) {
                PhotoCache.save(path, photo, info.isTele);
            }
        }

        return photo;
    }

    public static <T extends BaseResponse> Map<String, T> getByIds(String name, Class<T> clazz, String[] ids,
            boolean cacheOnly) throws IncorrectResultException, StateException, RequestTimeoutException {
        // An empty id array returns the shared immutable empty map without touching cache or
        // server, so callers must not add to it.
        if (ids.length == 0) {
            @SuppressWarnings("unchecked")
            Map<String, T> empty = Collections.EMPTY_MAP;
            return empty;
        }

        Map<String, T> infos = new HashMap<String, T>(ids.length);

        // Starts as every distinct requested id with the empty string dropped, so "" is never
        // requested from the server; {"a","a",""} leaves {"a"}.
        Set<String> lostIdSet = new HashSet<String>(Arrays.asList(ids));
        lostIdSet.remove("");
        List<String> idList = new ArrayList<String>(20);
        // Look up the cache in batches of at most 20 ids
        for (int i = 0; i < ids.length;) {
            idList.clear();
            // i is shared with the outer loop, so each pass takes the next up to 20 ids: 45 ids
            // give batches of 20, 20 and 5. Batches still include duplicates and empty strings.
            for (int j = 0; i < ids.length && j < 20; i++, j++) {
                idList.add(ids[i]);
            }
            infos.putAll(DataCache.loadByIds(clazz, idList.toArray(new String[idList.size()])));
        }
        // What remains are the ids the cache did not return.
        lostIdSet.removeAll(infos.keySet());
        if (lostIdSet.isEmpty()) {
            return infos;
        }
        // With cacheOnly, ids missing from the cache are simply absent from the result.
        if (cacheOnly) {
            return infos;
        }

        // One request covers every missing id; taken from a HashSet, they go out in no fixed
        // order.
        String[] lostIds = lostIdSet.toArray(new String[lostIdSet.size()]);
        InfosResult infosResult =
                new InfosResult(RequestEncoder.encode(new GetByIdsRemoteRequest(name, lostIds)));

        // Parsed records are written to DataCache and then merged; ids the server did not return
        // stay out of the map.
        Map<String, T> newInfos = JsonConverter.parseMap(infosResult.infos, clazz);
        // Array.newInstance creates an array of the real element class, which a generic array
        // expression cannot; the cast to T[] is unchecked.
        @SuppressWarnings("unchecked")
        T[] allNewInfos = newInfos.values().toArray((T[]) Array.newInstance(clazz, newInfos.size()));
        DataCache.saveAll(allNewInfos);
        infos.putAll(newInfos);

        return infos;
    }
}
