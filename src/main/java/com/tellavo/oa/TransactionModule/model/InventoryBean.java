/*
 * Holds one inventory row with parallel bid and contract fields (brands, unit prices and amount
 * subtotals), plus area, category, remark, type, unit, supply and project id. Prices and amounts
 * are strings as exchanged in JSON. Two subtotals also have unexposed double copies that the class
 * does not keep in step with the strings. Under Gson's @Expose filtering most fields go both ways,
 * isEdit is read but never written, and the raw subtotals are skipped. It implements Serializable,
 * so the whole row, flags and raw values included, can go through Java serialization.
 */
package com.tellavo.oa.TransactionModule.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class InventoryBean implements Serializable {

    @Expose(serialize = false, deserialize = true)
    private boolean isEdit;

    /**
     * area :
     * bidAmountSubtotal : 1212
     * bidBrand :
     * bidComprehensiveUnitPrice :
     * bidConstructionUnitPrice :
     * bidMaterialUnitPrice :
     * category :
     * contractAmount :
     * contractAmountSubtotal :
     * contractBrand :
     * contractComprehensiveUnitPrice :
     * contractConstructionUnitPrice :
     * contractMaterialUnitPrice :
     * professionalName :
     * remark :
     * subheading :
     * type : 1
     * unit :
     */

    @Expose(serialize = true, deserialize = true)
    private String id;
    @Expose(serialize = true, deserialize = true)
    private String area;
    @Expose(serialize = true, deserialize = true)
    private String bidAmountSubtotal;
    /**
     * Set only through setBidAmountSubtotalRaw; nothing here derives it from bidAmountSubtotal,
     * and it is skipped by JSON in both directions.
     */
    @Expose(serialize = false, deserialize = false)
    private double bidAmountSubtotalRaw;
    @Expose(serialize = true, deserialize = true)
    private String bidBrand;
    @Expose(serialize = true, deserialize = true)
    private String bidComprehensiveUnitPrice;
    @Expose(serialize = true, deserialize = true)
    private String bidConstructionUnitPrice;
    @Expose(serialize = true, deserialize = true)
    private String bidMaterialUnitPrice;
    @Expose(serialize = true, deserialize = true)
    private String category;
    @Expose(serialize = true, deserialize = true)
    private String contractAmount;
    @Expose(serialize = true, deserialize = true)
    private String contractAmountSubtotal;
    /**
     * Like bidAmountSubtotalRaw, this is a double copy of the contract subtotal that the caller
     * must set and update alongside the string.
     */
    @Expose(serialize = false, deserialize = false)
    private double contractAmountSubtotalRaw;
    @Expose(serialize = true, deserialize = true)
    private String contractBrand;
    @Expose(serialize = true, deserialize = true)
    private String contractComprehensiveUnitPrice;
    @Expose(serialize = true, deserialize = true)
    private String contractConstructionUnitPrice;
    @Expose(serialize = true, deserialize = true)
    private String contractMaterialUnitPrice;
    @Expose(serialize = true, deserialize = true)
    private String professionalName;
    @Expose(serialize = true, deserialize = true)
    private String remark;
    @Expose(serialize = true, deserialize = true)
    private String subheading;
    @Expose(serialize = true, deserialize = true)
    private String type;
    @Expose(serialize = true, deserialize = true)
    private String unit;
    @Expose(serialize = true, deserialize = true)
    private String supply;
    /**
     * projectId and supply are exposed both ways, though the sample JSON omits them.
     */
    @Expose(serialize = true, deserialize = true)
    private String projectId;

    public InventoryBean() {
    }

    /**
     * Sets only supply. Every other string stays null, both flags stay false and both raw
     * subtotals stay 0.0 until set.
     */
    public InventoryBean(String supply) {
        this.supply = supply;
    }

    //判断是不是增保存删改的
    @Expose(serialize = true, deserialize = true)
    private boolean isSaveUpdate;

    public String getSupply() {
        return supply;
    }

    public void setSupply(String supply) {
        this.supply = supply;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public double getBidAmountSubtotalRaw() {
        return bidAmountSubtotalRaw;
    }

    /**
     * Changing the raw value leaves bidAmountSubtotal untouched, so changing the amount needs both
     * setters.
     */
    public void setBidAmountSubtotalRaw(double bidAmountSubtotalRaw) {
        this.bidAmountSubtotalRaw = bidAmountSubtotalRaw;
    }

    public double getContractAmountSubtotalRaw() {
        return contractAmountSubtotalRaw;
    }

    /**
     * The same rule as setBidAmountSubtotalRaw applies: contractAmountSubtotal must be set
     * separately.
     */
    public void setContractAmountSubtotalRaw(double contractAmountSubtotalRaw) {
        this.contractAmountSubtotalRaw = contractAmountSubtotalRaw;
    }

    public boolean isSaveUpdate() {
        return isSaveUpdate;
    }

    public void setSaveUpdate(boolean saveUpdate) {
        isSaveUpdate = saveUpdate;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getBidAmountSubtotal() {
        return bidAmountSubtotal;
    }

    public void setBidAmountSubtotal(String bidAmountSubtotal) {
        this.bidAmountSubtotal = bidAmountSubtotal;
    }

    public String getBidBrand() {
        return bidBrand;
    }

    public void setBidBrand(String bidBrand) {
        this.bidBrand = bidBrand;
    }

    /**
     * Unit prices are kept as text and the class computes no subtotal from them; bidAmountSubtotal
     * is set on its own.
     */
    public String getBidComprehensiveUnitPrice() {
        return bidComprehensiveUnitPrice;
    }

    public void setBidComprehensiveUnitPrice(String bidComprehensiveUnitPrice) {
        this.bidComprehensiveUnitPrice = bidComprehensiveUnitPrice;
    }

    public String getBidConstructionUnitPrice() {
        return bidConstructionUnitPrice;
    }

    public void setBidConstructionUnitPrice(String bidConstructionUnitPrice) {
        this.bidConstructionUnitPrice = bidConstructionUnitPrice;
    }

    public String getBidMaterialUnitPrice() {
        return bidMaterialUnitPrice;
    }

    public void setBidMaterialUnitPrice(String bidMaterialUnitPrice) {
        this.bidMaterialUnitPrice = bidMaterialUnitPrice;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * contractAmount is a separate exposed string from contractAmountSubtotal, and neither setter
     * updates the other or the raw subtotal.
     */
    public String getContractAmount() {
        return contractAmount;
    }

    public void setContractAmount(String contractAmount) {
        this.contractAmount = contractAmount;
    }

    public String getContractAmountSubtotal() {
        return contractAmountSubtotal;
    }

    public void setContractAmountSubtotal(String contractAmountSubtotal) {
        this.contractAmountSubtotal = contractAmountSubtotal;
    }

    public String getContractBrand() {
        return contractBrand;
    }

    public void setContractBrand(String contractBrand) {
        this.contractBrand = contractBrand;
    }

    public String getContractComprehensiveUnitPrice() {
        return contractComprehensiveUnitPrice;
    }

    public void setContractComprehensiveUnitPrice(String contractComprehensiveUnitPrice) {
        this.contractComprehensiveUnitPrice = contractComprehensiveUnitPrice;
    }

    public String getContractConstructionUnitPrice() {
        return contractConstructionUnitPrice;
    }

    public void setContractConstructionUnitPrice(String contractConstructionUnitPrice) {
        this.contractConstructionUnitPrice = contractConstructionUnitPrice;
    }

    public String getContractMaterialUnitPrice() {
        return contractMaterialUnitPrice;
    }

    public void setContractMaterialUnitPrice(String contractMaterialUnitPrice) {
        this.contractMaterialUnitPrice = contractMaterialUnitPrice;
    }

    public String getProfessionalName() {
        return professionalName;
    }

    public void setProfessionalName(String professionalName) {
        this.professionalName = professionalName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSubheading() {
        return subheading;
    }

    public void setSubheading(String subheading) {
        this.subheading = subheading;
    }

    /**
     * type is held as a String although the sample shows 1, so callers must compare it against
     * string values such as "1".
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
