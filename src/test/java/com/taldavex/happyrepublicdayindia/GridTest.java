/*
 * Robolectric tests follow the path from the menu's Start button through loading to the image
 * grid. They check the grid's 49 thumbnails, banner and options menu, open the full-screen viewer
 * from a tap, and check that Back on the grid leads to the menu. Each started activity is taken
 * from the shadow's next-started intent and built through start, so a test fails at once if an
 * intent names the wrong class.
 */
package com.taldavex.happyrepublicdayindia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class GridTest {

	/**
	 * Checks that the intent targets the expected class, then runs that activity through setup
	 * from the intent, so its extras reach onCreate.
	 */
	private static <T extends android.app.Activity> T start(Class<T> type, Intent started) {
		assertEquals(type.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(type, started).setup().get();
	}

	@Test
	public void startLeadsThroughLoadingToTheGrid() {
		MainMenuTest.goOffline();
		MainMenu menu = Robolectric.setupActivity(MainMenu.class);

		menu.findViewById(R.id.btnStart).performClick();
		loading loading = start(loading.class, shadowOf(menu).getNextStartedActivity());

		assertTrue(loading.isFinishing());
		start(MainActivity.class, shadowOf(loading).getNextStartedActivity());
	}

	@Test
	public void gridShowsTheImagesInOrderWithBannerAndMenu() {
		MainActivity grid = Robolectric.setupActivity(MainActivity.class);
		GridView view = grid.findViewById(R.id.grid1);

		// There are 49 cells, yet position 4 holds republic_6 and position 48 holds republic_52,
		// so positions and drawable numbers do not line up one to one.
		assertEquals(49, view.getAdapter().getCount());
		assertEquals(R.drawable.republic_1, (int) grid.arrim.get(0));
		assertEquals(R.drawable.republic_6, (int) grid.arrim.get(4));
		assertEquals(R.drawable.republic_52, (int) grid.arrim.get(48));
		ImageView thumb = (ImageView) view.getAdapter().getView(4, null, view);
		// Adapter views hold decoded bitmaps, and the one at position 4 must be 20 pixels wide.
		assertEquals(20, ((BitmapDrawable) thumb.getDrawable()).getBitmap().getWidth());
		assertEquals(View.VISIBLE, grid.findViewById(R.id.adView).getVisibility());
		assertTrue(grid.onCreateOptionsMenu(new RoboMenu(grid)));

		// At density 2 the 100dp thumbnail cell is 200 pixels.
		RuntimeEnvironment.setQualifiers("+xhdpi");
		MainActivity dense = Robolectric.setupActivity(MainActivity.class);
		GridView denseView = dense.findViewById(R.id.grid1);
		assertEquals(200, denseView.getAdapter().getView(0, null, denseView).getLayoutParams().width);

		MainMenuTest.goOffline();
		MainActivity offline = Robolectric.setupActivity(MainActivity.class);
		assertEquals(View.GONE, offline.findViewById(R.id.adView).getVisibility());
	}

	@Test
	public void tappingAThumbnailOpensTheViewerOnThatImage() {
		MainActivity grid = Robolectric.setupActivity(MainActivity.class);
		GridView view = grid.findViewById(R.id.grid1);

		// Each pair is a tapped position and the drawable the viewer must show for it.
		int[][] shownAt = {{4, R.drawable.republic_6}, {10, R.drawable.republic_13}};
		for (int[] pair : shownAt) {
			int pos = pair[0];
			view.performItemClick(null, pos, 0);
			Intent started = shadowOf(grid).getNextStartedActivity();
			assertEquals(pos, started.getIntExtra("index", -1));
			ViewerClass viewer = start(ViewerClass.class, started);
			// setContentView places the viewer's ImageView as the first child of the content
			// frame.
			ImageView shown = (ImageView) ((android.view.ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
			assertEquals(pair[1], shadowOf(shown.getDrawable()).getCreatedFromResId());
		}
	}

	@Test
	public void backOnTheGridOpensTheMenu() {
		MainMenuTest.goOffline();
		MainActivity grid = Robolectric.setupActivity(MainActivity.class);

		// Back on the grid must start MainMenu.
		grid.onBackPressed();

		assertNotNull(start(MainMenu.class, shadowOf(grid).getNextStartedActivity()));
	}
}
