/*
 * Maps numeric media-format codes 0 to 3 to display names, so a stored code can be shown as a
 * name.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.destinations.arcservebackup.model;

public enum MediaFormatType {
    PRIME(0L, "Prime"),
    ARCHIVE(1L, "Archive"),
    EXABYTE(2L, "Exabyte"),
    FAST_SEEK(3L, "Fast Seek");
    private long value;
    private String name;

    public long getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    private MediaFormatType(long value, String name) {
        this.name = name;
        this.value = value;
    }

    
    /**
     * Unlike DeviceType.parseValue, an unmatched code comes back as its decimal text rather than a
     * fallback name: 3 gives "Fast Seek", while 7 gives "7".
     */
    public static String parseValue(long value){
        if(value == PRIME.getValue()){
            return PRIME.getName();
        }else if(value == ARCHIVE.getValue()){
            return ARCHIVE.getName();
        }else if(value == EXABYTE.getValue()){
            return EXABYTE.getName();
        }else if(value == FAST_SEEK.getValue()){
            return FAST_SEEK.getName();
        }else{
            return String.valueOf(value);
        }
    }
}
