/*
 * Plain data holder for a favourite line, serialised with Gson. @Expose marks the fields that Gson
 * keeps when it is set to exclude unexposed fields.
 */
package com.is.android.favorites.domain;

import com.calberio.model.core.data.transport.Modes;
import com.google.gson.annotations.Expose;

/** A line kept as a favourite: what its row shows. */
public class ISLine {
    @Expose
    private String id;
    @Expose
    private String sName;
    @Expose
    private String lName;
    @Expose
    private String color;
    @Expose
    private String textColor;
    @Expose
    private Modes mode;
    @Expose
    private String subnetworkName;
    @Expose
    private String imageName;
    @Expose
    private String imageTimestamp;

    /**
     * Lets Gson create an instance before it fills the fields.
     */
    public ISLine() {
    }

    /**
     * subnetworkName is left null here; it has no setter, so only deserialisation sets it.
     */
    public ISLine(String id, String sName, String lName, String color, String textColor, Modes mode, String imageName, String imageTimestamp) {
        this.id = id;
        this.sName = sName;
        this.lName = lName;
        this.color = color;
        this.textColor = textColor;
        this.mode = mode;
        this.imageName = imageName;
        this.imageTimestamp = imageTimestamp;
    }

    public String getId() { return id; }
    public String getsName() { return sName; }
    public String getlName() { return lName; }
    public String getColor() { return color; }
    public String getTextColor() { return textColor; }
    public Modes getMode() { return mode; }
    public String getSubnetworkName() { return subnetworkName; }
    public String getImageName() { return imageName; }
    public String getImageTimestamp() { return imageTimestamp; }
}
