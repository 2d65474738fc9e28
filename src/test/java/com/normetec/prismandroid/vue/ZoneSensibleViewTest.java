/*
 * The zone diagram drawn into a bitmap. The view is 400 x 1136 px at density 1, so the lanes span
 * x 72 to 328 and the window of -100 m to 1000 m spans y 1112 to 12, one pixel a metre.
 */
package com.normetec.prismandroid.vue;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ZoneSensibleViewTest {

	private static final int ROUTE = 0xff3c3c3c;

	private final ZoneSensibleView vue = new ZoneSensibleView(RuntimeEnvironment.getApplication());

	private ZoneSensibleView.ZoneSensibleInfo zone(int debut, int fin) {
		ZoneSensibleView.ZoneSensibleInfo zone = vue.new ZoneSensibleInfo();
		zone.startDistance = debut;
		zone.endDistance = fin;
		zone.color = ZoneSensibleView.ZONE_ROUGE;
		return zone;
	}

	private Bitmap dessiner() {
		vue.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1136, View.MeasureSpec.EXACTLY));
		vue.layout(0, 0, 400, 1136);
		Bitmap image = Bitmap.createBitmap(400, 1136, Bitmap.Config.ARGB_8888);
		vue.draw(new Canvas(image));
		return image;
	}

	@Test
	public void voiesDeDemarrage() {
		Bitmap image = dessiner();
		assertEquals(ZoneSensibleView.ZONE_GRISE, image.getPixel(110, 300));
		assertEquals(ZoneSensibleView.ZONE_GRISE, image.getPixel(220, 300));
	}

	@Test
	public void zonePlaceeSelonSesDistances() {
		// 0 m to 500 m in the left lane: y 1012 to 512; the right lane's zone is inverted.
		vue.updateView(Arrays.asList(zone(0, 500), zone(600, 400)));
		Bitmap image = dessiner();
		assertEquals(ZoneSensibleView.ZONE_ROUGE, image.getPixel(99, 515));
		assertEquals(ZoneSensibleView.ZONE_ROUGE, image.getPixel(99, 990));
		assertEquals(ROUTE, image.getPixel(99, 508));
		assertEquals(ROUTE, image.getPixel(99, 1060));
		assertEquals(ROUTE, image.getPixel(220, 700));
	}
}
