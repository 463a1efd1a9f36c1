/*
 * Feeds a hand-built multipart/form-data request to FileUpload and RapidFileUpload and checks that
 * both save the file and read the form fields the same way. The request holds one long text field
 * followed by one file part whose content is binary. A second upload on the same object, after a
 * new filename is set, must write the same bytes under that name.
 */
package jp.bradaria.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.Collections;

import javax.servlet.ReadListener;
import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UploadTest{
  @Rule public TemporaryFolder folder=new TemporaryFolder();

  /**
   * The content holds a NUL, a 0xff byte and an embedded CRLF, so an upload that treats the data
   * as text, or cuts a part at a line break, fails the byte comparison.
   */
  private static final byte[] CONTENT={'a','b',0,(byte)0xff,'\r','\n','z'};
  //1024バイトを超える値
  private static final String COMMENT=String.join("",Collections.nCopies(300,"hello"));

  //コンテナが渡すリクエストの代わり:getContentTypeとgetInputStreamだけに答える
  static HttpServletRequest request() throws IOException{
    ByteArrayOutputStream body=new ByteArrayOutputStream();
    // ISO-8859-1 maps each character to one byte, so the headers become exact bytes. The
    // Windows-style filename checks that only a.txt is kept.
    body.write(("--XyZ\r\nContent-Disposition: form-data; name=\"comment\"\r\n\r\n"+COMMENT+"\r\n"
               +"--XyZ\r\nContent-Disposition: form-data; name=\"upfile\"; filename=\"C:\\dir\\a.txt\"\r\n"
               +"Content-Type: application/octet-stream\r\n\r\n").getBytes("ISO-8859-1"));
    body.write(CONTENT);
    body.write("\r\n--XyZ--\r\n".getBytes("ISO-8859-1"));
    final ByteArrayInputStream in=new ByteArrayInputStream(body.toByteArray());
    final ServletInputStream stream=new ServletInputStream(){
      public int read(){ return in.read(); }
      // Finished once the underlying byte array has no bytes left.
      public boolean isFinished(){ return in.available()==0; }
      public boolean isReady(){ return true; }
      public void setReadListener(ReadListener listener){}
    };
    // The proxy returns the boundary-bearing type for getContentType and the stream for every
    // other method, which covers getInputStream.
    return (HttpServletRequest)Proxy.newProxyInstance(UploadTest.class.getClassLoader(),
        new Class[]{HttpServletRequest.class},
        (proxy,method,args)->method.getName().equals("getContentType")
            ? "multipart/form-data; boundary=XyZ" : stream);
  }

  private String outputpath(){
    // The trailing separator lets the uploader join the directory and the filename by plain
    // concatenation.
    return folder.getRoot().getPath()+File.separator;
  }

  private byte[] saved(String name) throws IOException{
    return Files.readAllBytes(new File(folder.getRoot(),name).toPath());
  }

  @Test
  public void fileUploadSavesFileAndReadsFields() throws Exception{
    FileUpload upload=new FileUpload(request());
    upload.setOutputpath(outputpath());
    upload.upload();
    assertArrayEquals(CONTENT,saved("a.txt"));
    assertEquals(CONTENT.length,upload.getFilesize());
    assertEquals(COMMENT,upload.getFormData("comment"));
    // A field absent from the request must yield null, not an empty string.
    assertNull(upload.getFormData("missing"));
    assertEquals("a.txt",upload.getFormFileName());

    upload.setFilename("b.dat");
    upload.upload();
    assertArrayEquals(CONTENT,saved("b.dat"));
    upload.destroy();
  }

  @Test
  public void rapidFileUploadSavesFileAndReadsFields() throws Exception{
    RapidFileUpload upload=new RapidFileUpload(request());
    upload.setOutputpath(outputpath());
    upload.upload();
    assertArrayEquals(CONTENT,saved("a.txt"));
    assertEquals(CONTENT.length,upload.getFilesize());
    assertEquals(COMMENT,upload.getFormData("comment"));
    assertNull(upload.getFormData("missing"));
    assertEquals("a.txt",upload.getFormFileName());

    upload.setFilename("b.dat");
    upload.upload();
    assertArrayEquals(CONTENT,saved("b.dat"));
    upload.destroy();
  }
}
