/*
 * Retrofit declarations for the content service: a site's channel list, its paged content list and
 * a video's details. Each returns an RxJava Observable of its response model.
 */
package com.midavia.ehospital.data.api;

import com.midavia.ehospital.data.model.yipus.YiPuVideoInfo;
import com.midavia.ehospital.data.model.yipus.YiPusListInfo;
import com.midavia.ehospital.data.model.yipus.YiPusTabInfo;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 内容管理（健康科普）接口
 */
public interface ConfigApi {

    @GET("/cms/api/channel/list")
    Observable<YiPusTabInfo> getYiPusTabs(@Query("siteId") int siteId);

    @GET("/cms/api/content/list")
    Observable<YiPusListInfo> getContentList(@Query("siteId") int siteId, @Query("sortNum") int sortNum, @Query("page") int page);

    @GET("/cms/api/content/video")
    Observable<YiPuVideoInfo> getVideoInfo(@Query("id") int id);
}
