/*
 * Adds an attachment path, an HTML body and a text/enriched body, each null until set, to the base
 * mail data used by the multipart senders in MailSender.
 */
package jp.bradaria.mail;

public class MPMailPiece extends MailPiece{
  //添付ファイル名
  private String filename=null;
  private String html=null;
  private String enriched=null;

  public void setFilename(String filename){
    this.filename=filename;
  }

  public String getFilename(){
    return filename;
  }

  public void setHtml(String html){
    this.html=html;
  }

  public String getHtml(){
    return html;
  }

  public void setEnriched(String enriched){
    this.enriched=enriched;
  }

  public String getEnriched(){
    return enriched;
  }
}
