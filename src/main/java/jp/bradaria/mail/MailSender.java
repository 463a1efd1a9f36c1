/*
 * Builds and sends SMTP mail from the data in a MailPiece or MPMailPiece, with one static method
 * per message shape: plain text, text plus one file attachment, text with an HTML alternative, and
 * text with a text/enriched alternative. Each call builds its own Session from the piece's SMTP
 * host. It then sets the sender, the To list and the optional Cc and Bcc lists, converting each
 * string array through getInternetAddress. It sets the subject in the piece's charset, builds the
 * body and hands the message to Transport.send. No state is kept between calls, and address or
 * transport failures surface as MessagingException.
 */
package jp.bradaria.mail;

import java.io.IOException;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.util.ByteArrayDataSource;

public class MailSender{

  /*
    メール送信
   */
  public static void send(MailPiece mailPiece) throws MessagingException{
    // Only the host property is set and no authenticator is passed to the session, so every other
    // SMTP setting keeps its library default.
    Properties props=new Properties();
    //送信先のSMTPホストの指定
    props.put("mail.smtp.host",mailPiece.getSmtphost());

    //SessionオブジェクトをgetInstanceメソッドにより、送信ごとに作成
    Session session=Session.getInstance(props,null);

    //メッセージクラスのインスタンス作成
    MimeMessage mimeMessage=new MimeMessage(session);
    //差出人の設定
    mimeMessage.setFrom(new InternetAddress(mailPiece.getFrom()));

    //宛先リストの設定
    mimeMessage.setRecipients(Message.RecipientType.TO,getInternetAddress(mailPiece.getTo()));
    // Cc and Bcc are skipped when null, but To must be a non-null array because getInternetAddress
    // reads its length.
    if(mailPiece.getCc()!=null) mimeMessage.setRecipients(Message.RecipientType.CC,getInternetAddress(mailPiece.getCc()));
    if(mailPiece.getBcc()!=null) mimeMessage.setRecipients(Message.RecipientType.BCC,getInternetAddress(mailPiece.getBcc()));

    //文字コードの指定
    String charset=mailPiece.getCharset();
    //件名の設定
    mimeMessage.setSubject(mailPiece.getSubject(),charset);
    //本文の設定
    mimeMessage.setText(mailPiece.getBody(),charset);

    //送信
    Transport.send(mimeMessage);
  }

  /*
    添付ファイル付メール送信
   */
  public static void sendAttachmentMail(MPMailPiece mailPiece) throws MessagingException{
    Properties props=new Properties();
    //送信先のSMTPホスト指定
    props.put("mail.smtp.host",mailPiece.getSmtphost());

    //SessionオブジェクトをgetInstanceメソッドにより、送信ごとに作成
    Session session=Session.getInstance(props,null);

    //メッセージクラスのインスタンス作成
    MimeMessage mimeMessage=new MimeMessage(session);
    //差出人の設定
    mimeMessage.setFrom(new InternetAddress(mailPiece.getFrom()));

    //宛先リストを設定
    mimeMessage.setRecipients(Message.RecipientType.TO,getInternetAddress(mailPiece.getTo()));
    //Ccリストの設定
    if(mailPiece.getCc()!=null) mimeMessage.setRecipients(Message.RecipientType.CC,getInternetAddress(mailPiece.getCc()));
    //Bccリストの設定
    if(mailPiece.getBcc()!=null) mimeMessage.setRecipients(Message.RecipientType.BCC,getInternetAddress(mailPiece.getBcc()));
    //件名の設定
    mimeMessage.setSubject(mailPiece.getSubject(),mailPiece.getCharset());

    //本文部分
    MimeBodyPart textPart=new MimeBodyPart();
    // In the multipart senders the body goes into its own part rather than onto the message; here
    // the body is passed as is, while the HTML and enriched senders turn a null body into an empty
    // string.
    textPart.setText(mailPiece.getBody(),mailPiece.getCharset());

    //添付ファイル部分
    MimeBodyPart filePart=new MimeBodyPart();
    // The filename is a local path; getName gives only its last segment, so a path such as
    // /tmp/out/report.pdf is attached under the name report.pdf.
    FileDataSource fds=new FileDataSource(mailPiece.getFilename());
    //添付ファイル付与
    filePart.setDataHandler(new DataHandler(fds));
    //添付ファイル名設定
    filePart.setFileName(fds.getName());

    //本文と添付ファイルを合体する
    MimeMultipart mp=new MimeMultipart();
    // The text part comes first and the file second; a MimeMultipart built with no subtype is
    // multipart/mixed.
    mp.addBodyPart(textPart);
    mp.addBodyPart(filePart);

    mimeMessage.setContent(mp);

    // saveChanges updates the message headers, such as Content-Type with its boundary, from the
    // multipart content just set.
    mimeMessage.saveChanges();

    //送信
    Transport.send(mimeMessage);
  }

