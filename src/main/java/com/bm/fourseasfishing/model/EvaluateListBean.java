/*
 * Holds one evaluation entry: product and SKU ids, product name, amount, grade, star, text, image,
 * time, reply data, three service levels, and a member id, name, alias and profile URL. Every
 * field is a String except flag, a boolean that starts false. Each accessor only reads or writes
 * its field with no validation, so numeric-looking values such as star or the levels must be
 * parsed by the caller before any arithmetic or comparison.
 */
package com.bm.fourseasfishing.model;

import java.io.Serializable;

public class EvaluateListBean implements Serializable {

    private String evaluateId;
    private String productId;
    private String skuId;
    private String productName;
    /**
     * realityAmount is text; no currency or decimal handling happens here.
     */
    private String realityAmount;
    /**
     * grade and star are separate strings with no link enforced between them; setting one leaves
     * the other unchanged.
     */
    private String grade;
    private String star;
    private String evaluate;
    private String imageUrl;
    private String colorAndSize;
    /**
     * evaluateTime is unparsed text, so sorting entries by time needs the caller to parse it in a
     * known format.
     */
    private String evaluateTime;
    /**
     * replyFlag, replyEvaluateId and replyText are set independently; nothing here keeps them
     * consistent, so a caller may see reply text with any flag value.
     */
    private String replyFlag;
    private String evaluateIp;
    private String replyEvaluateId;
    private String replyText;
    /**
     * The three level fields are strings; averaging or comparing them requires parsing and a null
     * check.
     */
    private String descLevel;
    private String deliveryLevel;
    private String serverLevel;
    private String memberId;
    private String name;
    private String alias;
    private String profileUrl;
    /**
     * flag is the only non-String field; it starts false rather than null, so isFlag always
     * returns a value even on an object whose other fields are unset.
     */
    private boolean flag = false;

    public String getRealityAmount() {
        return realityAmount;
    }

    public void setRealityAmount(String realityAmount) {
        this.realityAmount = realityAmount;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(String evaluate) {
        this.evaluate = evaluate;
    }

    public String getEvaluateIp() {
        return evaluateIp;
    }

    public void setEvaluateIp(String evaluateIp) {
        this.evaluateIp = evaluateIp;
    }

    public String getReplyEvaluateId() {
        return replyEvaluateId;
    }

    public void setReplyEvaluateId(String replyEvaluateId) {
        this.replyEvaluateId = replyEvaluateId;
    }

    public String getReplyText() {
        return replyText;
    }

    public void setReplyText(String replyText) {
        this.replyText = replyText;
    }

    public String getDescLevel() {
        return descLevel;
    }

    public void setDescLevel(String descLevel) {
        this.descLevel = descLevel;
    }

    public String getDeliveryLevel() {
        return deliveryLevel;
    }

    public void setDeliveryLevel(String deliveryLevel) {
        this.deliveryLevel = deliveryLevel;
    }

    public String getServerLevel() {
        return serverLevel;
    }

    public void setServerLevel(String serverLevel) {
        this.serverLevel = serverLevel;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getProfileUrl() {
        return profileUrl;
    }

    public void setProfileUrl(String profileUrl) {
        this.profileUrl = profileUrl;
    }

    public String getEvaluateId() {
        return evaluateId;
    }

    public void setEvaluateId(String evaluateId) {
        this.evaluateId = evaluateId;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public String getColorAndSize() {
        return colorAndSize;
    }

    public void setColorAndSize(String colorAndSize) {
        this.colorAndSize = colorAndSize;
    }

    public String getEvaluateTime() {
        return evaluateTime;
    }

    public void setEvaluateTime(String evaluateTime) {
        this.evaluateTime = evaluateTime;
    }

    /**
     * Uses the is- prefix because flag is a boolean, so JavaBeans tools see a property named flag.
     */
    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getReplyFlag() {
        return replyFlag;
    }

    public void setReplyFlag(String replyFlag) {
        this.replyFlag = replyFlag;
    }

}
