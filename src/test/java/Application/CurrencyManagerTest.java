/*
 * Tests CurrencyManager against a local stub feed named by the currency.url system property, with
 * the curr.pobj cache file in the working directory. Each test triggers a load through run or
 * updateCurrencies, then checks the currency map, the observer notifications and whether the cache
 * file exists.
 */
package Application;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class CurrencyManagerTest {

	private final File cache = new File("curr.pobj");

	@Before
	public void setUp() {
		// The cache is deleted so one test's saved rates never reach the next, and the property is
		// reset because system properties outlive a test and some tests point it at a missing
		// file.
		cache.delete();
		System.setProperty("currency.url", "file:stubs/eurofxref-daily.xml");
	}

	@Test
	public void loadFillsSortedMapAndNotifies() {
		CurrencyManager manager = new CurrencyManager();
		List<Object> notified = new ArrayList<Object>();
		manager.addObserver((o, arg) -> notified.add(o));
		manager.run();
		assertEquals(Arrays.asList("AUD", "CHF", "GBP", "JPY", "USD"), new ArrayList<String>(manager.getCurrencyList().keySet()));
		assertEquals(1.25f, manager.getCurrencyList().get("USD"), 0f);
		assertEquals(Arrays.asList(manager), notified);
		assertTrue(cache.exists());
	}

	@Test
	public void failedDownloadNotifiesAndCachesNothing() {
		System.setProperty("currency.url", "file:stubs/missing.xml");
		CurrencyManager manager = new CurrencyManager();
		List<Object> notified = new ArrayList<Object>();
		manager.addObserver((o, arg) -> notified.add(o));
		manager.run();
		assertEquals(Arrays.asList(manager), notified);
		assertTrue(manager.getCurrencyList().isEmpty());
		assertFalse(cache.exists());
	}

	@Test
	public void freshCacheServesWhenFeedIsUnreadable() throws Exception {
		// The first manager writes the cache from the good feed, so the second, with the feed
		// missing, must still read JPY from that file.
		new CurrencyManager().updateCurrencies();
		System.setProperty("currency.url", "file:stubs/missing.xml");
		CurrencyManager manager = new CurrencyManager();
		manager.updateCurrencies();
		assertEquals(160.5f, manager.getCurrencyList().get("JPY"), 0f);
	}

	@Test
	public void oldCacheIsReplacedByFeed() throws Exception {
		ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(cache));
		oos.writeObject("<Cube><Cube currency='OLD' rate='2'/></Cube>");
		oos.close();
		// Backdates the file by 25 hours (25 * 60 * 60 * 1000 ms), and the test expects a cache
		// this old to be replaced from the feed.
		cache.setLastModified(System.currentTimeMillis() - 25 * 60 * 60 * 1000L);
		CurrencyManager manager = new CurrencyManager();
		manager.updateCurrencies();
		assertEquals(5, manager.getCurrencyList().size());
		assertNull(manager.getCurrencyList().get("OLD"));
	}
}
