package cn.zaltavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import cn.zaltavo.backend.account.api.AccountApi;
import cn.zaltavo.backend.account.request.LoginRemoteRequest;
import cn.zaltavo.backend.account.request.RegisterRemoteRequest;
import cn.zaltavo.backend.account.response.LoginResponse;
import cn.zaltavo.backend.balloon.api.BalloonApi;
import cn.zaltavo.backend.balloon.request.GetBalloonIdsByRangeRemoteRequest;
import cn.zaltavo.backend.balloon.request.PutBalloonRemoteRequest;
import cn.zaltavo.backend.data.HttpUtil;
import cn.zaltavo.backend.model.Balloon;
import cn.zaltavo.backend.system.api.SystemApi;
import cn.zaltavo.backend.system.request.PutPlaceRemoteRequest;
import cn.zaltavo.common.config.AppConfig;
import cn.zaltavo.common.datatype.BalloonFilter;
import cn.zaltavo.common.datatype.BalloonType;
import cn.zaltavo.common.datatype.LoginType;
import cn.zaltavo.middle.account.util.TokenStore;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.Arrays;

import org.junit.Test;

/** The protocol client against the replacement server, through the app's own api classes. */
public class ProtocolTest extends AppTest {

	@Test
	public void accountBalloonAndImageRoundTrip() throws Exception {
		String name = newName();
		String userId = register(name);

		RegisterRemoteRequest again = new RegisterRemoteRequest();
		again.setEmail(name + "@mail.example");
		again.setUsername(newName());
		again.setPassword("secret1");
		assertEquals(1, AccountApi.register(again).code & 0xFFFF);

		AppConfig.cache.clear();
		LoginRemoteRequest login = new LoginRemoteRequest();
		login.setMethod(LoginType.NORMAL);
		login.setAccount(name);
		login.setPassword("secret1");
		LoginResponse logged = AccountApi.login(login);
		assertEquals(0, logged.code & 0xFFFF);
		assertEquals(userId, logged.userId);
		TokenStore.saveToken(logged.token);

		GeoPoint here = new GeoPoint(45100000, 126600000);
		PutPlaceRemoteRequest place = new PutPlaceRemoteRequest();
		place.setPlace(here);
		assertEquals(0, SystemApi.putPlace(place).code & 0xFFFF);
		assertEquals(45.1, server.places().get(userId)[0], 1e-6);

		Bitmap image = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		image.eraseColor(Color.RED);
		PutBalloonRemoteRequest put = new PutBalloonRemoteRequest();
		put.setType(BalloonType.HAVE);
		put.setPlace(here);
		put.setContent("一只猫");
		assertEquals(0, BalloonApi.putBalloon(put, image).code & 0xFFFF);

		GetBalloonIdsByRangeRemoteRequest range = new GetBalloonIdsByRangeRemoteRequest();
		range.setFilter(BalloonFilter.ALL);
		range.setNorthwest(new GeoPoint(45200000, 126500000));
		range.setSoutheast(new GeoPoint(45000000, 126700000));
		String[] ids = BalloonApi.getBalloonIdsByRange(range).balloonIds;
		assertEquals(1, ids.length);
		Balloon balloon = BalloonApi.getBalloons(ids).get(ids[0]);
		assertEquals("一只猫", balloon.getContent());
		assertEquals(BalloonType.HAVE, balloon.getType());
		assertEquals(userId, balloon.getUserId());
		assertEquals(here, balloon.getPlace());

		byte[] png = HttpUtil.downloadImage("request/" + balloon.getPhotos()[0]);
		assertTrue(Arrays.equals(png, server.images().get(balloon.getPhotos()[0])));
		assertEquals(Color.RED, BitmapFactory.decodeByteArray(png, 0, png.length).getPixel(3, 3));
	}
}
