/*
 * Buffers the whole multipart/form-data request body in memory behind a synthetic Content-Type
 * header, then lets upload, getFormData and getFormFileName each parse a fresh copy of those bytes
 * as one JavaMail MIME part. Every call works on its own copy, so calls can be repeated and come
 * in any order. upload saves each non-empty file field under outputpath. getFormData returns one
 * text field's value, and getFormFileName returns the last file field's base name. Memory use
 * grows with the size of the request.
 */
package jp.bradaria.upload;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.internet.MimeBodyPart;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

/*
 * リクエスト内容をメモリ上に保持し、バッファ単位で読み書きするアップローダ
 */
public class RapidFileUpload{
  private ByteArrayOutputStream baos;
  private String outputpath=null;
  private String flname=null;
  /**
   * Counts bytes written by upload across all file parts and repeated calls, since it is never
   * reset.
   */
  private int filesize=0;
  /**
   * Receives the name of every non-file field each time getFormData runs.
   */
  private Vector formdata=new Vector();

  public void setOutputpath(String outputpath){
    this.outputpath=outputpath;
  }

  public String getOutputpath(){
    return outputpath;
  }

  /*
   * 出力ファイル名は保存パスとこのファイル名で出力される
   */
  public void setFilename(String filename){
    this.flname=filename;
  }

  public String getFilename(){
    return flname;
  }

  public int getFilesize(){
    return filesize;
  }

  //
  //コンストラクタ
  //クライアント側から送信されたリクエスト内容を
  //メモリ上に保持する
  //
  public RapidFileUpload(HttpServletRequest request){
    try{
      BufferedInputStream bis=new BufferedInputStream(request.getInputStream());
      baos=new ByteArrayOutputStream();
      // The header and blank line make the buffered bytes parse as a single part whose content is
      // the multipart body, boundary included.
      String headerline="Content-Type: "+request.getContentType()+"\r\n\r\n";
      baos.write(headerline.getBytes());
      byte buffer[]=new byte[1024];
      int i;
      // Copies in chunks of up to 1024 bytes until read returns -1.
      while((i=bis.read(buffer))!=-1){
    	baos.write(buffer,0,i);
      }
      bis.close();
    }
    catch(Exception e){
      // Failures are only printed; the object is still constructed with whatever bytes were
      // buffered.
      e.printStackTrace();
    }
  }

  public void upload() throws IOException,ServletException{
    try {
      // toByteArray makes a new copy of the buffer on each call, so parsing never consumes the
      // stored request.
      ByteArrayInputStream bais=new ByteArrayInputStream(baos.toByteArray());
      MimeBodyPart p=new MimeBodyPart(bais);
      Multipart mp=(Multipart) p.getContent();
      for (int i=0;i<mp.getCount();i++) {
	  Part part=mp.getBodyPart(i);
	  String disp;
	  // Expects each part to carry a Content-Disposition header, as browsers send for form-data,
	  // and uses only its first value.
	  String contentDisposition=part.getHeader("Content-Disposition")[0];
	  // Header bytes come in as ISO-8859-1 characters; re-encoding them and decoding with
	  // JISAutoDetect recovers Japanese field and file names.
	  if (contentDisposition.length()!=0) disp=new String(contentDisposition.getBytes("8859_1"),"JISAutoDetect");
	  else disp="";
	  String filename=getDispositionValue(disp,"filename");
	  // Skips ordinary fields, which have no filename, and file inputs left blank, which have
	  // filename="".
	  if (filename!=null&&filename.length()>=1) {
	    // Keeps only the base name after the last backslash or slash, e.g. C:\docs\a.txt gives
	    // a.txt.
	    int idx=Math.max(filename.lastIndexOf("\\"),filename.lastIndexOf("/"));
	    if (idx>=0) filename=filename.substring(idx+1);
	    File outputFile=null;
	    // outputpath must end with a separator because the name is simply appended; with a fixed
	    // name set, every file part writes to the same file.
	    if (flname==null) {
		outputFile=new File(outputpath+filename);
	    }else{
	    	outputFile=new File(outputpath+flname);
	    }
	    
	    BufferedInputStream bis=new BufferedInputStream(part.getInputStream());
	    BufferedOutputStream bos=new BufferedOutputStream(new FileOutputStream(outputFile));
	    byte[] buffer=new byte[1024];
	    int j;
	    // Adds the bytes actually read in each chunk, not the buffer size.
	    while((j=bis.read(buffer))!=-1){
	    	filesize+=j;
	    	bos.write(buffer,0,j);
	    }
	    bis.close();
	    bos.close();
	  }
      }
      bais.close();
    }catch (MessagingException e) {
      e.printStackTrace();
    }
  }

