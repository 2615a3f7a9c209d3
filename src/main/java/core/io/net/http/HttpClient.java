package core.io.net.http;

import core.io.net.Url;

/**
 * Cliente HTTP asociado a una Url. Nothing calls more than the constructor.
 */
public class HttpClient {
	private Url url;

	public HttpClient(Url url) {
		this.url = url;
	}
}
