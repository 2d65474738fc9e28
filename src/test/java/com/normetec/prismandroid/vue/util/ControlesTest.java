/*
 * The list controls as a caller builds them: adapters' rows and filter, and the grid's height.
 */
package com.normetec.prismandroid.vue.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.normetec.prismandroid.model.ZoneSensible;
import com.normetec.prismandroid.service.identification.IdentificationControleurFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Each test builds a control in the application context, passes it a parent view as a caller
 * would, and checks rows, colours, padding, filtering or measured height.
 */
@RunWith(RobolectricTestRunner.class)
public class ControlesTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * After every test this calls initialiser() on the factory's shared instance, into whose map
	 * myPPAdapterZonesValidees writes zone 7.
	 */
	@After
	public void nettoyer() {
		IdentificationControleurFactory.getInstance().initialiser();
	}

	/**
	 * The cast fails with ClassCastException when a row's background is not a plain colour
	 * drawable, which fails the test.
	 */
	private static int fond(View vue) {
		return ((ColorDrawable) vue.getBackground()).getColor();
	}

	/**
	 * The filter works off the main thread and posts its result to the main looper, so this idles
	 * that looper every 10 ms, at most 500 times (about 5 s), until the listener counts down;
	 * await(0) then fails at once if it never did.
	 */
	private void filtrer(MyArrayAdapter adapter, String texte) throws InterruptedException {
		CountDownLatch fini = new CountDownLatch(1);
		adapter.getFilter().filter(texte, compte -> fini.countDown());
		for (int i = 0; i < 500 && fini.getCount() > 0; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(fini.await(0, TimeUnit.SECONDS));
	}

	@Test
	public void myArrayAdapterRayeEtFiltre() throws InterruptedException {
		Spinner spinner = new Spinner(context);
		MyArrayAdapter adapter = new MyArrayAdapter(context, spinner, new String[] {"Relevé 12", "Balisage", "RELEVE 3"});
		spinner.setAdapter(adapter);
		TextView ligne0 = ((MyArrayAdapter.ItemView) adapter.getDropDownView(0, null, spinner)).getItem();
		TextView ligne1 = ((MyArrayAdapter.ItemView) adapter.getDropDownView(1, null, spinner)).getItem();
		// Rows alternate colours by position: row 0 takes the even colour, row 1 the odd one.
		assertEquals(MyArrayAdapter.COULEUR_LIGNE_PAIRE, fond(ligne0));
		assertEquals(MyArrayAdapter.COULEUR_LIGNE_IMPAIRE, fond(ligne1));
		assertEquals(Color.BLACK, ligne1.getCurrentTextColor());

		// "rele" keeps "Relevé 12" and "RELEVE 3" but not "Balisage", so the match ignores case,
		// and the kept rows stay in their order, making "RELEVE 3" index 1; an empty text brings
		// back all three.
		filtrer(adapter, "rele");
		assertEquals(2, adapter.getCount());
		assertEquals("RELEVE 3", adapter.getItem(1));
		filtrer(adapter, "");
		assertEquals(3, adapter.getCount());
	}

	@Test
	public void mySpinnerAdapterMarqueurEtGravite() {
		Spinner spinner = new Spinner(context);
		// The ChoixSelectionConst entry is row 0, the marker row; "Hiver" is an ordinary choice.
		MySpinnerAdapter adapter = new MySpinnerAdapter(context, spinner, new Object[] {new ChoixSelectionConst("Choisir..."), "Hiver"});
		spinner.setAdapter(adapter);
		TextView marqueur = ((MySpinnerAdapter.ItemView) adapter.getDropDownView(0, null, spinner)).getItem();
		TextView choix = ((MySpinnerAdapter.ItemView) adapter.getDropDownView(1, null, spinner)).getItem();
		// The marker is bold italic and disabled, while the ordinary choice is enabled.
		assertEquals(Typeface.BOLD_ITALIC, marqueur.getTypeface().getStyle());
		assertFalse(marqueur.isEnabled());
		assertTrue(choix.isEnabled());
		// With the default gravity, rows take no left padding.
		assertEquals(0, choix.getPaddingLeft());

		// With this constructor and left gravity, getView gives a left padding of 50.
		MySpinnerAdapter gauche = new MySpinnerAdapter(context, spinner, Arrays.asList("Hiver"), 18, 60, false,
				Gravity.CENTER_VERTICAL | Gravity.LEFT);
		assertEquals(50, ((MySpinnerAdapter.ItemView) gauche.getView(0, null, spinner)).getItem().getPaddingLeft());
	}

	@Test
	public void myPPAdapterZonesValidees() {
		// The expected text is formatted with the same pattern and default time zone, so the test
		// holds in any zone.
		long validation = 1765965600000L;
		// Only zone 7 is entered as validated; zone 8 is left out to check the other branch.
		IdentificationControleurFactory.getInstance().getMapZonesSensiblesValidees().put(7, validation);
		ListView liste = new ListView(context);
		MyPPAdapter adapter = new MyPPAdapter(context, liste, Arrays.asList(new ZoneSensible(7, "Pont"), new ZoneSensible(8, "Tunnel")));
		TextView validee = (TextView) adapter.getView(0, null, liste);
		TextView autre = (TextView) adapter.getView(1, null, liste);
		// A validated zone shows its name, " --> " and the validation time in green; the other
		// shows its name alone in red.
		assertEquals("Pont --> " + new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date(validation)), validee.getText().toString());
		assertEquals(Color.GREEN, validee.getCurrentTextColor());
		assertEquals("Tunnel", autre.getText().toString());
		assertEquals(Color.RED, autre.getCurrentTextColor());
	}

	@Test
	public void myGridViewMesureToutesSesLignes() {
		// Ten items in two columns make five rows inside a parent allowing at most 100 px of
		// height.
		MyGridView grille = new MyGridView(context);
		grille.setNumColumns(2);
		String[] cases = new String[10];
		Arrays.fill(cases, "Case");
		ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, cases);
		grille.setAdapter(adapter);
		LinearLayout parent = new LinearLayout(context);
		parent.addView(grille);
		parent.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.AT_MOST));
		View ligne = adapter.getView(0, null, grille);
		// A row is measured at 200 px, half of the parent's 400 px width, as one column is.
		ligne.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
		// Reaching five row heights and more than 100 px shows that the grid measures all its rows
		// instead of keeping to the AT_MOST limit.
		assertTrue(grille.getMeasuredHeight() >= 5 * ligne.getMeasuredHeight());
		assertTrue(grille.getMeasuredHeight() > 100);
	}
}
