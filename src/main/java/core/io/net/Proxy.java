/*
 * Holds an HTTP proxy's server, port, user and password, all fixed at construction and only read
 * back through the getters.
 */
package core.io.net;

/**
 * Datos de un proxy HTTP: servidor, puerto y credenciales.
 */
public class Proxy {
	private String server;
	private int port;
	private String user;
	private String pass;

	public Proxy(String server, int port, String user, String pass) {
		this.server = server;
		this.port = port;
		this.user = user;
		this.pass = pass;
	}

	public String getServer() {
		return server;
	}

	public int getPort() {
		return port;
	}

	public String getUser() {
		return user;
	}

	public String getPass() {
		return pass;
	}
}
