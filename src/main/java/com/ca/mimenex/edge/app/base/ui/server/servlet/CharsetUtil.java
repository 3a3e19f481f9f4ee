/*
 * Strips a leading byte-order mark from a string and decodes the remaining bytes in the charset
 * that mark names. The string comes back unchanged when no listed mark matches.
 */
package com.ca.mimenex.edge.app.base.ui.server.servlet;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public class CharsetUtil {
    
    private static final Logger logger = Logger.getLogger(CharsetUtil.class);
    
    private static final byte[] UTF32_BE_BYTES = {(byte)0x00, (byte)0x00, (byte)0xFE, (byte)0xFF};
    private static final byte[] UTF32_LE_BYTES = {(byte)0xFF, (byte)0xFE, (byte)0x00, (byte)0x00};
    private static final byte[] UTF16_BE_BYTES = {(byte)0xFE, (byte)0xFF};
    private static final byte[] UTF16_LE_BYTES = {(byte)0xFF, (byte)0xFE};
    private static final byte[] UTF8_BYTES = {(byte)0xEF, (byte)0xBB, (byte)0xBF};
    /**
     * Maps charset names to their marks. decode tries the entries in HashMap iteration order,
     * which the map does not fix, and the first mark that prefixes the bytes wins.
     */
    private static Map<String, byte[]> charsets = new HashMap<String, byte[]>();
    
    static {
        charsets.put("UTF-32BE", UTF32_BE_BYTES);
        charsets.put("UTF-32LE", UTF32_LE_BYTES);
        charsets.put("UTF-16BE", UTF16_BE_BYTES);
        charsets.put("UTF-16LE", UTF16_LE_BYTES);
        charsets.put("UTF-8", UTF8_BYTES);
    }
    
    /**
     * Decode content that starts with a BOM.
     * @param encodedContent encoded content
     * @return decoded content
     */
    public static String decode(String encodedContent) {
        if (encodedContent == null) {
            return "";
        }

        // getBytes uses the platform default charset, so the bytes compared against the marks
        // depend on that setting.
        byte[] bytes = encodedContent.getBytes();
        for (Map.Entry<String, byte[]> entry : charsets.entrySet()) {
            boolean match = true;
            byte[] encodingMarks = entry.getValue();
            // A mark longer than the content cannot match; for example, 2 bytes of content skip
            // the 3-byte and 4-byte marks.
            if (bytes.length < encodingMarks.length) {
                continue;
            }
            
            for (int i = 0; i < encodingMarks.length; i++) {
                if (bytes[i] != encodingMarks[i]) {
                    match = false;
                    break;
                }
            }
            
            if (match) {
                String charsetName = entry.getKey();
                try {
                    // Only the bytes after the mark are decoded, so the result carries no BOM.
                    return new String(bytes, encodingMarks.length, bytes.length - encodingMarks.length, charsetName);
                } catch (UnsupportedEncodingException e) {
                    // An unsupported charset name yields an empty string, the same result as null
                    // input.
                    logger.error("FileDecoder.decode failed.", e);
                    return "";
                }
            }
        }
        
        return encodedContent;
    }
}
