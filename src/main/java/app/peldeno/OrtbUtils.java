/*
 * Small string helpers: a whitespace-only check, splitting a URL into base and query, and parsing
 * HH:mm:ss durations into milliseconds.
 */
package app.peldeno;

import android.text.TextUtils;

import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import adrequest.Request;

public class OrtbUtils {

	public static boolean isBlank(CharSequence value) {
		int len;
		// Null and empty count as blank; len is assigned inside the condition so the loop can use
		// it.
		if (value == null || (len = value.length()) == 0) {
			return true;
		}

    	for (int i=0; i<len; i++) {
    		if (!Character.isWhitespace(value.charAt(i))) {
    			return false;
    		}
    	}

    	return true;
    }

	public static Request.UrlParts parseUrl(String url) {
		if (TextUtils.isEmpty(url)) {
			return null;
		} else {
			try {
				URL urlHelper = new URL(url);

				Request.UrlParts parts = new Request.UrlParts();
				parts.base = urlHelper.getProtocol() + "://" + urlHelper.getAuthority() + urlHelper.getPath();
				parts.query = urlHelper.getQuery();
				return parts;
			} catch (Exception e) {
				// A malformed URL yields null, just like empty input.
				return null;
			}
		}
	}

	public static long parseDurationMillis(String value) {
		if (TextUtils.isEmpty(value)) {
			return -1;
		} else {
			long result = 0;
			DateFormat df = new SimpleDateFormat("HH:mm:ss", Locale.US);
			// UTC keeps time zone offsets out of the result, so 00:01:30 parses to 90000 ms.
			df.setTimeZone(TimeZone.getTimeZone("UTC"));
			try {
				Date date = df.parse(value);
				if (date != null) {
					result = date.getTime();
				}
			} catch (ParseException e) {
				OrtbLog.log("OrtbUtils", "Unable to convert the videoDuration into seconds: " + e.getMessage());
			}

			return result;
		}
	}
}
