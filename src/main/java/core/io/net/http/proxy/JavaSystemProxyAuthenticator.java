package core.io.net.http.proxy;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

/**
 * Authenticator que responde con el usuario y la clave del proxy del sistema.
 */
public class JavaSystemProxyAuthenticator extends Authenticator {
	private String user;
	private String pwd;

	public JavaSystemProxyAuthenticator(String user, String pwd) {
		this.user = user;
		this.pwd = pwd;
	}

	@Override
	protected PasswordAuthentication getPasswordAuthentication() {
		return new PasswordAuthentication(user, pwd == null ? new char[0] : pwd.toCharArray());
	}
}
