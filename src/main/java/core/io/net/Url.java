/*
 * Wraps a URL string with an optional proxy and an optional https stream handler, and turns it
 * into java.net.URL objects and open connections. The proxy is copied from the static default at
 * construction unless one is passed. openConnection routes through that proxy with Basic proxy
 * credentials, while getConnection and getHttpClient hand this object on to NetConnection and
 * HttpClient.
 */
package core.io.net;

import core.error.CoreCausedException;
import core.error.NetErrorCode;
import core.io.net.http.HttpClient;
import core.tools.Conversor;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import sun.net.www.protocol.https.Handler;

public class Url {

	/**
	 * Read only by constructors, so changing it later leaves existing instances on the proxy they
	 * copied.
	 */
	private static Proxy defaultProxy=null;

	private String url;
	private Proxy proxy;
	/**
	 * When set, getJavaUrl builds URLs through it instead of the default handler for the URL's
	 * scheme.
	 */
	private Handler handler;
	
	public Url(){
		proxy=defaultProxy;
		handler=null;
	}
	
	/**
	 * Copies the default proxy and, when asked, binds the handler to that proxy's server and port.
	 */
	public Url(boolean handler){
		proxy=defaultProxy;
		if (handler){
			this.handler = new Handler(proxy.getServer(), proxy.getPort());
		}
	}
	
	public Url(String url){
		this.url = url;
		proxy=defaultProxy;
		handler=null;
	}
	
	public Url(String url, boolean handler){
		this.url = url;
		proxy=defaultProxy;
		if (handler){
			this.handler = new Handler(proxy.getServer(), proxy.getPort());
		}
	}
	
	public Url(String url, Proxy proxy){
		this.url = url;
		this.proxy=proxy;
		this.handler=null;
	}
	
	public Url(String url, Proxy proxy, boolean handler){
		this.url = url;
		this.proxy = proxy;
		if (handler){
			this.handler = new Handler(this.proxy.getServer(), this.proxy.getPort());
		}
	}
	
	public URL getJavaUrl(){
		try {
			if (this.handler!=null){
				// Passing an explicit handler skips the scheme lookup, so this URL opens
				// connections through the handler made in the constructor.
				return new URL(null, url, handler);
			}else{
				return new URL(url);
			}
		}catch(MalformedURLException ex) {
			// Wrapped unchecked, so callers need no MalformedURLException handling.
			throw new RuntimeException(ex);
		}
	}
	
	/**
	 * Inicia una conexion segura (https)
	 */
	public HttpsURLConnection openSSLConnection() {
		// getWsUrl forces an https handler, which is what lets the result be cast to
		// HttpsURLConnection.
		return (HttpsURLConnection)openConnection(getWsUrl());
	}	
	
	/**
	 * Opens javaUrl through this Url's proxy when it has one. Shared by openSSLConnection and
	 * NetConnection.
	 */
	HttpURLConnection openConnection(URL javaUrl) {
		try{
			HttpURLConnection con;
			if (proxy != null){
				java.net.Proxy p = new java.net.Proxy(java.net.Proxy.Type.HTTP, new InetSocketAddress(proxy.getServer(), proxy.getPort()));
				con = (HttpURLConnection)javaUrl.openConnection(p);
				// Credentials are joined as user:pass and Base64-encoded for a Basic
				// Proxy-Authorization header.
				String login = proxy.getUser() + ":" + proxy.getPass();
				String encodedLogin = Conversor.bytesToBase64(login.getBytes());
				if (proxy.getServer() != null || !"".equals(proxy.getServer()) ){
					con.setRequestProperty("Proxy-Authorization", "Basic " + encodedLogin);
				}
			}else{
				// Without a proxy of its own, the JVM's proxy settings decide the route.
				con = (HttpURLConnection)javaUrl.openConnection();
			}
			return con;
		}catch(IOException ex){
			throw new CoreCausedException(NetErrorCode.NET_ERROR, ex);
		}
	}	
	
	public URL getWsUrl(){
		try {
			// A fresh handler on each call, ignoring the handler field and its proxy binding.
			return new URL(null, url, new Handler());
		}catch(MalformedURLException ex) {
			throw new RuntimeException(ex);
		}
	}
	
	public NetConnection getConnection(NetMethod method){
		return new NetConnection(this, method);
	}
	
	public HttpClient getHttpClient(){
		return new HttpClient(this);
	}
	
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Proxy getProxy() {
		return proxy;
	}

	public void setProxy(Proxy proxy) {
		this.proxy = proxy;
	}

	public static Proxy getDefaultProxy() {
		return defaultProxy;
	}

	public static void setDefaultProxy(Proxy newDefaultProxy) {
		defaultProxy = newDefaultProxy;
	}
}
