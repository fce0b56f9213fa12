// Stand-in for the HTTP response of Apache HttpClient as named in HtmlImageGetter (a.a.a.t = HttpResponse).
package a.a.a;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class t {
	private final HttpURLConnection connection;

	public t(HttpURLConnection connection) {
		this.connection = connection;
	}

	/** getEntity: the response body; an error status throws. */
	public InputStream b() throws IOException {
		return connection.getInputStream();
	}
}
