// Stand-in for the HTTP client of Apache HttpClient as named in HtmlImageGetter (a.a.a.g.b.h = DefaultHttpClient): fetches through HttpURLConnection.
package a.a.a.g.b;

import a.a.a.c.b.d;
import a.a.a.t;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class h {
	/** execute: sends the GET and returns the response. */
	public t a(d request) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
		connection.connect();
		return new t(connection);
	}
}
