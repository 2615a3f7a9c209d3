/*
 * Routes the JVM's HTTP traffic through a proxy by setting the http.proxyHost and http.proxyPort
 * system properties, and keeps the values in static fields so toProxy and haveSystemProxy can
 * report them. Until setDefaultNetProxy runs, toProxy builds from a null host and port 0.
 */
package core.io.net.http.proxy;

import core.io.net.Proxy;

import java.net.Authenticator;

public class JavaSystemProxy {
	
	private static String host;
	private static int port;
	private static String user;
	private static String pwd;
	/**
	 * Becomes true on the first setDefaultNetProxy call, and no code here sets it back to false.
	 */
	private static boolean proxyed=false;
	
	public static void setDefaultNetProxy(String host, int port) {
		setDefaultNetProxy(host, port, null, null);
	}
	
	public static void setDefaultNetProxy(String host, int port, String user, String pwd){
		// A default Authenticator is installed only when user is non-null; pwd may still be null
		// and is passed through as is.
		if (user!=null) {
			Authenticator.setDefault(
					   new JavaSystemProxyAuthenticator(user, pwd) );
		}
		System.setProperty("http.proxyHost", host);
		System.setProperty("http.proxyPort", "" + port);
		
		JavaSystemProxy.host=host;
		JavaSystemProxy.port=port;
		JavaSystemProxy.user=user;
		JavaSystemProxy.pwd=pwd;
		proxyed=true;
	}
	
	public static Proxy toProxy() {
		return new Proxy(host, port, user, pwd);
	}
	
	public static boolean haveSystemProxy() {
		return proxyed;
	}
}
