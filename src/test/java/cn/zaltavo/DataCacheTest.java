/*
 * Checks that a balloon, once fetched through BalloonApi, can be read back from the local database
 * alone. It posts a balloon, finds its server-assigned id, and fetches it once. It then clears the
 * memory caches and points the app at an address with no server before fetching the balloon again.
 */
package cn.zaltavo;

import static org.junit.Assert.assertEquals;

import cn.zaltavo.backend.balloon.api.BalloonApi;
import cn.zaltavo.backend.balloon.request.PutBalloonRemoteRequest;
import cn.zaltavo.backend.data.DataCache;
import cn.zaltavo.backend.model.Balloon;
import cn.zaltavo.common.datatype.BalloonType;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import org.junit.Test;

/** The local store: DataCache in front of the DAOs. */
public class DataCacheTest extends AppTest {

	@Test
	public void balloonIsServedFromTheDatabaseOnceFetched() throws Exception {
		String userId = register(newName());
		PutBalloonRemoteRequest put = new PutBalloonRemoteRequest();
		put.setType(BalloonType.SPEAK);
		put.setPlace(new GeoPoint(36651200, 117120000));
		put.setContent("cached " + userId);
		BalloonApi.putBalloon(put);
		// The id is assigned by the server, so it is found by matching this user's unique content
		// among the server's balloons; it stays null if nothing matches.
		String id = null;
		for (stubserver.Backend.Balloon b : server.balloons().values())
			if (b.content.equals("cached " + userId)) id = b.id;

		assertEquals("cached " + userId, BalloonApi.getBalloons(id).get(id).getContent());
		// No memory cache and no server: only the database can answer now.
		DataCache.clearCaches();
		System.setProperty("zaltavo.server", "127.0.0.1:1");
		Balloon stored = BalloonApi.getBalloons(id).get(id);
		assertEquals("cached " + userId, stored.getContent());
		assertEquals(userId, stored.getUserId());
		assertEquals(new GeoPoint(36651200, 117120000), stored.getPlace());
	}
}
