/*
 * Gathers distinct ids from backend responses and from gifts into arrays. Each method collects
 * into a HashSet, so duplicates collapse and the returned order is unspecified.
 */
package cn.zaltavo.middle.data.ids;

import cn.zaltavo.backend._header.BaseResponse;
import cn.zaltavo.backend.model.Gift;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * get几种类型的Id。
 */
public final class IdExtractor {

	/**
	 * 获取参数中的所有id。
	 * 
	 * @param map
	 *            参数。
	 */
	public static <T extends BaseResponse> String[] getUserIds(Map<String, T> map) {
		// The values are copied into an array whose runtime type is BaseResponse[], and the
		// varargs overload then handles them.
		@SuppressWarnings("unchecked")
		final T[] array = (T[]) Array.newInstance(BaseResponse.class, map.size());
		return getUserIds(map.values().toArray(array));
	}

	/**
	 * 获取参数中的所有id。
	 * 
	 * @param ts
	 *            参数。
	 */
	public static String[] getUserIds(BaseResponse... ts) {
		final Set<String> ret = new HashSet<String>(ts.length);
		for (BaseResponse t : ts) {
			try {
				final Class<? extends BaseResponse> clazz = t.getClass();
				// getDeclaredField looks only at the object's own class, not its superclasses; a
				// missing field, a null element or any access failure just skips that element, and
				// null ids are left out.
				final Field field = clazz.getDeclaredField("userId");
				field.setAccessible(true);
				final String userId = (String) field.get(t);
				if (userId != null) {
					ret.add(userId);
				}
			} catch (Exception e) {
			}
		}
		return ret.toArray(new String[ret.size()]);
	}

	/**
	 * 从礼物中获取所有相关用户id。
	 * 
	 * @param ts
	 *            礼物。
	 */
	public static String[] getGiftUserIds(Gift... ts) {
		final Set<String> ret = new HashSet<String>(ts.length);
		for (Gift t : ts) {
			// There is no null check here, so a null receiver or sender ends up as one null
			// element.
			ret.add(t.getReceiver());
			ret.add(t.getSender());
		}
		return ret.toArray(new String[ret.size()]);
	}

	/**
	 * 从礼物中获取所有id。
	 * 
	 * @param ts
	 *            礼物。
	 */
	public static String[] getGiftIds(Gift... ts) {
		final Set<String> ret = new HashSet<String>(ts.length);
		for (Gift t : ts) {
			ret.add(t.getGiftId());
		}
		return ret.toArray(new String[ret.size()]);
	}

}
