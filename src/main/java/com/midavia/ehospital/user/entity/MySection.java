/*
 * Adapts a personal-center bean to SectionEntity so that one sectioned list can mix header rows,
 * each with a more flag, and item rows that carry the bean.
 */
package com.midavia.ehospital.user.entity;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.midavia.ehospital.data.model.me.MeFunctionListResponse;

public class MySection extends SectionEntity<MeFunctionListResponse.PersonalCenterBean> {
    private boolean isMore;
    private MeFunctionListResponse.PersonalCenterBean bean;

    /**
     * Header rows leave bean null, so getBean returns null for them.
     */
    public MySection(boolean isHeader, String header, boolean isMore) {
        super(isHeader, header);
        this.isMore = isMore;
    }

    /**
     * Item rows keep isMore false unless setMore is called.
     */
    public MySection(MeFunctionListResponse.PersonalCenterBean bean) {
        super(bean);
        this.bean = bean;
    }

    public MeFunctionListResponse.PersonalCenterBean getBean() {
        return bean;
    }

    public boolean isMore() {
        return isMore;
    }

    public void setBean(MeFunctionListResponse.PersonalCenterBean bean) {
        this.bean = bean;
    }

    public void setMore(boolean more) {
        isMore = more;
    }
}
