/*
 * Sends JavaMail messages built from a MailMessage through a Session that is either supplied or
 * built from host and credentials. send copies the sender, subject and To/Cc/Bcc addresses into a
 * MimeMessage. It then writes either a single body or a multipart with the body first and one part
 * per attachment, and hands it to Transport.send. A MessagingException from any step is rethrown
 * unchecked.
 */
package core.net.mail;

import java.util.Properties;

import javax.activation.DataHandler;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.util.ByteArrayDataSource;

public final class MailClient {
	private static final String MAIL_PASSWORD = "mail.password";
	private static final String MAIL_USER = "mail.user";
	private static final String MAIL_HOST = "mail.host";
	private static final String CONTENT_TYPE = "Content-Type";
	private static final String UTF8 = "UTF-8";
	private static final String MIMEHTML = "text/html";
	private static final String CONTENTTYPE = "text/html; charset=" + UTF8;
	private static final String CONTENTTYPEMAIL = "text/html; charset=\"" + UTF8 + '\"';
	private Session session;
	private String defaultFrom;

	public MailClient(Session session) {
		this.session= session;
	}
	
	/**
	 * Session.getDefaultInstance returns the JVM-wide default session, so once one exists,
	 * properties given by later constructors are ignored. Null user or pwd simply omits that
	 * property.
	 */
	public MailClient(String host, String user, String pwd) {
		Properties config=new Properties();
		config.setProperty(MAIL_HOST, host);
		if (user!=null) {
			config.setProperty(MAIL_USER, user);
		}
		if (pwd!=null) {
			config.setProperty(MAIL_PASSWORD, pwd);
		}
		this.session= Session.getDefaultInstance(config, null);
	}

	/**
	 * Builds a MailMessage with html=false; send does the rest.
	 */
	public void sendText(String from, String to, String subject, String body) {
		MailMessage m = new MailMessage(from, to, subject, false, body);
		send(m);
	}

	public void sendHTML(String from, String to, String subject, String body) {
		MailMessage m = new MailMessage(from, to, subject, true, body);
		send(m);
	}

	/**
	 * The sender is m.getFrom() if set, else defaultFrom, else none. The subject is encoded as
	 * UTF-8 only when non-null.
	 */
	public void send(MailMessage m) {
		MimeMessage message = new MimeMessage(session);
		try {
			message.setHeader(CONTENT_TYPE, CONTENTTYPEMAIL);
			if (m.getFrom() != null) {
				message.setFrom(new InternetAddress(m.getFrom()));
			} else if (this.defaultFrom != null) {
				message.setFrom(new InternetAddress(this.defaultFrom));
			}
			if (m.getSubject()!=null) {
				message.setSubject(m.getSubject(), UTF8);
			}
			for(String t:m.getTo()) {
				message.addRecipient(Message.RecipientType.TO, new InternetAddress(t));
			}
			for(String t:m.getCc()) {
				message.addRecipient(Message.RecipientType.CC, new InternetAddress(t));
			}
			for(String t:m.getCco()) {
				message.addRecipient(Message.RecipientType.BCC, new InternetAddress(t));
			}
			// No attachments means a single-part message: HTML is set as "text/html" without a
			// charset, and plain text goes through setText with UTF-8.
			if (m.getAtt().size()==0) {
				if (m.isHtml()) {
					message.setContent(m.getBody(), MIMEHTML);
				} else {
					message.setText(m.getBody(), UTF8);
				}
			} else {
				// With attachments, the body becomes the first part, and each attachment follows
				// with its file name and its bytes typed by its MIME type.
				BodyPart messageBodyPart = new MimeBodyPart();
				messageBodyPart.setHeader(CONTENT_TYPE, CONTENTTYPEMAIL);
				if (m.isHtml()) {
					messageBodyPart.setContent(m.getBody(), MIMEHTML);
				} else {
					messageBodyPart.setText(m.getBody());
				}
				Multipart multipart = new MimeMultipart();
				multipart.addBodyPart(messageBodyPart);
				for (MailAttachment a : m.getAtt()) {
					messageBodyPart = new MimeBodyPart();
					messageBodyPart.setFileName(a.getName());
					messageBodyPart.setDataHandler(new DataHandler(new ByteArrayDataSource(a.getData(), a.getMimeType())));
					multipart.addBodyPart(messageBodyPart);
				}
				message.setContent(multipart, CONTENTTYPE);
			}
			Transport.send(message);
		} catch (MessagingException ex) {
			throw new RuntimeException(ex);
		}
	}

	public String getDefaultFrom() {
		return defaultFrom;
	}

	/**
	 * Used only when a message carries no sender of its own.
	 */
	public void setDefaultFrom(String defaultFrom) {
		this.defaultFrom = defaultFrom;
	}

}
