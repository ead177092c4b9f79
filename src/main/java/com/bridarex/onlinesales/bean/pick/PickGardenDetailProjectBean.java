/*
 * Mutable picking project record with ID, name, time, branch ID and image strings, and a setter
 * for every field.
 */
package com.bridarex.onlinesales.bean.pick;

/**
 * Description：采摘园详情中的采摘项目（由详情数据按|拆分得到）
 */
public class PickGardenDetailProjectBean {

    private String id;
    private String name;
    private String time;
    private String branchId;
    /**
     * Split on commas to get each address; nothing here splits or validates them.
     */
    private String imgs; //图片地址，逗号分隔

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getBranchId() {
        return branchId;
    }

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }
}
