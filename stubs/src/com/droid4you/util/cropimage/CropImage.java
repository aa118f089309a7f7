package com.droid4you.util.cropimage;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in for the crop-image library's activity, working without a crop screen: it cuts the
 * largest centred part of "image-path" with the aspectX:aspectY ratio, scales it to outputX by
 * outputY and writes it to "output" in outputFormat (PNG unless given), then finishes with
 * RESULT_OK, or RESULT_CANCELED when that fails.
 */
public class CropImage extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		Bitmap image = BitmapFactory.decodeFile(extras.getString("image-path"));
		setResult(RESULT_CANCELED);
		if (image != null) {
			int outputX = extras.getInt("outputX"), outputY = extras.getInt("outputY");
			int aspectX = extras.getInt("aspectX", outputX), aspectY = extras.getInt("aspectY", outputY);
			int width = Math.min(image.getWidth(), image.getHeight() * aspectX / aspectY);
			int height = width * aspectY / aspectX;
			Bitmap cropped = Bitmap.createScaledBitmap(Bitmap.createBitmap(image, (image.getWidth() - width) / 2,
					(image.getHeight() - height) / 2, width, height), outputX, outputY, true);
			String format = extras.getString("outputFormat", "PNG");
			try (OutputStream out = new FileOutputStream(extras.getString("output"))) {
				if (cropped.compress(Bitmap.CompressFormat.valueOf(format), 100, out)) {
					setResult(RESULT_OK);
				}
			} catch (IOException e) {
			}
		}
		finish();
	}
}
