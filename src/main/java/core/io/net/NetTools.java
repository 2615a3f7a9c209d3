package core.io.net;

import core.error.CoreNetException;
import core.error.NetErrorCode;
import core.io.IoTools;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.util.HashMap;

public class NetTools {

	private static final int HTTP_TEMPORARY_REDIRECT = 307;
	
	/**
	 * Returns null when httpGet gives no stream.
	 */
	public static byte[] httpGetBytes(Url url){
		InputStream is = httpGet(url);
		byte[] result = null;
		if (is != null) result = IoTools.inputStreamToByteArray(is);
		return result;
	}
	
	/**
	 * Realiza una llamada http/https y devuelve el resultado en un InputStream
	 * 
	 * @param url Dirección Url del recurso a recuperar
	 */
	public static InputStream httpGet(Url url){
		// 200 returns the body stream. The listed 3xx codes follow the Location header through a
		// recursive call per hop. Any other code, or a redirect without Location, throws
		// NET_HTTP_ERROR.
		NetConnection con = url.getConnection(NetMethod.GET);
		InputStream result = con.send();
		switch (con.getHttpCode()){
			case HttpURLConnection.HTTP_OK:
				return result;
			case HttpURLConnection.HTTP_MULT_CHOICE:
			case HttpURLConnection.HTTP_MOVED_PERM:
			case HttpURLConnection.HTTP_MOVED_TEMP:
			case HttpURLConnection.HTTP_SEE_OTHER:
			case HttpURLConnection.HTTP_USE_PROXY:
			case HTTP_TEMPORARY_REDIRECT:
				String loc = con.getHeaderField("Location");
				con.close();
				if (loc == null)
					throw new CoreNetException(NetErrorCode.NET_HTTP_ERROR, "http " + con.getHttpCode());
				if (!loc.startsWith("http://") && !loc.startsWith("https://"))// Si la respuesta no es una URL absoluta
					loc = URI.create(url.getUrl()).resolve(loc).toString();// Lo tomamos como URL relativa
				// The new Url takes the default proxy, not the proxy of url.
				return httpGet(new Url(loc));
			default:
				con.close();
				throw new CoreNetException(NetErrorCode.NET_HTTP_ERROR, "http " + con.getHttpCode());
		}
	}

	/**
	 * Realiza una llamada http/https y devuelve el resultado en un InputStream
	 * 
	 * @param url Direccion Url a la que se va a realizar la conexion
	 * @param parameters Parametros a enviar por POST
	 */
	public static InputStream httpPost(Url url, HashMap<String, String> parameters){
		// The HTTP code is not checked here, unlike httpGet.
		NetConnection con = url.getConnection(NetMethod.POST);
		con.post(parameters);
		return con.send();
	}
	
}
