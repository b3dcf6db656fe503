/*
 * Holds the frames of one time-lapse record as pairs of image URL and time. The time is kept as a
 * string, not parsed. ImagesBean is Serializable, like the BaseBean parent, and images is null
 * when the answer holds no frames.
 */
package com.belvetro.camera.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The frames of one time-lapse record.
 */
public class TimeMachineDetailsBean extends BaseBean {
    private List<ImagesBean> images;

    public List<ImagesBean> getImages() {
        return images;
    }

    public void setImages(List<ImagesBean> images) {
        this.images = images;
    }

    public static class ImagesBean implements Serializable {
        private String imageUrl;
        private String time;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
