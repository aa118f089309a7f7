/*
 * Registers a user through the app's protocol client and posts a balloon carrying an 8×8 red
 * bitmap. It then reads the stored PNG back from the in-memory server and decodes it, so a lost or
 * altered byte shows up as a wrong size or colour.
 */
package cn.zaltavo;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import cn.zaltavo.backend.balloon.api.BalloonApi;
import cn.zaltavo.backend.balloon.request.PutBalloonRemoteRequest;
import cn.zaltavo.common.datatype.BalloonType;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import org.junit.Test;

/** The protocol client against the replacement server: an image sent with a request arrives whole. */
public class ProtocolTest extends AppTest {

	@Test
	public void imageArrivesWhole() throws Exception {
		String userId = register(newName());
		Bitmap image = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		image.eraseColor(Color.RED);
		PutBalloonRemoteRequest put = new PutBalloonRemoteRequest();
		put.setType(BalloonType.HAVE);
		put.setPlace(new GeoPoint(45100000, 126600000));
		put.setContent("一只猫");
		// The reply code holds the action type in its upper 16 bits and the status in its lower 16
		// bits. Masking with 0xFFFF keeps only the status, where 0 means success.
		assertEquals(0, BalloonApi.putBalloon(put, image).code & 0xFFFF);
		// put_balloon answers with an empty body, so the balloon is found by its owner. photos[0]
		// is the name the server stored the first image under.
		String photo = server.balloons().values().stream().filter(b -> b.userId.equals(userId)).findFirst().get().photos[0];
		byte[] png = server.images().get(photo);
		Bitmap stored = BitmapFactory.decodeByteArray(png, 0, png.length);
		assertEquals(8, stored.getWidth());
		assertEquals(Color.RED, stored.getPixel(3, 3));
	}
}