  public String getFormData(String name) throws IOException,ServletException{
    String data=null;
    try{
      ByteArrayInputStream bais=new ByteArrayInputStream(baos.toByteArray());
      MimeBodyPart p=new MimeBodyPart(bais);
      Multipart mp=(Multipart)p.getContent();

      for(int i=0;i<mp.getCount();i++){
        Part part=mp.getBodyPart(i);
        String disp;
        String contentDisposition=part.getHeader("Content-Disposition")[0];

        if(contentDisposition.length()!=0) disp=new String(contentDisposition.getBytes("8859_1"),"JISAutoDetect");
        else                               disp="";

        String filename=getDispositionValue(disp,"filename");

        // Only parts without a filename attribute count as text fields.
        if(filename==null){
          String itemname=getDispositionValue(disp,"name");
          formdata.addElement(itemname);

          InputStream partInputStream=part.getInputStream();
          //値全体を読み込む
          ByteArrayOutputStream valueStream=new ByteArrayOutputStream();
          byte buf[]=new byte[1024];
          int size;
          while((size=partInputStream.read(buf))!=-1){
            valueStream.write(buf,0,size);
          }
          buf=valueStream.toByteArray();
          size=buf.length;

          // Names match without regard to case; with duplicates the last match wins, and an empty
          // value yields null.
          if(itemname.equalsIgnoreCase(name)){
            if(size>0) data=new String(buf,0,size,"JISAutoDetect");
            else       data=null;
          }
        }
      }

      bais.close();
    }
    catch(MessagingException e){
      e.printStackTrace();
    }
    return data;
  }

  /*
   * 保存パス以外にもうひとつ出力ファイル名を指定した際は
   * 元のファイル名を取得してしまうメソッド
   */
  public String getFormFileName() throws IOException,ServletException{
    String formFileName=null;
    try{
      ByteArrayInputStream bais=new ByteArrayInputStream(baos.toByteArray());
      MimeBodyPart p=new MimeBodyPart(bais);
      Multipart mp=(Multipart)p.getContent();

      for(int i=0;i<mp.getCount();i++){
        Part part=mp.getBodyPart(i);
        String disp;
        String contentDisposition=part.getHeader("Content-Disposition")[0];

        if(contentDisposition.length()!=0) disp=new String(contentDisposition.getBytes("8859_1"),"JISAutoDetect");
        else                               disp="";

        String filename=getDispositionValue(disp,"filename");

        // An empty filename is accepted here, and later file parts overwrite earlier ones.
        if(filename!=null){
          int idx=Math.max(filename.lastIndexOf("\\"),filename.lastIndexOf("/"));
          if(idx>=0) filename=filename.substring(idx+1);
          formFileName=filename;
        }
      }

      bais.close();
    }
    catch(MessagingException e){
      e.printStackTrace();
    }

    return formFileName;
  }

  /**
   * Returns the text between name=" and the next quote: "" for an empty value and null when the
   * key is absent.
   */
  private String getDispositionValue(String header,String name){
    String ret=null;

    String key=name+"=\"";
    int idx0=header.indexOf(key);
    
    if(idx0>=0){
      idx0+=key.length();
      int idx1=header.indexOf("\"",idx0);
      if(idx0!=idx1) ret=header.substring(idx0,idx1);
      else           ret="";
    }

    return ret;
  }

  public void destroy() {
    try{
      // Closing a ByteArrayOutputStream has no effect, so the buffered request stays in memory
      // until this object is no longer referenced.
      baos.close();
    }
    catch(IOException e){
      e.printStackTrace();
    }
  }
}
