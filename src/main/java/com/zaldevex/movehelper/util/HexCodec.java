/*
 * Converts between byte arrays and lowercase hex text at two characters per byte, the form
 * DesCrypto uses for ciphertext.
 */
package com.zaldevex.movehelper.util;

public class HexCodec{

     public static String toHex(byte[] buf)throws Exception{
         int len = buf.length;
         StringBuffer sb = new StringBuffer(len*2);
         for(int i=0; i<len; i++){
             int intTmp = buf[i];
             // Maps a signed byte into 0..255, so -1 becomes 255 and prints as ff.
             while(intTmp<0){
                 intTmp=intTmp+256;
             }
             // Pads values below 16 so each byte takes exactly two characters, for example 10
             // becomes 0a.
             if(intTmp<16)sb.append("0");
             sb.append(Integer.toString(intTmp,16));
         }
         return sb.toString();
     }

     public static byte[] fromHex(String inhex)throws Exception{
         byte[] bts = inhex.getBytes();
         int len = bts.length;
         byte[] out = new byte[len/2];
         // Parses two characters per step into 0..255; the cast back to byte turns ff into -1.
         for(int i=0; i<len; i=i+2){
             String str = new String(bts, i, 2);
             out[i/2] = (byte) Integer.parseInt(str,16);
         }
        return out;
     }
}
