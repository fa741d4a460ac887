/*
 * Robolectric tests drive MainMenu: its buttons and storage permission request, the strip of six
 * app buttons filled from a JSON document, offline behaviour, the swipe that reveals the strip,
 * and the rate dialog shown on Back. serve starts a local HTTP server over the files in STUB,
 * counts requests and publishes the document's address in the moreapps.url system property;
 * tearDown clears that property and stops the server. Background work runs inline, and startMenu
 * idles the main looper so posted results land before any assertion.
 */
package com.taldavex.happyrepublicdayindia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.UnaryOperator;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
	/**
	 * Resolved against the working directory of the test run, so tests must start from the folder
	 * that holds stubs.
	 */
	private static final Path STUB = Paths.get("stubs/moreapps");
	/**
	 * Expected top-left pixel of each strip icon, in button order from imageButton1 to
	 * imageButton6.
	 */
	private static final int[] ICON_COLOURS = {0xFFC81E1E, 0xFF1EA01E, 0xFF1E3CC8, 0xFFDCB400, 0xFF9628B4, 0xFF00AAAA};

	private HttpServer server;
	/**
	 * Counts every request the server handles, for the document and its images alike.
	 */
	private final AtomicInteger requests = new AtomicInteger();

	@Before
	public void setUp() {
		// MainMenu's fetch and UrlImageViewHelper's downloads run inline, their results on the main looper.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void tearDown() {
		// Cleared so a later test does not reach a server stopped here.
		System.clearProperty("moreapps.url");
		if (server != null)
			server.stop(0);
	}

	/** Serves the stub server's folder on a free loopback port, with moreapps.json edited by the given function. */
	private void serve(UnaryOperator<String> edit) throws Exception {
		// Port 0 lets the system pick a free port; base reads the chosen one back.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		server.createContext("/", exchange -> {
			requests.incrementAndGet();
			// Drops the leading slash so the request path names a file in STUB; a name with no
			// file makes readAllBytes throw inside the handler, so no 200 is sent for it.
			String name = exchange.getRequestURI().getPath().substring(1);
			byte[] body = Files.readAllBytes(STUB.resolve(name));
			if (name.equals("moreapps.json"))
				body = edit.apply(new String(body, StandardCharsets.UTF_8).replace("http://127.0.0.1:8000/", base))
						.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		// Set only after the server is listening, so a menu started next can fetch at once.
		System.setProperty("moreapps.url", base + "moreapps.json");
	}

	/** Without a connection MainMenu hides the strip and fetches nothing. */
	static void goOffline() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes ConnectionDetector return false.
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	private static MainMenu startMenu() {
		MainMenu menu = Robolectric.setupActivity(MainMenu.class);
		// Runs the results the inline tasks posted, such as the parsed document and the downloaded
		// icons.
		shadowOf(Looper.getMainLooper()).idle();
		return menu;
	}

	private static String openedUri(MainMenu menu) {
		Intent intent = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent.getDataString();
	}

	private static String tapStripButton(MainMenu menu, int id) {
		menu.findViewById(id).performClick();
		return openedUri(menu);
	}

	@Test
	public void menuShowsButtonsAndAsksForStoragePermission() {
		goOffline();
		MainMenu menu = startMenu();

		assertEquals(View.VISIBLE, menu.findViewById(R.id.btnStart).getVisibility());
		assertEquals(View.VISIBLE, menu.findViewById(R.id.btnMoreApps).getVisibility());
		assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
				shadowOf(menu).getLastRequestedPermission().requestedPermissions);
	}

	@Test
	public void moreAppsOpensTheDevelopersStorePage() {
		goOffline();
		MainMenu menu = startMenu();

		menu.findViewById(R.id.btnMoreApps).performClick();

		assertEquals("https://play.google.com/store/apps/developer?id=SampleDeveloper", openedUri(menu));
	}

	@Test
	public void stripShowsTheServersIconsAndOpensEachAppsStorePage() throws Exception {
		serve(json -> json);
		MainMenu menu = startMenu();

		assertEquals(View.VISIBLE, menu.findViewById(R.id.slider).getVisibility());
		int[] buttons = {R.id.imageButton1, R.id.imageButton2, R.id.imageButton3, R.id.imageButton4, R.id.imageButton5,
				R.id.imageButton6};
		for (int i = 0; i < buttons.length; i++) {
			BitmapDrawable icon = (BitmapDrawable) ((ImageButton) menu.findViewById(buttons[i])).getDrawable();
			// Each icon is checked by its top-left pixel; for example, imageButton3 must start
			// with ICON_COLOURS[2].
			assertEquals(ICON_COLOURS[i], icon.getBitmap().getPixel(0, 0));
		}
		assertEquals("market://details?id=com.example.greetings", tapStripButton(menu, R.id.imageButton1));
		assertEquals("market://details?id=com.example.cards", tapStripButton(menu, R.id.imageButton6));
	}

	@Test
	public void badDocumentsTakeTheExistingCatchAndLeaveTheMenuRunning() throws Exception {
		// The first entry lacks its image key; moreapps4 is missing, so moreapps4..6 are never read.
		serve(json -> json.replace("\"vappimage\"", "\"image\"").replace("moreapps4", "moreapps-none")
				.replace("com.example.", "com.bad."));
		MainMenu menu = startMenu();

		assertFalse(menu.isFinishing());
		assertEquals("market://details?id=com.bad.greetings", tapStripButton(menu, R.id.imageButton1));
		assertEquals("market://details?id=com.bad.quotes", tapStripButton(menu, R.id.imageButton3));
		// Entries from moreapps4 on are never read, so button 5 must not open the edited stickers
		// package.
		assertNotEquals("market://details?id=com.bad.stickers", tapStripButton(menu, R.id.imageButton5));
	}

	@Test
	public void unreachableServerLeavesTheMenuRunning() throws Exception {
		serve(json -> json);
		// The property still names the server's address, but nothing listens there now.
		server.stop(0);
		server = null;
		MainMenu menu = startMenu();

		assertFalse(menu.isFinishing());
		// A failed fetch still leaves the strip shown while online.
		assertEquals(View.VISIBLE, menu.findViewById(R.id.slider).getVisibility());
	}

	@Test
	public void offlineMenuFetchesNothingAndAnUpwardSwipeShowsTheStrip() throws Exception {
		serve(json -> json);
		goOffline();
		MainMenu menu = startMenu();
		View strip = menu.findViewById(R.id.slider);

		// Offline, not even the document was requested.
		assertEquals(0, requests.get());
		assertEquals(View.GONE, strip.getVisibility());
		// Y grows downward on screen, so 300 to 800 is a downward swipe, which keeps the strip
		// hidden; 800 to 300 is upward and shows it.
		swipe(menu, 300, 800);
		assertEquals(View.GONE, strip.getVisibility());
		swipe(menu, 800, 300);
		assertEquals(View.VISIBLE, strip.getVisibility());
	}

	/**
	 * A press and then a release 10 ms later at the same X, so only the vertical distance differs
	 * between swipes.
	 */
	private static void swipe(MainMenu menu, float fromY, float toY) {
		menu.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		menu.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 100, toY, 0));
	}

	@Test
	public void backShowsTheRateDialogWhoseButtonsRateOrClose() {
		goOffline();
		MainMenu menu = startMenu();

		menu.onBackPressed();
		// Idling lets the dialog finish showing before it is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(menu.dialogBuilder.isShowing());

		((Button) menu.dialogBuilder.findViewById(com.gitonway.lee.niftymodaldialogeffects.lib.R.id.button1)).performClick();
		// The first dialog button opened this app's own store page and left the menu running; the
		// second button finishes it.
		assertEquals("market://details?id=com.taldavex.happyrepublicdayindia", openedUri(menu));
		assertFalse(menu.isFinishing());

		((Button) menu.dialogBuilder.findViewById(com.gitonway.lee.niftymodaldialogeffects.lib.R.id.button2)).performClick();
		assertTrue(menu.isFinishing());
	}
}
