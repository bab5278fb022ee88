/*
 * Holds one user profile with its push settings as a single process-wide instance that persists
 * through the object file Utils manages. The instance is created once, when the class loads:
 * storePerson takes the object that Utils.readObjectFromFile returns, or a fresh one when that is
 * null. Each setter updates its field and then writes the whole object back, so every change is
 * saved at once. Getters return fields directly; getUserId is the one exception.
 */
package com.teltelix.cardv.entity;

import com.teltelix.cardv.utils.Utils;

import java.io.Serializable;

public class PersonModel implements Serializable {
    private boolean login;
    private String userId;
    private String phoneNum;
    private String iconUrl;
    private String nickName;
    private String carBrandUrl = null;
    //性别（0未填写）
    private String sex = "0";
    private String growth;
    private String descriptionStr;
    private String share_count;
    private String like_count;
    /**
     * A new profile starts with both push options on.
     */
    private boolean systemPush = true;//系统推送
    private boolean replyPush = true;//回复推送
    /**
     * Initialised once per class load. The cast in storePerson throws ClassCastException if the
     * stored object is not a PersonModel.
     */
    private static final PersonModel singleton = storePerson();

    private static PersonModel storePerson () {
        Object object = Utils.readObjectFromFile();
        if (object == null) {
            object = new PersonModel();
        }
        return (PersonModel)object;
    }

    /**
     * Private, so other classes use the shared instance; a deserialised copy is built without
     * calling this constructor.
     */
    private PersonModel() {
        super();
    }

    public static PersonModel getSingleton() {
        return singleton;
    }

    public  boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
        // Every setter writes the full object, so setting several fields in a row writes the file
        // once per call.
        Utils.writeObjectToFile(this);
    }

    public String getUserId() {
            // While logged out, the stored id is hidden behind "0" but not cleared, so it comes
            // back after setLogin(true).
            if (!this.isLogin()) {
                return "0";
            }
            else {
                return userId;
            }
    }

    public void setUserId(String userId) {
        // Null is ignored and nothing is written, so this setter cannot clear the id.
        if(userId == null){
            return;
        }
            this.userId = userId;
            Utils.writeObjectToFile(this);
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
        Utils.writeObjectToFile(this);
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
        Utils.writeObjectToFile(this);
    }

    public String userName () {
        // Falls back to phoneNum only when nickName is null; an empty nickname is returned as it
        // is.
        return nickName == null ? phoneNum : nickName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getCarBrandUrl() { return carBrandUrl; }

    public void setCarBrandUrl(String carBrandUrl) {
        this.carBrandUrl = carBrandUrl;
        Utils.writeObjectToFile(this);
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
        Utils.writeObjectToFile(this);
    }

    public String getDescriptionStr() {
        return descriptionStr;
    }

    public void setDescriptionStr(String descriptionStr) {
        this.descriptionStr = descriptionStr;
        Utils.writeObjectToFile(this);
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
        Utils.writeObjectToFile(this);
    }

    public String getGrowth() {
        return growth;
    }

    public void setGrowth(String growth) {
        this.growth = growth;
        Utils.writeObjectToFile(this);
    }

    public String getShare_count() {
        return share_count;
    }

    public void setShare_count(String share_count) {
        this.share_count = share_count;
        Utils.writeObjectToFile(this);
    }

    public String getLike_count() {
        return like_count;
    }

    public void setLike_count(String like_count) {
        this.like_count = like_count;
        Utils.writeObjectToFile(this);
    }

    public boolean isSystemPush() {
        return systemPush;
    }

    public void setSystemPush(boolean systemPush) {
        this.systemPush = systemPush;
        Utils.writeObjectToFile(this);
    }

    public boolean isReplyPush() {
        return replyPush;
    }

    public void setReplyPush(boolean replyPush) {
        this.replyPush = replyPush;
        Utils.writeObjectToFile(this);
    }
}
