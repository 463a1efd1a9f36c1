/*
 * Holds the settings of one mail as plain mutable fields: SMTP host, sender, To/Cc/Bcc address
 * arrays, charset, subject and body. Each field has a getter and a setter, and every field starts
 * null. The setters store the given reference as is, so an array passed to setTo, setCc or setBcc
 * stays shared with the caller.
 */
package jp.bradaria.mail;

public class MailPiece{
  private String smtphost=null;
  private String from=null;
  /**
   * Each recipient list is an array of address strings, and it stays null until its setter is
   * called.
   */
  private String[] to=null;
  private String[] cc=null;
  private String[] bcc=null;
  private String charset=null;
  private String subject=null;
  private String body=null;

  public void setSmtphost(String smtphost){
    this.smtphost=smtphost;
  }

  public String getSmtphost(){
    return smtphost;
  }

  public void setFrom(String from){
    this.from=from;
  }

  public String getFrom(){
    return from;
  }

  public void setTo(String[] to){
    this.to=to;
  }

  public String[] getTo(){
    return to;
  }

  public void setCc(String[] cc){
    this.cc=cc;
  }

  public String[] getCc(){
    return cc;
  }

  public void setBcc(String[] bcc){
    this.bcc=bcc;
  }

  public String[] getBcc(){
    return bcc;
  }

  public void setCharset(String charset){
    this.charset=charset;
  }

  public String getCharset(){
    return charset;
  }

  public void setSubject(String subject){
    this.subject=subject;
  }

  public String getSubject(){
    return subject;
  }

  public void setBody(String body){
    this.body=body;
  }

  public String getBody(){
    return body;
  }
}
