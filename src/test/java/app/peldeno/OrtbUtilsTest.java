/*
 * Tests the ORTB helpers: blank checks on null and whitespace, splitting a URL into its base and
 * query string, and parsing hh:mm:ss durations into milliseconds.
 */
package app.peldeno;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import adrequest.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OrtbUtilsTest {

    @Test
    public void blankAndUrls() {
        assertTrue(OrtbUtils.isBlank(null));
        assertTrue(OrtbUtils.isBlank(" \t"));
        assertFalse(OrtbUtils.isBlank(" a"));
        Request.UrlParts parts = OrtbUtils.parseUrl("https://ads.example:8080/v1/bid?x=1&y=2");
        assertEquals("https://ads.example:8080/v1/bid", parts.base);
        assertEquals("x=1&y=2", parts.query);
        // A URL with no query gives a null query; empty or unparseable text gives no parts at all.
        assertNull(OrtbUtils.parseUrl("https://ads.example/v1").query);
        assertNull(OrtbUtils.parseUrl(""));
        assertNull(OrtbUtils.parseUrl("not a url"));
    }

    @Test
    public void durations() {
        // 00:01:30 is one minute and thirty seconds, so 90 s or 90000 ms.
        assertEquals(90000, OrtbUtils.parseDurationMillis("00:01:30"));
        // Empty text gives -1, while unparseable text gives 0 and logs the conversion warning that
        // the next assert looks for.
        assertEquals(-1, OrtbUtils.parseDurationMillis(""));
        assertEquals(0, OrtbUtils.parseDurationMillis("x"));
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith("ortb: OrtbUtils: Unable to convert")));
    }
}
