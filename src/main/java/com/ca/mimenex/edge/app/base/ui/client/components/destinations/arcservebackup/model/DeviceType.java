/*
 * Maps numeric device-type codes to display names, so a stored code can be shown as a name.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.destinations.arcservebackup.model;

public enum DeviceType {
    DRIVE(5L, "Drive"),
    LIBRARY(17L, "Library"),
    UNKNOW(-1L, "Unknow"),
    FSD(6L, "FSD");
    private long value;
    private String name;

    public long getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    private DeviceType(long value, String name) {
        this.name = name;
        this.value = value;
    }

    
    /**
     * Compares the code against DRIVE, LIBRARY and FSD in turn and falls back to UNKNOW's name for
     * anything else: 17 returns "Library", while 42 or -1 both reach the else branch and return
     * "Unknow".
     */
    public static String parseValue(long value) {
        if(value == DRIVE.getValue()) {
            return DRIVE.getName();
        } else if(value == LIBRARY.getValue()) {
            return LIBRARY.getName();
        } else if(value == FSD.getValue()) {
            return FSD.getName();
        } else {
            return UNKNOW.getName();
        }
    }
}
