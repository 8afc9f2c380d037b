/*
 * Serializable holder of ten String values with plain getters and setters; since every field is a
 * String, an instance can go through Java object serialization as a whole.
 */
package paet.cellcom.com.cn.bean;

import java.io.Serializable;

public class RoadVideoPicBean implements Serializable {


    /**
     * Picture and location text values; none are parsed or checked, so any may be null.
     */
    private String picpath;
    private String loca;
    private String position;
    private String piccode;
    private String picname;
    private String picloca;
    private String area;

    /**
     * fid, description and flag form a second set apart from the picture fields; flag is text, not
     * a boolean, so callers compare strings.
     */
    private String fid;
    private String description;
    private String flag;

    /**
     * Accessors neither copy nor validate.
     */
    public String getPicpath() {
        return picpath;
    }

    public void setPicpath(String picpath) {
        this.picpath = picpath;
    }

    public String getLoca() {
        return loca;
    }

    public void setLoca(String loca) {
        this.loca = loca;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getPiccode() {
        return piccode;
    }

    public void setPiccode(String piccode) {
        this.piccode = piccode;
    }

    public String getPicname() {
        return picname;
    }

    public void setPicname(String picname) {
        this.picname = picname;
    }

    public String getPicloca() {
        return picloca;
    }

    public void setPicloca(String picloca) {
        this.picloca = picloca;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
