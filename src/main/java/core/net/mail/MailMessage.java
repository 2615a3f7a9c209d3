package core.net.mail;

import java.util.ArrayList;
import java.util.List;

/**
 * Mensaje de correo que envía MailClient. Los destinatarios en copia, en copia oculta y los
 * adjuntos se añaden a las listas que devuelven sus getters.
 */
public class MailMessage {
	private String from;
	private List<String> to = new ArrayList<String>();
	private List<String> cc = new ArrayList<String>();
	private List<String> cco = new ArrayList<String>();
	private String subject;
	private boolean html;
	private String body;
	private List<MailAttachment> att = new ArrayList<MailAttachment>();

	public MailMessage(String from, String to, String subject, boolean html, String body) {
		this.from = from;
		this.to.add(to);
		this.subject = subject;
		this.html = html;
		this.body = body;
	}

	public String getFrom() {
		return from;
	}

	public List<String> getTo() {
		return to;
	}

	public List<String> getCc() {
		return cc;
	}

	public List<String> getCco() {
		return cco;
	}

	public String getSubject() {
		return subject;
	}

	public boolean isHtml() {
		return html;
	}

	public String getBody() {
		return body;
	}

	public List<MailAttachment> getAtt() {
		return att;
	}
}
