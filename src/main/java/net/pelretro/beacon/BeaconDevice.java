package net.pelretro.beacon;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;

public class BeaconDevice {

	static Process p;
	static Runtime rt = Runtime.getRuntime();
	// Kept across calls so lines buffered by one read are not dropped by the next
	private static BufferedReader br;
	

	public static void main(String[] args) {

		DataOutputStream dos = null;
		Socket socket = null;
		String msg = null;
		
		try {
			socket = new Socket("127.0.0.1", 56701);
			dos = new DataOutputStream(socket.getOutputStream());
			
			//Process 생성
	        p = rt.exec("sudo ./ibeacon_scan -b"); 
	        
	        
	        while (true){
	        	msg = getBeaconData(p);
	        	if(msg != null){
	        		System.out.println(msg+"at Beacon Device");
	        		// writeUTF sends a two-byte length followed by modified UTF-8, so the reader
	        		// must use readUTF, and a line over 65535 encoded bytes throws.
	        		dos.writeUTF(msg);
	        		
	        	}
	        	
	        }
	        
		}catch (Exception e) {
            e.printStackTrace();
        }finally{
            try{
                if(p != null){
                    p.destroy();
                }
                if(dos != null){
                    // Closing dos first flushes any buffered data before the socket goes.
                    dos.close();
                }
                if(socket != null){
                    socket.close();
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }

	}
	
	
	
	/**
	 * Returns a line only if it contains ";58;", else null, which the caller skips.
	 * Throws EOFException when the scanner's output has ended.
	 */
	private static String getBeaconData(Process p) throws IOException{
		if(br == null){
			br = new BufferedReader(new InputStreamReader(p.getInputStream()));
		}
		// Blocks until the scanner prints a full line.
		String line = br.readLine();
  
        if(line == null){
        	throw new EOFException("The scanner's output has ended");
        }
     
        int targetIdx = line.indexOf(";58;");
        System.out.println(line);
        if(targetIdx != -1){
        	return line;
        }
		return null;
	}

}
