/*
 * Empty public class with no fields or methods of its own.
 */
package core.io.net.webdav;

public class WebdavClient {

}
