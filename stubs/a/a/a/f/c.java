// Stand-in for the buffered entity of Apache HttpClient as named in HtmlImageGetter (a.a.a.f.c = BufferedHttpEntity).
package a.a.a.f;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class c {
	private final byte[] content;

	/** Reads the whole body into memory and closes it. */
	public c(InputStream entity) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		try {
			int read;
			while ((read = entity.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
		} finally {
			entity.close();
		}
		content = out.toByteArray();
	}

	/** getContent */
	public InputStream f() {
		return new ByteArrayInputStream(content);
	}
}
