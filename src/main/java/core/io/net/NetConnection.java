package core.io.net;

import core.error.CoreCausedException;
import core.error.CoreNetException;
import core.error.NetErrorCode;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Conexión HTTP sobre una Url, a través de su Proxy si lo tiene. Las redirecciones no se siguen
 * aquí: NetTools.httpGet las sigue.
 */
public class NetConnection {
	private static final String CONTENT_TYPE = "Content-Type";
	private static final String FORM_URLENCODED = "application/x-www-form-urlencoded; charset=UTF-8";
	private HttpURLConnection con;
	private byte[] postData;

	public NetConnection(Url url, NetMethod method) {
		con = url.openConnection(url.getJavaUrl());
		con.setInstanceFollowRedirects(false);
		try {
			con.setRequestMethod(method.name());
		} catch (IOException e) {
			throw new CoreCausedException(NetErrorCode.NET_ERROR, e);
		}
	}

	/**
	 * The parameters are sent as a UTF-8 form body when send runs.
	 */
	public void post(HashMap<String, String> parameters) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : parameters.entrySet()) {
			if (sb.length() > 0)
				sb.append('&');
			sb.append(URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8)).append('=')
					.append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8));
		}
		postData = sb.toString().getBytes(StandardCharsets.UTF_8);
	}

	/**
	 * Returns the response body. A status of 400 or more throws CoreNetException with the status
	 * and the error stream.
	 */
	public InputStream send() {
		try {
			if (postData != null) {
				con.setDoOutput(true);
				con.setRequestProperty(CONTENT_TYPE, FORM_URLENCODED);
				OutputStream os = con.getOutputStream();
				os.write(postData);
				os.close();
			}
			int status = con.getResponseCode();
			if (status >= HttpURLConnection.HTTP_BAD_REQUEST)
				throw new CoreNetException(status, con.getResponseMessage(), con.getErrorStream());
			return con.getInputStream();
		} catch (IOException e) {
			throw new CoreCausedException(NetErrorCode.NET_ERROR, e);
		}
	}

	public int getHttpCode() {
		try {
			return con.getResponseCode();
		} catch (IOException e) {
			throw new CoreCausedException(NetErrorCode.NET_ERROR, e);
		}
	}

	public String getHeaderField(String name) {
		return con.getHeaderField(name);
	}

	public void close() {
		con.disconnect();
	}
}
