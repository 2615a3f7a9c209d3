/*
 * Tests NetTools and Url against a local HttpServer whose handler serves redirects, a form echo
 * and 404s, covering redirects, posts, HTTP errors, a default proxy with credentials, HTTPS
 * tunnelling through a raw socket playing proxy, and the JVM-wide system proxy.
 */
package core.io.net;

import static org.junit.jupiter.api.Assertions.*;

import core.error.CoreNetException;
import core.error.NetErrorCode;
import core.io.IoTools;
import core.io.net.http.proxy.JavaSystemProxy;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Authenticator;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.PasswordAuthentication;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;

import javax.net.ssl.HttpsURLConnection;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

class NetTest {
	private static HttpServer server;
	private static String base;
	/**
	 * Written by handle on the server's thread and read on the test thread, hence volatile.
	 */
	private static volatile String proxyAuthorization;

	@BeforeAll
	static void start() throws IOException {
		// Port 0 lets the system pick a free port, which is then read back into base.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", NetTest::handle);
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@AfterAll
	static void stop() {
		server.stop(0);
	}

	private static void handle(HttpExchange ex) throws IOException {
		// Recorded on every request, so after a proxied request it holds the header the client
		// sent to the proxy.
		proxyAuthorization = ex.getRequestHeaders().getFirst("Proxy-Authorization");
		String path = ex.getRequestURI().getPath();
		byte[] body = "hello".getBytes();
		int status = 200;
		if (path.equals("/abs") || path.endsWith("/rel")) {
			// /abs redirects with an absolute URL, /rel with an absolute path, and /dir/rel with
			// the relative "ok", which resolves to /dir/ok.
			ex.getResponseHeaders().set("Location", path.equals("/abs") ? base + "/ok" : path.equals("/rel") ? "/ok" : "ok");
			status = 302;
		} else if (path.equals("/post")) {
			body = ex.getRequestBody().readAllBytes();
		} else if (!path.matches("(/dir)?/ok")) {
			status = 404;
		}
		ex.sendResponseHeaders(status, body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}

	@Test
	void getsFollowingRedirectsAndPostsForms() {
		assertEquals("hello", new String(NetTools.httpGetBytes(new Url(base + "/ok"))));
		assertEquals("hello", new String(NetTools.httpGetBytes(new Url(base + "/abs"))));
		assertEquals("hello", new String(NetTools.httpGetBytes(new Url(base + "/rel"))));
		assertEquals("hello", new String(NetTools.httpGetBytes(new Url(base + "/dir/rel"))));
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("q", "a b&c");
		// Form encoding turns the space into + and & into %26, so the echoed body is q=a+b%26c.
		assertEquals("q=a+b%26c", new String(IoTools.inputStreamToByteArray(NetTools.httpPost(new Url(base + "/post"), params))));
	}

	@Test
	void otherStatusesAreHttpErrors() {
		CoreNetException e = assertThrows(CoreNetException.class, () -> NetTools.httpGet(new Url(base + "/missing")));
		assertEquals(404, e.getHttpCode());
		assertEquals(NetErrorCode.NET_HTTP_ERROR, e.getCode());
	}

	@Test
	void defaultProxyCarriesTheRequestWithItsCredentials() {
		// The proxy is the test server itself, so the request for proxied.test arrives there with
		// path /ok; finally clears it so the other tests connect directly.
		Url.setDefaultProxy(new Proxy("127.0.0.1", server.getAddress().getPort(), "user", "pass"));
		try {
			assertEquals("hello", new String(NetTools.httpGetBytes(new Url("http://proxied.test/ok"))));
			assertEquals("Basic dXNlcjpwYXNz", proxyAuthorization);
		} finally {
			Url.setDefaultProxy(null);
		}
	}

	@Test
	void httpsConnectionsTunnelThroughTheUrlsProxy() throws Exception {
		try (ServerSocket proxy = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			// accept gives up after ten seconds instead of hanging if the client never connects.
			proxy.setSoTimeout(10000);
			Proxy p = new Proxy("127.0.0.1", proxy.getLocalPort(), "user", "pass");
			// An HTTPS request through a proxy opens with a CONNECT to the host's port 443.
			assertEquals("CONNECT secure.test:443 HTTP/1.1", firstLine(proxy, () -> {
				HttpsURLConnection con = new Url("https://secure.test/ws", p).openSSLConnection();
				con.setReadTimeout(5000);
				con.connect();
			}));
			Url bound = new Url("https://other.test/ws", p, true);
			assertEquals("https", bound.getJavaUrl().getProtocol());
			assertEquals("CONNECT other.test:443 HTTP/1.1", firstLine(proxy, () -> NetTools.httpGet(bound)));
		}
	}

	/** Refuses the first request that call sends to proxy, and returns its first line. */
	private static String firstLine(ServerSocket proxy, Executable call) throws Exception {
		// The call runs on its own thread because it blocks until the proxy answers; the 403 reply
		// makes it throw, and join waits for it before returning.
		Thread client = new Thread(() -> assertThrows(Exception.class, call));
		client.start();
		try (Socket s = proxy.accept()) {
			String line = new BufferedReader(new InputStreamReader(s.getInputStream())).readLine();
			s.getOutputStream().write("HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\n\r\n".getBytes());
			return line;
		} finally {
			client.join();
		}
	}

	@Test
	void systemProxySetsPropertiesAndAuthenticator() {
		JavaSystemProxy.setDefaultNetProxy("proxy.test", 3128, "user", "pass");
		try {
			assertEquals("proxy.test", System.getProperty("http.proxyHost"));
			assertEquals("3128", System.getProperty("http.proxyPort"));
			// This request is answered by the default Authenticator that setDefaultNetProxy
			// installed.
			PasswordAuthentication pa = Authenticator.requestPasswordAuthentication("proxy.test", null, 3128, "http", "", "basic");
			assertEquals("user", pa.getUserName());
			assertEquals("pass", new String(pa.getPassword()));
			assertTrue(JavaSystemProxy.haveSystemProxy());
			assertEquals(3128, JavaSystemProxy.toProxy().getPort());
		} finally {
			// The properties and the default Authenticator are JVM-wide, so they are cleared for
			// later tests.
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
			Authenticator.setDefault(null);
		}
	}
}
