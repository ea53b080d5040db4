/*
 * A JPA entity with a single title column; the id, timestamps, availability flag and uuid all come
 * from BaseFalconUuidModel.
 */
package cn.welrenia.falcon.example;

import cn.welrenia.falcon.base.model.BaseFalconUuidModel;

import javax.persistence.Entity;

@Entity
public class Article extends BaseFalconUuidModel {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
