// Stand-in for the HTTP GET request of Apache HttpClient as named in HtmlImageGetter (a.a.a.c.b.d = HttpGet).
package a.a.a.c.b;

public class d {
	public final String url;

	public d(String url) {
		this.url = url;
	}
}
