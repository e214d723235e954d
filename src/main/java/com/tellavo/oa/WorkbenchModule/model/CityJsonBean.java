/*
 * A serializable tree node with a numeric code, a name and child nodes of the same type, so one
 * type models every level. The private addDistrict searches two levels of the tree by code.
 */
package com.tellavo.oa.WorkbenchModule.model;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public class CityJsonBean implements Serializable{

    /**
     * The code is 0 after either constructor until setCode or deserialization sets it.
     */
    private int code;
    private String name;
    private List<CityJsonBean> children;

    public CityJsonBean(String name){
        this.name = name;
    }

    public CityJsonBean(){

    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CityJsonBean> getChildren() {
        return children;
    }

    public void setChildren(List<CityJsonBean> children) {
        this.children = children;
    }

    /**
     * Scans each top-level node's children for a code match and returns that child's own children
     * list itself, not a copy. The first match wins. For cityCode 5, it returns the children of
     * the first second-level node with code 5, or null when none matches.
     */
    private List<CityJsonBean> addDistrict(int cityCode, List<CityJsonBean> province){
        Iterator<CityJsonBean> iterator = province.iterator();
        while (iterator.hasNext()) {
            for (CityJsonBean city : iterator.next().getChildren()){
                if (city.getCode() == cityCode){
                    return city.getChildren();
                }
            }
        }
        return null;
    }
}
