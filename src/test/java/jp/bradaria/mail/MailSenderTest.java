/*
 * Sends mail through MailSender to an in-process GreenMail SMTP server, which each test starts
 * fresh and stops afterwards. Messages are built from MailPiece or MPMailPiece through one shared
 * helper, then read back from the server. The tests check recipient fan-out, the per-send choice
 * of SMTP host, attachments, and the multipart/alternative shapes for HTML and enriched text.
 */
package jp.bradaria.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileWriter;
import java.util.Scanner;

import javax.mail.BodyPart;
import javax.mail.MessagingException;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

public class MailSenderTest{
  @Rule public TemporaryFolder folder=new TemporaryFolder();
  private GreenMail greenMail;

  @Before
  public void start(){
    greenMail=new GreenMail(new ServerSetup(25,"127.0.0.1",ServerSetup.PROTOCOL_SMTP));
    greenMail.start();
  }

  @After
  public void stop(){
    greenMail.stop();
  }

  /**
   * Being generic, the helper fills an MPMailPiece as well and hands back the same subtype, so
   * callers can go on to set its extra fields. The Japanese subject and body together with
   * ISO-2022-JP exercise charset encoding.
   */
  private <T extends MailPiece> T piece(T mailPiece){
    mailPiece.setSmtphost("localhost");
    mailPiece.setFrom("from@example.jp");
    mailPiece.setTo(new String[]{"to1@example.jp"});
    mailPiece.setCharset("ISO-2022-JP");
    mailPiece.setSubject("お知らせ");
    mailPiece.setBody("本文です");
    return mailPiece;
  }

  /**
   * Fails unless exactly one message arrived and it has the given MIME type, then returns its
   * content as a multipart.
   */
  private MimeMultipart receivedMultipart(String type) throws Exception{
    MimeMessage[] messages=greenMail.getReceivedMessages();
    assertEquals(1,messages.length);
    assertTrue(messages[0].isMimeType(type));
    return (MimeMultipart)messages[0].getContent();
  }

  @Test
  public void sendReachesEachRecipient() throws Exception{
    MailPiece mailPiece=piece(new MailPiece());
    mailPiece.setTo(new String[]{"to1@example.jp","to2@example.jp"});
    mailPiece.setCc(new String[]{"cc@example.jp"});
    MailSender.send(mailPiece);

    MimeMessage[] messages=greenMail.getReceivedMessages();
    // GreenMail keeps one copy per delivered recipient, so two To addresses plus one Cc give 3
    // messages, each carrying the same headers.
    assertEquals(3,messages.length);
    for(MimeMessage message:messages){
      assertEquals("お知らせ",message.getSubject());
      assertEquals("本文です",message.getContent());
      assertEquals("cc@example.jp",message.getHeader("Cc",null));
    }

    // A fresh piece with a single To address must yield exactly 1 message, so nothing from the
    // previous send's recipients may linger.
    greenMail.reset();
    MailSender.send(piece(new MailPiece()));
    assertEquals(1,greenMail.getReceivedMessages().length);
  }

  @Test
  public void eachSendUsesItsOwnSmtphost() throws Exception{
    MailPiece mailPiece=piece(new MailPiece());
    //このアドレスでは何も待ち受けていない
    mailPiece.setSmtphost("127.0.0.2");
    try{
      MailSender.send(mailPiece);
      // Reaching this line means the send to a host with no listener did not throw, which fails
      // the test.
      fail();
    }
    catch(MessagingException e){
    }
    // After the failed send, a piece naming localhost must still be delivered, so a host from one
    // send must not carry over to the next.
    MailSender.send(piece(new MailPiece()));
    assertEquals(1,greenMail.getReceivedMessages().length);
  }

  @Test
  public void sendAttachmentMailAttachesTheFile() throws Exception{
    File file=folder.newFile("note.txt");
    FileWriter writer=new FileWriter(file);
    writer.write("attached");
    writer.close();
    MPMailPiece mailPiece=piece(new MPMailPiece());
    mailPiece.setFilename(file.getPath());
    MailSender.sendAttachmentMail(mailPiece);

    // Part 0 is the text body and part 1 is the file, whose name is reduced to its last path
    // element.
    MimeMultipart mp=receivedMultipart("multipart/mixed");
    assertEquals("本文です",mp.getBodyPart(0).getContent());
    assertEquals("note.txt",mp.getBodyPart(1).getFileName());
    assertEquals("attached",mp.getBodyPart(1).getContent());
  }

  @Test
  public void sendHtmlMailSendsTextAndHtml() throws Exception{
    MPMailPiece mailPiece=piece(new MPMailPiece());
    mailPiece.setHtml("<p>本文です</p>");
    MailSender.sendHtmlMail(mailPiece);

    MimeMultipart mp=receivedMultipart("multipart/alternative");
    assertEquals("本文です",mp.getBodyPart(0).getContent());
    assertTrue(mp.getBodyPart(1).isMimeType("text/html"));
    assertEquals("<p>本文です</p>",mp.getBodyPart(1).getContent());

    greenMail.reset();
    // With a null body the text alternative must still be present, as an empty string.
    mailPiece.setBody(null);
    MailSender.sendHtmlMail(mailPiece);
    assertEquals("",receivedMultipart("multipart/alternative").getBodyPart(0).getContent());
  }

  @Test
  public void sendEnrichedMailSendsTextAndEnriched() throws Exception{
    MPMailPiece mailPiece=piece(new MPMailPiece());
    mailPiece.setEnriched("<bold>太字</bold>");
    MailSender.sendEnrichedMail(mailPiece);

    MimeMultipart mp=receivedMultipart("multipart/alternative");
    assertEquals("本文です",mp.getBodyPart(0).getContent());
    BodyPart enrichedPart=mp.getBodyPart(1);
    assertTrue(enrichedPart.isMimeType("text/enriched"));
    // The enriched part is read as raw bytes and decoded with ISO-2022-JP. The \A delimiter makes
    // next() return the whole stream.
    assertEquals("<bold>太字</bold>",new Scanner(enrichedPart.getInputStream(),"ISO-2022-JP").useDelimiter("\\A").next());
  }
}
