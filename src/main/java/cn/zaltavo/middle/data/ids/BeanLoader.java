/*
 * Turns lists of circle, balloon or user ids into middle-layer beans by combining several remote
 * lookups per call. Each method returns an empty array for null or empty input without contacting
 * the backend. Otherwise it fetches base records and extra data in separate batches and joins them
 * by id. getCircleItems reuses getCommonCircles for each user's circles, so one call for users can
 * trigger further circle requests per user.
 */
package cn.zaltavo.middle.data.ids;

import cn.zaltavo.backend.balloon.api.BalloonApi;
import cn.zaltavo.backend.circle.service.CircleService;
import cn.zaltavo.backend.circle.request.GetCommonCirclesByUserIdsRemoteRequest;
import cn.zaltavo.backend.circle.response.CommonCirclesByUserIdsResult;
import cn.zaltavo.backend.model.Balloon;
import cn.zaltavo.backend.model.BalloonAttributes;
import cn.zaltavo.backend.model.CircleList;
import cn.zaltavo.backend.model.CircleSettings;
import cn.zaltavo.backend.model.Region;
import cn.zaltavo.backend.model.Tag;
import cn.zaltavo.backend.model.UserProfile;
import cn.zaltavo.backend.user.api.UserApi;
import cn.zaltavo.common.exception.IncorrectResultException;
import cn.zaltavo.common.exception.ServiceException;
import cn.zaltavo.common.exception.StateException;
import cn.zaltavo.middle.balloon.bean.BalloonSortableBean;
import cn.zaltavo.middle.circle.bean.CommonCircleItemBean;
import cn.zaltavo.middle.remote.CircleApi;
import cn.zaltavo.middle.circle.detail.CircleItem;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.lang.reflect.Array;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * 在中层对后台结果进行一次封装。
 */
public final class BeanLoader {

	/**
	 * 获取圈子。
	 * 
	 * @param circleIds
	 *            圈子ids
	 */
	public static CommonCircleItemBean[] getCommonCircles(String[] circleIds)
			throws IncorrectResultException, StateException, ServiceException {
		if (circleIds == null || circleIds.length == 0) {
			return new CommonCircleItemBean[0];
		}

		// Ids missing from either the region map or the settings map are dropped, and the
		// LinkedHashSet keeps input order while dropping beans equal to one already added; so ids
		// [a, b, c] where b has no settings yield beans for a and c.
		final Map<String, Region> regionMap = CircleService.getCircles(circleIds);

		final Map<String, CircleSettings> settings =
				CircleApi.getCircleExtras(1, circleIds);

		final Set<CommonCircleItemBean> ret = new LinkedHashSet<CommonCircleItemBean>(circleIds.length);
		for (String circleId : circleIds) {
			final Region region = regionMap.get(circleId);
			final CircleSettings setting = settings.get(circleId);
			if (region != null && setting != null) {
				ret.add(new CommonCircleItemBean(region, setting));
			}
		}
		return ret.toArray(new CommonCircleItemBean[ret.size()]);
	}

	public static BalloonSortableBean[] getSortableBalloons(GeoPoint center, String[] balloonIds)
			throws IncorrectResultException, StateException, ServiceException {
		if (balloonIds == null || balloonIds.length == 0) {
			return new BalloonSortableBean[0];
		}

		final Map<String, Balloon> balloonMap = BalloonApi.getBalloons(balloonIds);

		final Map<String, BalloonAttributes> attributes =
				cn.zaltavo.middle.remote.BalloonApi.getBalloonExtras(1073741845, balloonIds);

		// The TreeSet returns balloons in BalloonSortableBean's natural order rather than input
		// order, and keeps only one of any beans that compare equal.
		final Set<BalloonSortableBean> ret = new TreeSet<BalloonSortableBean>();
		for (String balloonId : balloonIds) {
			final Balloon balloon = balloonMap.get(balloonId);
			if (balloon == null) {
				continue;
			}
			// Attributes are looked up by the balloon's own id and may be absent, in which case
			// null is passed to the bean.
			final BalloonAttributes attri = attributes.get(balloon.getId());
			ret.add(new BalloonSortableBean(center, balloon, attri));
		}
		return ret.toArray(new BalloonSortableBean[ret.size()]);
	}

	/**
	 * 1.获取用户基本信息。<br>
	 * 2.获取用户个人信息。<br>
	 * 3.获取用户参与圈子。<br>
	 * 4.填写所有用户个人信息剩余部分。
	 * 
	 * @param clazz
	 *            要返回的数组元素类型。
	 * @param userIds
	 *            用户ids
	 * @throws ServiceException
	 *             远程返回未知结果码。
	 */
	@SuppressWarnings("unchecked")
	public static <T extends CircleItem> T[] getCircleItems(String[] userIds, Class<T> clazz)
			throws IncorrectResultException, StateException, ServiceException {
		if (userIds == null || userIds.length == 0) {
			return (T[]) Array.newInstance(clazz, 0);
		}

		final Map<String, Tag> userMap = UserApi.getUsers(userIds);

		final Map<String, UserProfile> profiles =
				cn.zaltavo.middle.remote.UserApi.getUserExtras(1073742087, userIds);

		final Map<String, CircleList> circleMap;

		final GetCommonCirclesByUserIdsRemoteRequest remoteRequest =
				new GetCommonCirclesByUserIdsRemoteRequest();
		remoteRequest.setIds(userIds);

		final CommonCirclesByUserIdsResult result = CircleService.getCommonCirclesByUserIds(remoteRequest);
		// Only the low 16 bits of the code count: 0 uses the returned circles, 1 means no circles
		// so every user gets an empty list, and anything else throws with the server's
		// description; for example, 0x00010001 masks to 1.
		switch (result.code & 0xFFFF) {
		case 0:
			circleMap = result.circles;
			break;
		case 1:
			circleMap = Collections.emptyMap();
			break;
		default:
			throw new ServiceException(result.description);
		}

		final Set<T> ret = new TreeSet<T>();
		for (String userId : userIds) {

			// A user with no circle list, or an empty one, keeps this empty array and costs no
			// circle request.
			CommonCircleItemBean[] commonCircleItemBeans = new CommonCircleItemBean[] {};
			final CircleList circleList = circleMap.get(userId);
			if (circleList != null) {
				final String[] circles = circleList.getCircleIds();
				if (circles.length != 0) {
					commonCircleItemBeans = getCommonCircles(circles);
				}
			}

			// Tag and profile may be null when the lookups returned nothing for this user; they
			// are passed to the constructor as they are.
			final Tag tag = userMap.get(userId);

			final UserProfile profile = profiles.get(userId);

			// T needs a public constructor taking (Tag, UserProfile, CommonCircleItemBean[]); any
			// reflection or constructor failure skips that user, and the TreeSet orders the
			// remaining items by T's natural ordering.
			try {
				final T circleItem =
						clazz.getConstructor(Tag.class, UserProfile.class, CommonCircleItemBean[].class).newInstance(
								tag, profile, commonCircleItemBeans);
				ret.add(circleItem);
			} catch (Exception e) {

			}
		}
		return ret.toArray((T[]) Array.newInstance(clazz, ret.size()));
	}

}
