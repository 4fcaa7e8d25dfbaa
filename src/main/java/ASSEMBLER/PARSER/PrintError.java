/*
 * Prints an assembly error as the file name, line number and message, followed by an excerpt of
 * the input around startPos to endPos and a caret line beneath it. The two lines are built byte
 * for byte side by side so the carets line up under the excerpt.
 */
package ASSEMBLER.PARSER;

import INTERFACE.IfaceTable;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class PrintError{

  public static void printError(String message,File inputFile,int lineNumber,int startPos,int endPos){
    if (inputFile == null){
      IfaceTable.println(message);
      return;
    }
    try{
      RandomAccessFile  stream = new RandomAccessFile(inputFile,"r");
      int               start  = Math.max(startPos-50,0);
      int               end    = Math.min(endPos+20,(int)stream.length());
      // Keeps at most 80 bytes and favours the end: for startPos 1000 and endPos 1100 the window
      // 950 to 1120 shrinks to 1040 to 1120.
      if (start < end -80)start = end -80;
      byte[]            buffer = new byte[end-start];
      byte[]            carets = new byte[end-start];
      stream.seek(start);
      stream.read(buffer);
      for (int index=0;index<buffer.length;index++){
        // Control bytes such as newlines become '|' in both lines, which keeps the excerpt on one
        // line and the carets aligned.
        if (buffer[index]<' '){
          buffer[index] = '|';
          carets[index]= '|'; 
        }else{
          carets[index] = ' ';
        } 
        if (startPos <= start+index && start+index < endPos)
          carets[index] = '^';
      }
      IfaceTable.println(inputFile.getName()+" : "+lineNumber+" : "+message);
      IfaceTable.println(new String(buffer)); 
      IfaceTable.println(new String(carets)); 
      // The error flag is set only on this path; the null-file and IOException paths print without
      // setting it.
      AssembleError.setError();
      stream.close();
    }catch(IOException exception){
      IfaceTable.println(lineNumber+" : "+message);
    }
  }
}