  /*
    HTMLメール
   */
  public static void sendHtmlMail(MPMailPiece mailPiece) throws MessagingException{
    Properties props=new Properties();
    //送信先のSMTPホスト指定
    props.put("mail.smtp.host",mailPiece.getSmtphost());

    //getInstanceにより、送信ごとにSessionオブジェクト作成
    Session session=Session.getInstance(props,null);

    //メッセージクラスのインスタンス作成
    MimeMessage mimeMessage=new MimeMessage(session);
    //差出人の設定
    mimeMessage.setFrom(new InternetAddress(mailPiece.getFrom()));

    //宛先リストの設定
    mimeMessage.setRecipients(Message.RecipientType.TO,getInternetAddress(mailPiece.getTo()));
    //Ccリストの設定
    if(mailPiece.getCc()!=null) mimeMessage.setRecipients(Message.RecipientType.CC,getInternetAddress(mailPiece.getCc()));
    //Bccリストの設定
    if(mailPiece.getBcc()!=null) mimeMessage.setRecipients(Message.RecipientType.BCC,getInternetAddress(mailPiece.getBcc()));

    //件名の設定
    mimeMessage.setSubject(mailPiece.getSubject(),mailPiece.getCharset());

    //本文部分
    MimeBodyPart textPart=new MimeBodyPart();
    // A null body becomes an empty text part, so the alternative still holds a plain-text version.
    if(mailPiece.getBody()==null) textPart.setText("",mailPiece.getCharset());
    else                          textPart.setText(mailPiece.getBody(),mailPiece.getCharset());

    //HTML部分
    MimeBodyPart htmlPart=new MimeBodyPart();
    // The content type carries the same charset as the subject, e.g. "text/html; charset=UTF-8"
    // for a UTF-8 piece.
    htmlPart.setContent(mailPiece.getHtml(),"text/html; charset="+mailPiece.getCharset());

    //本文とHTMLを合体
    MimeMultipart mp=new MimeMultipart("alternative");  //alternative=選択可
    // In multipart/alternative the parts go from plainest to richest, and readers usually show the
    // last one they can render, so plain text must come before HTML.
    mp.addBodyPart(textPart);
    mp.addBodyPart(htmlPart);

    mimeMessage.setContent(mp);

    mimeMessage.saveChanges();

    //送信
    Transport.send(mimeMessage);
  }

  /*
    イリッチメール
   */
  public static void sendEnrichedMail(MPMailPiece mailPiece) throws MessagingException,IOException{
    Properties props=new Properties();
    //送信先のSMTPホスト指定
    props.put("mail.smtp.host",mailPiece.getSmtphost());

    //getInstanceにより、送信ごとにSessionオブジェクト作成
    Session session=Session.getInstance(props,null);

    //メッセージクラスのインスタンス作成
    MimeMessage mimeMessage=new MimeMessage(session);
    //差出人の設定
    mimeMessage.setFrom(new InternetAddress(mailPiece.getFrom()));

    //宛先リストの設定
    mimeMessage.setRecipients(Message.RecipientType.TO,getInternetAddress(mailPiece.getTo()));
    //Ccリストの設定
    if(mailPiece.getCc()!=null) mimeMessage.setRecipients(Message.RecipientType.CC,getInternetAddress(mailPiece.getCc()));
    //Bccリストの設定
    if(mailPiece.getBcc()!=null) mimeMessage.setRecipients(Message.RecipientType.BCC,getInternetAddress(mailPiece.getBcc()));

    //件名の設定
    mimeMessage.setSubject(mailPiece.getSubject(),mailPiece.getCharset());

    //本文部分
    MimeBodyPart textPart=new MimeBodyPart();
    if(mailPiece.getBody()==null) textPart.setText("",mailPiece.getCharset());
    else                          textPart.setText(mailPiece.getBody(),mailPiece.getCharset());

    //イリッチ部分
    MimeBodyPart enrichedPart=new MimeBodyPart();
    // ByteArrayDataSource encodes the string with the charset named in the type string, and that
    // type becomes the part's Content-Type; this constructor can throw IOException, which is why
    // the method declares it.
    DataHandler dh=new DataHandler(new ByteArrayDataSource(mailPiece.getEnriched(),"text/enriched; charset="+mailPiece.getCharset()));

    enrichedPart.setDataHandler(dh);
    // Fixing the transfer encoding at 7bit keeps the library from choosing base64 or
    // quoted-printable, so the encoded enriched bytes must all be 7-bit.
    enrichedPart.setHeader("Content-Transfer-Encoding","7bit");
    
    //本文とイリッチを合体
    MimeMultipart mp=new MimeMultipart("alternative");  //alternative=選択可
    // The plain-text part comes before the enriched part for the same reason as in the HTML
    // sender.
    mp.addBodyPart(textPart);
    mp.addBodyPart(enrichedPart);

    mimeMessage.setContent(mp);

    mimeMessage.saveChanges();

    //送信
    Transport.send(mimeMessage);
  }

  /*
    文字列のアドレス配列をInternetAddress配列に変換
   */
  private static InternetAddress[] getInternetAddress(String[] strAddr) throws AddressException{
    // Converts one entry at a time; an empty array gives an empty result, and the first malformed
    // address throws AddressException.
    int len=strAddr.length;
    InternetAddress[] internetAddress=new InternetAddress[len];
    for(int i=0;i<len;i++){
      internetAddress[i]=new InternetAddress(strAddr[i]);
    }
    return internetAddress;
  }
}
