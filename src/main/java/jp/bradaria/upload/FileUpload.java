/*
 * Handles a multipart/form-data servlet request by copying the raw request body into a temporary
 * file behind a synthetic Content-Type header, so JavaMail can parse the file as one MIME part.
 * upload, getFormData and getFormFileName each reopen and reparse that file on their own, so they
 * can run in any order and more than once. destroy deletes the file and must come last. upload
 * writes file fields under outputpath, while the two getters read text field values and the client
 * file name.
 */
package jp.bradaria.upload;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.internet.MimeBodyPart;
import javax.servlet.ServletException;
import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;

public class FileUpload{
  private File tempfile=null;
  private String outputpath=null;
  private String flname=null;
  /**
   * Bytes written by upload, summed over all file parts and over repeated calls, since it is never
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

  public void setFilename(String filename){
    this.flname=filename;
  }

  public String getFilename(){
    return flname;
  }

  public int getFilesize(){
    return filesize;
  }

  public FileUpload(HttpServletRequest request){
    try{
      ServletInputStream httpStream=request.getInputStream();

      tempfile=File.createTempFile("upload",".tmp");

      FileOutputStream tempOutputStream=new FileOutputStream(tempfile);

      // The blank line closes the synthetic header block, so the whole request body, boundaries
      // included, becomes the part's content, e.g. "Content-Type: multipart/form-data;
      // boundary=xyz" followed by the body.
      String headerline="Content-Type: "+request.getContentType()+"\r\n\r\n";
      tempOutputStream.write(headerline.getBytes());

      int c;
      // Copies until read returns -1, one read call per byte on the unbuffered servlet stream.
      while((c=httpStream.read())>=0){
        tempOutputStream.write(c);
      }

      tempOutputStream.close();
      httpStream.close();
    }
    catch(Exception e){
      // Failures are only printed; the object is still constructed, and later methods read
      // whatever tempfile holds.
      e.printStackTrace();
    }
  }

  public void upload() throws IOException,ServletException{
    try{
      FileInputStream tempInputStream=new FileInputStream(tempfile);
      MimeBodyPart p=new MimeBodyPart(tempInputStream);
      // Because of the synthetic header, the content parses as a Multipart whose parts are the
      // form fields in request order.
      Multipart mp=(Multipart)p.getContent();

      for(int i=0;i<mp.getCount();i++){
        Part part=mp.getBodyPart(i);
        String disp;
        String contentDisposition=part.getHeader("Content-Disposition")[0];

        // Header bytes arrive as ISO-8859-1 characters; turning them back into bytes and decoding
        // with JISAutoDetect recovers Japanese names sent as Shift_JIS, EUC-JP or ISO-2022-JP.
        if(contentDisposition.length()!=0) disp=new String(contentDisposition.getBytes("8859_1"),"JISAutoDetect");
        else                               disp="";

        String filename=getDispositionValue(disp,"filename");

        // Parts with no filename attribute are ordinary fields, and an empty filename means a file
        // input left blank; both are skipped.
        if(filename!=null && filename.length()>=1){
          // Strips a client path with either separator, e.g. C:\docs\a.txt becomes a.txt.
          int idx=Math.max(filename.lastIndexOf("\\"),filename.lastIndexOf("/"));
          if(idx>=0) filename=filename.substring(idx+1);

          File outputFile=null;
          // outputpath is joined by plain concatenation and needs its own trailing separator, e.g.
          // /var/up/ plus a.txt gives /var/up/a.txt; with setFilename all file parts go to one
          // name and the last one written remains.
          if(flname==null) outputFile=new File(outputpath+filename);
          else             outputFile=new File(outputpath+flname);

          InputStream partInputStream=part.getInputStream();
          FileOutputStream fileOutputStream=new FileOutputStream(outputFile);

          while(true){
            int c=partInputStream.read();
            if(c<0) break;
            filesize++;
            fileOutputStream.write(c);
          }

          partInputStream.close();
          fileOutputStream.close();
        }
      }

      tempInputStream.close();
    }
    catch(MessagingException e){
      e.printStackTrace();
    }
  }

  public String getFormData(String name) throws IOException,ServletException{
    String data=null;

    try{
      FileInputStream tempInputStream=new FileInputStream(tempfile);
      MimeBodyPart p=new MimeBodyPart(tempInputStream);
      Multipart mp=(Multipart)p.getContent();

      for(int i=0;i<mp.getCount();i++){
        Part part=mp.getBodyPart(i);
        String disp;
        String contentDisposition=part.getHeader("Content-Disposition")[0];

        if(contentDisposition.length()!=0) disp=new String(contentDisposition.getBytes("8859_1"),"JISAutoDetect");
        else                               disp="";

        String filename=getDispositionValue(disp,"filename");

        // A file input, even when left blank, carries filename="" and so is not counted as a field
        // here.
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

          // Names match without regard to case; if several fields match, the last one wins, and an
          // empty value gives null.
          if(itemname.equalsIgnoreCase(name)){
            if(size>0) data=new String(buf,0,size,"JISAutoDetect");
            else       data=null;
          }
        }
      }

      tempInputStream.close();
    }
    catch(MessagingException e){
      e.printStackTrace();
    }

    return data;
  }

  public String getFormFileName() throws IOException,ServletException{
    String formFileName=null;
    try{
      FileInputStream tempInputStream=new FileInputStream(tempfile);
      MimeBodyPart p=new MimeBodyPart(tempInputStream);
      Multipart mp=(Multipart)p.getContent();

      for(int i=0;i<mp.getCount();i++){
        Part part=mp.getBodyPart(i);
        String disp;
        String contentDisposition=part.getHeader("Content-Disposition")[0];

        if(contentDisposition.length()!=0) disp=new String(contentDisposition.getBytes("8859_1"),"JISAutoDetect");
        else                               disp="";

        String filename=getDispositionValue(disp,"filename");

        // Unlike upload, this also accepts an empty filename; each file part overwrites the
        // result, so the last file field's base name is returned, possibly "".
        if(filename!=null){
          int idx=Math.max(filename.lastIndexOf("\\"),filename.lastIndexOf("/"));
          if(idx>=0) filename=filename.substring(idx+1);
          formFileName=filename;
        }
      }

      tempInputStream.close();
    }
    catch(MessagingException e){
      e.printStackTrace();
    }

    return formFileName;
  }

  /**
   * Returns the text between name=" and the next quote, e.g. a.txt for the name "filename" in
   * form-data; name="doc"; filename="a.txt"; it gives "" for filename="" and null when the key is
   * absent.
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

  public void destroy(){
    // Every other method reopens this file, so call this only after the last upload or lookup.
    tempfile.delete();
  }
}
