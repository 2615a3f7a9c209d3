/*
 * HTTP request methods that Url.getConnection passes on to NetConnection.
 */
package core.io.net;

public enum NetMethod {

	GET, POST, HEAD, OPTIONS;

}
