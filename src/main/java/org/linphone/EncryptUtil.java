/*
 * Base64 encodes and decodes strings using the platform default charset; DEFAULT inserts line
 * breaks in output.
 */
package org.linphone;

import android.util.Base64;

public class EncryptUtil {

	 public static String encode(String input) {  

	        return  Base64.encodeToString(input.getBytes(),
	                Base64.DEFAULT);

	    }  

	 public static String decode(String input){
		 
		 byte[] decoded = Base64.decode(input, Base64.DEFAULT);
		 
		 return  new String(decoded);
	 }
	 
	
	
}
