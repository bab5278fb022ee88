/*
 * Response grouping three lists: advs of BannerModel, latest of NewestModel and medias of
 * InteractionMediaModel, each starting null. Because it is Serializable, a response holding
 * non-null lists serializes only if those element types are serializable too.
 */
package com.teltelix.cardv.http.responsebean;

import java.io.Serializable;
import java.util.ArrayList;

//获取 interaction 界面信息
public class InteractionResponse extends BaseResponse implements Serializable {
    private ArrayList<BannerModel> advs;
    private ArrayList<NewestModel> latest;
    private ArrayList<InteractionMediaModel> medias;

    public ArrayList<BannerModel> getAdvs() {
        return advs;
    }

    public void setAdvs(ArrayList<BannerModel> advs) {
        this.advs = advs;
    }

    public ArrayList<NewestModel> getLatest() {
        return latest;
    }

    public void setLatest(ArrayList<NewestModel> latest) {
        this.latest = latest;
    }

    public ArrayList<InteractionMediaModel> getMedias() {
        return medias;
    }

    public void setMedias(ArrayList<InteractionMediaModel> medias) {
        this.medias = medias;
    }
}
