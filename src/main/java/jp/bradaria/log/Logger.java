/*
 * Appends lines to a file opened in append mode, optionally prefixed with the current date and
 * time, and flushes after each write so every entry reaches the file at once.
 */
package jp.bradaria.log;

import java.io.FileWriter;
import java.util.Date;

import jp.bradaria.utilities.DateUtilities;

public class Logger{

  private FileWriter fileWriter;

  public Logger(){}

  public Logger(String filename){
    try{
      fileWriter=new FileWriter(filename,true);
    }
    catch(Exception e){
      e.printStackTrace();
    }
  }

  public void entry(String mes,boolean date){
    if(date==true){
      Date now=new Date();
      mes=DateUtilities.getYYYYMMDD_HHmmss(now,"/")+" "+mes;
    }

    try{
      fileWriter.write(mes+"\n");
      fileWriter.flush();
    }
    catch(Exception e){
      e.printStackTrace();
    }
  }
}
